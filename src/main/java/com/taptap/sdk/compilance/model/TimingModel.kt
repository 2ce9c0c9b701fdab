/*
 * Runs a per-user play-time countdown on a background HandlerThread and reacts when the allowed
 * time runs out. bind() builds a fresh TimingHandler with timingInterval and timingCallback, then
 * sends it message 0. syncTime gets the remaining time either from a local play-log check or from
 * an upload, and stores it on the current user. The callback decides from that value whether to
 * keep ticking, show alert 1030 or stop. unbind() quits the thread and drops the handler.
 */
package com.taptap.sdk.compilance.model

import android.os.HandlerThread
import android.os.Process
import com.taptap.sdk.compilance.TimingCallback
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.TapComplianceSettings
import com.taptap.sdk.compilance.internal.logError
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isTokenExpired

internal object TimingModel {

    /**
     * 倒计时间隔, 秒
     */
    var timingInterval: Int = 2 * 60

    var isTiming: Boolean = false

    private var handlerThread: HandlerThread? = null
    private var handler: TimingHandler? = null

    /**
     * Given to the TimingHandler; childTimeRunOut, countDown and countTime all stop early when no
     * user is bound.
     */
    private val timingCallback: TimingCallback = object : TimingCallback {
        override fun childTimeRunOut() {
            if (UserModel.currentUser == null) return
            syncTime(
                object : TapTapCallback<CheckPlayResult> {
                    override fun onSuccess(result: CheckPlayResult?) {
                        // A null result or remaining time counts as zero, which ends timing with
                        // alert 1030; any positive value restarts counting through countTime.
                        if ((result?.remainTime ?: 0) <= 0) {
                            runOnMain {
                                TapComplianceInternal.notifyMessageInternal(
                                    1030,
                                    TapComplianceSettings.generateAlertMessage(
                                        result?.remainTime ?: 0, result?.title, result?.description
                                    )
                                )
                            }
                            // Resolves to this callback's own unbind, which sends message 9001,
                            // not to TimingModel.unbind.
                            unbind()
                        } else {
                            countTime()
                        }
                    }

                    override fun onFail(exception: TapTapException) {
                        logError("syncTime error: cause=${exception.message}", exception)
                    }
                }
            )
        }

        override fun unbind() {
            TapComplianceInternal.notifyMessageInternal(9001)
        }

        override fun syncServerError() {
            // Acts only when the bound user has a non-empty access token: it stops timing and
            // reports a network error as code 1200.
            if (!UserModel.currentUser?.accessToken.isNullOrEmpty()) {
                TimingModel.unbind()
                TapComplianceInternal.notifyMessageInternal(
                    1200,
                    mapOf("description" to "网络异常，请稍后重试")
                )
            }
        }

        // Updates the remaining time with 1, then returns false while it is still above zero; at
        // zero or below, or when it is null, it posts message 3 and returns true, and a missing
        // user also returns true.
        override fun countDown(): Boolean {
            if (UserModel.currentUser == null) {
                return true
            }
            UserModel.currentUser?.updateRemainTime(1)
            if ((UserModel.currentUser?.remainTime ?: 0) > 0) {
                return false
            }
            handler?.obtainMessage()?.let {
                it.what = 3
                handler?.sendMessage(it)
            }
            return true
        }

        override fun countTime(countingCallback: TapTapCallback<Boolean>?) {
            if (UserModel.currentUser == null) {
                return
            }
            syncTime(object : TapTapCallback<CheckPlayResult> {
                override fun onSuccess(result: CheckPlayResult?) {
                    TapLogger.logi("TapComplianceLog", "countTime success: result=$result")
                    val remainTime = result?.remainTime
                    // A remaining time of 1 to timingInterval schedules message 1 one second later
                    // and reports false; null, zero or a value above timingInterval reports true,
                    // with alert 1030 only when the value is null or not positive.
                    if (remainTime != null && remainTime in 1..timingInterval) {
                        // 需要定时器不断往后继续计时
                        handler?.obtainMessage()?.let {
                            it.what = 1
                            handler?.sendMessageDelayed(it, 1000)
                        }
                        countingCallback?.onSuccess(false)
                    } else {
                        if ((result?.remainTime ?: 0) <= 0) {
                            runOnMain {
                                TapComplianceInternal.notifyMessageInternal(
                                    1030,
                                    TapComplianceSettings.generateAlertMessage(
                                        0, result?.title, result?.description
                                    )
                                )
                            }
                        }
                        countingCallback?.onSuccess(true)
                    }
                }

                override fun onFail(exception: TapTapException) {
                    countingCallback?.onFail(exception)
                }
            })
        }
    }

    /**
     * The local check is used only when the active policy is time_range and the policy model is
     * local, and a null config fails both tests; either path overwrites the user's remaining time
     * before calling back.
     */
    private fun sendGameTimeToServerSync(callback: TapTapCallback<CheckPlayResult>) {
        val userConfig = UserModel.currentUserAntiConfig
        val isTimeRangePolicyLocal = userConfig?.antiAddiction?.policyActive.equals("time_range") &&
                userConfig?.antiAddiction?.policyModel.equals("local")
        if (isTimeRangePolicyLocal) {
            val (_, result) = PlayLogModel.checkPlayableLocally()
            UserModel.currentUser?.resetRemainTime(result.remainTime)
            callback.onSuccess(result)
        } else {
            PlayLogModel.uploadPlayLogSync(
                object : TapTapCallback<Triple<Boolean, CheckPlayResult, Boolean>> {
                    override fun onSuccess(result: Triple<Boolean, CheckPlayResult, Boolean>) {
                        UserModel.currentUser?.resetRemainTime(result.second.remainTime)
                        callback.onSuccess(result.second)
                    }

                    override fun onFail(exception: TapTapException) {
                        callback.onFail(exception)
                    }
                }
            )
        }
    }

    internal fun syncTime(callback: TapTapCallback<CheckPlayResult>) {
        // Only exceptions thrown here are caught, while failures reported through onFail reach the
        // callback; token expiry posts message 5, other errors post 6, and nothing is posted
        // without a handler.
        runCatching {
            sendGameTimeToServerSync(callback)
        }.onFailure {
            handler?.apply {
                if (it.isTokenExpired()) {
                    obtainMessage()?.let {
                        it.what = 5
                        sendMessage(it)
                    }
                } else {
                    obtainMessage()?.let {
                        it.what = 6
                        sendMessage(it)
                    }
                }
            }
        }
    }

    /**
     * Tears down any earlier thread first, so repeated calls leave a single handler; the start
     * message has what 0 and arg1 1.
     */
    fun bind() = runOnMain {
        unbind()
        val handlerThread =
            HandlerThread("AntiAddictionMonitor", Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        handler = TimingHandler(handlerThread.looper, timingInterval, timingCallback)
        this.handlerThread = handlerThread
        TapLogger.logi(
            "TapComplianceLog",
            "bind user: current user=${UserModel.currentUser}, handler=$handler"
        )
        // 启动定时器
        handler?.obtainMessage()?.let {
            it.what = 0
            it.arg1 = 1
            handler?.sendMessage(it)
        }
        isTiming = true
    }

    /**
     * Pending delayed messages, such as the one-second tick, are removed so that no callback fires
     * after timing stops.
     */
    fun unbind() {
        handlerThread?.quitSafely()
        handlerThread = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        isTiming = false
    }
}
