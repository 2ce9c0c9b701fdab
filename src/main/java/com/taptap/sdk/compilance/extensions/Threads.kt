/*
 * Moves work between the main thread and a background thread for the compliance code.
 */
package com.taptap.sdk.compilance.extensions

import android.os.Handler
import android.os.Looper
import com.taptap.sdk.compilance.internal.logError
import kotlin.concurrent.thread

/**
 * Runs the block at once on the main thread, else posts it there.
 */
internal fun runOnMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        // A Handler on the main looper runs the block in a later loop turn, after the caller has
        // returned.
        Handler(Looper.getMainLooper()).post(block)
    }
}

/**
 * Runs the block off the main thread; what it throws is logged.
 */
internal fun runAsync(block: () -> Unit) {
    thread(isDaemon = true, name = "TapComplianceAsync") {
        runCatching(block).onFailure { logError("async task failed", it) }
    }
}
