/*
 * Adapts compliance calls from a game-engine bridge to the TapTapCompliance facade and returns the
 * results to an EngineBridgeCallback as JSON strings. The payment-limit check and payment
 * submission answer asynchronously with a success code: 0 with result fields, or -1 with the
 * exception message. The getters build their JSON and answer at once. Startup, exit,
 * test-environment and callback registration are forwarded to the facade, and nothing is sent back
 * to the engine.
 */
package com.taptap.sdk.compilance.internal.enginebridge

import android.app.Activity
import com.taptap.sdk.compilance.TapTapCompliance
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.logInfo
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

internal class BridgeComplianceServiceImpl : BridgeComplianceService {

    override fun checkPaymentLimit(activity: Activity, amount: Int, callback: EngineBridgeCallback) {
        logInfo("checkPaymentLimit from engine bridge: amount=$amount")
        TapTapCompliance.checkPaymentLimit(activity, amount, object: TapTapCallback<CheckPaymentResult> {
            override fun onFail(exception: TapTapException) {
                // Inside apply, the bare toString() resolves to the JSONObject receiver, so the
                // engine receives the serialized JSON and not the callback object's string. A null
                // exception message leaves description out, because Android's JSONObject.put
                // removes the key for a null value.
                JSONObject().apply {
                    this.put("success", -1)
                    this.put("description", exception.message)
                    callback.onResult(toString())
                }
            }

            override fun onSuccess(result: CheckPaymentResult) {
                JSONObject().apply {
                    this.put("success", 0)
                    // The Boolean status is sent as an integer: 1 when true, 0 when false.
                    this.put("status", if (result.status) 1 else 0)
                    this.put("title", result.title)
                    this.put("description", result.description)
                    callback.onResult(toString())
                }
            }
        })
    }

    override fun exit() {
        logInfo("exit from engine bridge")
        TapTapCompliance.exit()
    }

    override fun getCurrentAccessToken(callback: EngineBridgeCallback) {
        logInfo("getCurrentAccessToken from engine bridge")
        JSONObject().apply {
            // If the facade returns null, the token key is removed and the engine receives an
            // empty object.
            this.put("token", TapTapCompliance.getCurrentAccessToken())
            callback.onResult(toString())
        }
    }

    override fun getUserAgeRange(callback: EngineBridgeCallback) {
        JSONObject().apply {
            // Unlike the other getters, the age range comes from TapComplianceInternal, and this
            // call is not logged.
            this.put("ageRange", TapComplianceInternal.getUserAgeRange())
            callback.onResult(toString())
        }
    }

    override fun getUserRemainTime(callback: EngineBridgeCallback) {
        logInfo("getUserRemainTime from engine bridge")
        JSONObject().apply {
            this.put("remainTime", TapTapCompliance.getRemainingTime())
            callback.onResult(toString())
        }
    }

    override fun registerComplianceCallback(callback: EngineBridgeCallback) {
        logInfo("registerComplianceCallback from engine bridge")
        TapTapCompliance.registerComplianceCallback(BridgeComplianceCallback(callback))
    }

    override fun setTestEnvironment(activity: Activity, testEnv: Boolean) {
        TapTapCompliance.setTestEnvironment(activity, testEnv)
    }

    override fun startup(activity: Activity, userId: String) {
        logInfo("startup from engine bridge")
        TapTapCompliance.startup(activity, userId)
    }

    override fun submitPayment(amount: Int, callback: EngineBridgeCallback) {
        logInfo("submitPayment from engine bridge: amount=$amount")
        TapTapCompliance.submitPayment(amount, object: TapTapCallback<JsonElement> {
            override fun onFail(exception: TapTapException) {
                JSONObject().apply {
                    this.put("success", -1)
                    this.put("description", exception.message)
                    callback.onResult(toString())
                }
            }

            // The JsonElement returned on success is not forwarded, so the engine only learns that
            // the submission succeeded.
            override fun onSuccess(result: JsonElement) {
                JSONObject().apply {
                    this.put("success", 0)
                    callback.onResult(toString())
                }
            }
        })
    }
}
