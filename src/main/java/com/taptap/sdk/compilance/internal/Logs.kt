/*
 * Logs under one tag: info goes through TapLogger, and errors go straight to android.util.Log with
 * the throwable.
 */
package com.taptap.sdk.compilance.internal

import android.util.Log
import com.taptap.sdk.kit.internal.TapLogger

private const val TAG = "TapComplianceLog"

internal fun logInfo(message: String) = TapLogger.logi(TAG, message)

internal fun logError(message: String, throwable: Throwable? = null) {
    Log.e(TAG, message, throwable)
}
