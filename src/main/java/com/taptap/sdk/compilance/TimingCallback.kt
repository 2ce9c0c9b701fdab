/*
 * The five actions TimingHandler runs for its messages. countDown's return value tells the handler
 * whether to stop ticking, and countTime's callback is optional.
 */
package com.taptap.sdk.compilance

import com.taptap.sdk.kit.internal.callback.TapTapCallback

/**
 * What TimingHandler runs for each of its messages.
 */
internal interface TimingCallback {
    fun childTimeRunOut()

    fun unbind()

    fun syncServerError()

    /** Returns true when the one-second ticking should stop. */
    fun countDown(): Boolean

    /** Syncs with the server; the callback gets true when no one-second ticking was started. */
    fun countTime(countingCallback: TapTapCallback<Boolean>? = null)
}
