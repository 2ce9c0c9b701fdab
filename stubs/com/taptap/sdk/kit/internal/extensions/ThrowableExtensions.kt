// Stand-in for the TapTap kit's Throwable extension (outside code that can't be had).
package com.taptap.sdk.kit.internal.extensions

import com.taptap.sdk.kit.internal.exception.TapTapException

/** True when a TapTapException for an expired token (HTTP 401) is anywhere in the cause chain. */
fun Throwable.isTokenExpired(): Boolean =
    generateSequence(this) { it.cause }.any { it is TapTapException && it.code == 401 }
