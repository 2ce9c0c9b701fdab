/*
 * Drives timing on the looper it is given. Each message id calls one TimingCallback method, and
 * ids 0 and 1 reschedule themselves until their callback says to stop.
 */
package com.taptap.sdk.compilance.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.taptap.sdk.compilance.TimingCallback
import com.taptap.sdk.compilance.internal.logError
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

/**
 * Messages: 0 sync with the server, 1 one-second tick, 3 time run out, 5 token expired,
 * 6 server error.
 */
internal class TimingHandler(
    looper: Looper,
    private val interval: Int,
    private val callback: TimingCallback
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> callback.countTime(object : TapTapCallback<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    // no ticking was started: sync again after the interval while time is left
                    if (data == true && (UserModel.currentUser?.remainTime ?: 0) > 0) {
                        // Long arithmetic, so a large interval in seconds can't overflow Int
                        // milliseconds.
                        sendEmptyMessageDelayed(0, interval * 1000L)
                    }
                }

                // A failure only logs. No new sync is queued, so the id-0 chain ends here.
                override fun onFail(exception: TapTapException) {
                    logError("countTime error: cause=${exception.message}", exception)
                }
            })
            // countDown returning true stops the chain; false queues the next tick one second
            // later.
            1 -> if (!callback.countDown()) sendEmptyMessageDelayed(1, 1000)
            3 -> callback.childTimeRunOut()
            5 -> callback.unbind()
            6 -> callback.syncServerError()
        }
    }
}
