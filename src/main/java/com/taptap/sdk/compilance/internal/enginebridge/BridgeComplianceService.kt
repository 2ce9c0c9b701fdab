/*
 * Lists the compliance calls an engine makes. The tests read answer keys such as code, token,
 * ageRange, remainTime, status and success.
 */
package com.taptap.sdk.compilance.internal.enginebridge

import android.app.Activity
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback

/**
 * The compliance calls a game engine makes through the bridge; answers reach it as JSON strings.
 */
internal interface BridgeComplianceService {
    fun checkPaymentLimit(activity: Activity, amount: Int, callback: EngineBridgeCallback)

    /**
     * exit also answers, through the registered callback, as a notification code.
     */
    fun exit()

    fun getCurrentAccessToken(callback: EngineBridgeCallback)

    fun getUserAgeRange(callback: EngineBridgeCallback)

    fun getUserRemainTime(callback: EngineBridgeCallback)

    /**
     * Register before startup so that startup's notification reaches the engine.
     */
    fun registerComplianceCallback(callback: EngineBridgeCallback)

    fun setTestEnvironment(activity: Activity, testEnv: Boolean)

    fun startup(activity: Activity, userId: String)

    fun submitPayment(amount: Int, callback: EngineBridgeCallback)
}
