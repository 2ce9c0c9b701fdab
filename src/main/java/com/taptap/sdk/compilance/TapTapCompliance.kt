/*
 * Compliance facade that the game and the bridge call into. startup stores the application context
 * and user id. It then fetches the identity state and anti config on a background thread, opens a
 * new play session, checks the play state and sends one code to the registered callbacks. Payment
 * checks and submissions run their blocking server calls in the background and answer on the main
 * thread. All user, session and timing state is shared through TapComplianceInternal, UserModel,
 * PlayLogModel and TimingModel.
 */
package com.taptap.sdk.compilance

import android.app.Activity
import com.taptap.sdk.compilance.api.IdentityVerifyApi
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.TapComplianceSettings
import com.taptap.sdk.compilance.internal.logError
import com.taptap.sdk.compilance.internal.logInfo
import com.taptap.sdk.compilance.model.PlayLogModel
import com.taptap.sdk.compilance.model.TimingModel
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.json.JsonElement
import java.util.UUID

/**
 * The compliance module: real-name identity, play time and payment limits of the current user.
 * Results reach the registered callbacks on the main thread.
 */
object TapTapCompliance {

    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        TapComplianceInternal.callbacks.add(callback)
    }

    /**
     * Asks the server for the user's identity and anti config, then checks the play state:
     * 500 when the user may play (a minor is then timed), 1030 when a minor has no time,
     * 1200 when a request fails.
     */
    @JvmStatic
    fun startup(activity: Activity, userId: String) {
        logInfo("startup: userId=$userId")
        // IdentityVerifyApi reads the server address through this context, so it is set before the
        // background work starts.
        TapComplianceInternal.context = activity.applicationContext
        TapComplianceInternal.currentUserId = userId
        runAsync {
            try {
                // Identity is fetched before config. If either request fails, callbacks get 1200
                // with the message as description, and no session is opened.
                UserModel.updateIdentifyState(IdentityVerifyApi.fetchIdentityState(userId))
                UserModel.updateUserAntiConfig(IdentityVerifyApi.fetchAntiConfig())
            } catch (exception: TapTapException) {
                logError("startup error: cause=${exception.message}", exception)
                TapComplianceInternal.notifyMessageInternal(1200, mapOf("description" to exception.message))
                return@runAsync
            }
            // Each startup gets a new session id; IdentityVerifyApi.checkPlay sends this id.
            PlayLogModel.sessionId = UUID.randomUUID().toString()
            PlayLogModel.checkUserState(object : TapTapCallback<Pair<Boolean, CheckPlayResult>> {
                override fun onSuccess(data: Pair<Boolean, CheckPlayResult>) {
                    val (isMinor, result) = data
                    // Example: an adult with remainTime 0 still gets 500. A minor with 300 gets
                    // 500 and the timer is bound. A minor with 0 gets 1030 with the generated
                    // alert text.
                    if (!isMinor || result.remainTime > 0) {
                        TapComplianceInternal.notifyMessageInternal(500)
                        if (isMinor) TimingModel.bind()
                    } else {
                        TapComplianceInternal.notifyMessageInternal(
                            1030,
                            TapComplianceSettings.generateAlertMessage(result.remainTime, result.title, result.description)
                        )
                    }
                }

                override fun onFail(exception: TapTapException) {
                    TapComplianceInternal.notifyMessageInternal(1200, mapOf("description" to exception.message))
                }
            })
        }
    }

    fun exit() {
        // Timing stops before the user is dropped, and only then do callbacks receive 1000.
        TimingModel.unbind()
        UserModel.unbindUser()
        TapComplianceInternal.notifyMessageInternal(1000)
    }

    fun getCurrentAccessToken(): String? = UserModel.currentUser?.accessToken

    /** Seconds the current user may still play, 0 without a user. */
    fun getRemainingTime(): Int = UserModel.currentUser?.remainTime ?: 0

    fun checkPaymentLimit(activity: Activity, amount: Int, callback: TapTapCallback<CheckPaymentResult>) {
        TapComplianceInternal.context = activity.applicationContext
        // Setting the context here lets the request find the server address even without an
        // earlier startup.
        answerOnMain(callback) { IdentityVerifyApi.checkPayment(amount) }
    }

    fun submitPayment(amount: Int, callback: TapTapCallback<JsonElement>) {
        // This call sets no context. Without an earlier startup, checkPaymentLimit or
        // setTestEnvironment, the request fails with code -1 and onFail runs.
        answerOnMain(callback) { IdentityVerifyApi.submitPayment(amount) }
    }

    /** With testEnv true, later requests go to the game's tap_compliance_test_server. */
    fun setTestEnvironment(activity: Activity, testEnv: Boolean) {
        TapComplianceInternal.context = activity.applicationContext
        TapComplianceInternal.testEnvironment = testEnv
    }

    /**
     * The request runs on the background thread, and only the callback is moved to the main
     * thread. A TapTapException there becomes onFail.
     */
    private fun <T> answerOnMain(callback: TapTapCallback<T>, request: () -> T) = runAsync {
        try {
            val result = request()
            runOnMain { callback.onSuccess(result) }
        } catch (exception: TapTapException) {
            runOnMain { callback.onFail(exception) }
        }
    }
}
