/*
 * Decides whether the current user may keep playing. It either asks the server through
 * IdentityVerifyApi.checkPlay or computes the remaining time locally from the user's
 * anti-addiction config. Both paths produce a Triple of a minor flag, the CheckPlayResult and a
 * locally-computed flag, and both reset the current user's remaining time. checkUserState picks
 * the path. A server failure falls back to the local computation only under the time_range policy.
 */
package com.taptap.sdk.compilance.model

import com.taptap.sdk.compilance.api.IdentityVerifyApi
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.internal.TapComplianceSettings
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapTime
import java.util.Date

internal object PlayLogModel {
    var sessionId: String = ""

    /**
     * 同步(注意：必须异步调用)
     * 上传防沉迷信息
     */
    fun uploadPlayLogSync(callback: TapTapCallback<Triple<Boolean,CheckPlayResult,Boolean>>? = null): Triple<Boolean,CheckPlayResult,Boolean>{
        // This default is what the method returns whenever it does not throw, so callers get the
        // real outcome only through callback.
        val result: Triple<Boolean,CheckPlayResult,Boolean> = Triple(false, CheckPlayResult(),false)
        try {
            IdentityVerifyApi.checkPlay(object :
                TapTapCallback<CheckPlayResult> {
                override fun onSuccess(result: CheckPlayResult) {
                    UserModel.currentUser?.resetRemainTime(result.remainTime)
                    // A missing current user counts as a minor, which makes the first element
                    // true.
                    val isAdult = UserModel.currentUser?.isAdult() ?: false
                    if (isAdult) {
                        //已经成年
                        callback?.onSuccess(Triple(false, result,false))
                    }else{
                        //未成年
                        callback?.onSuccess(Triple(true, result, false))
                    }
                }

                override fun onFail(exception: TapTapException) {
                    // Only the time_range policy has a local fallback. Under any other policy, the
                    // failure is rethrown wrapped in a RuntimeException.
                    val policyActive = UserModel.currentUserAntiConfig?.antiAddiction?.policyActive
                    if (policyActive == "time_range") {
                        callback?.onSuccess(checkPlayableLocally())
                    } else {
                        throw RuntimeException(exception)
                    }
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            val policyActive = UserModel.currentUserAntiConfig?.antiAddiction?.policyActive
            if (policyActive == "time_range") {
                callback?.onSuccess(checkPlayableLocally())
            } else {
                throw RuntimeException(throwable)
            }
        }
        return result
    }

    /**
     * 离线判断防沉迷
     */
    fun checkPlayableLocally(): Triple<Boolean,CheckPlayResult,Boolean> {
        val local = UserModel.currentUserAntiConfig?.local
        // Adults get a fixed 9999. Minors get time only on holidays, limited by the configured
        // range, and 0 on other days. Example: a minor on a non-holiday gets 0, which selects the
        // reject text and returns Triple(true, result, true).
        val remainTime = if(UserModel.currentUser?.isAdult() == true) {
            9999
        } else {
            // The holiday test reads the device clock through Date, while the range calculation
            // uses TapTime's clock. A missing range passes empty strings as its bounds.
            if (TapComplianceSettings.isHoliday(Date().time)) {
                val timeStart = local?.timeRange?.timeStart ?: ""
                val timeEnd = local?.timeRange?.timeEnd ?: ""
                TapComplianceSettings.getTimeToNightStrict(
                    timeStart, timeEnd, TapTime.getCurrentTimeInMillis()
                )
            }else{
                0
            }
        }
        UserModel.currentUser?.resetRemainTime(remainTime)
        val result = CheckPlayResult()
        result.remainTime = remainTime
        // Zero or negative remaining time selects the reject text. A missing text gives an empty
        // title and an empty description template.
        val text = if (remainTime > 0) {
            local?.timeRange?.text?.allow
        } else {
            local?.timeRange?.text?.reject
        }
        result.title = text?.title ?: ""
        result.description = TapComplianceSettings.getRestTime(text?.description ?: "", remainTime)
        val isAdult = UserModel.currentUser?.isAdult() ?: false
        return if (isAdult) {
            //已经成年
            Triple(false, result,true)
        }else{
            //未成年
            Triple(true, result, true)
        }
    }

    /**
     * On a failure, callback.onFail receives the first TapTapException in the cause chain of the
     * thrown RuntimeException. If there is none, it receives a new TapTapException with code -1.
     */
    fun checkUserState(callback: TapTapCallback<Pair<Boolean, CheckPlayResult>>){
        val policyModel = UserModel.currentUserAntiConfig?.antiAddiction?.policyModel
        val policyActive = UserModel.currentUserAntiConfig?.antiAddiction?.policyActive
        // A local time-range policy is evaluated synchronously on the caller's thread. Otherwise
        // the network check goes through runAsync, since uploadPlayLogSync must not run on the
        // calling thread, and a failed check that it rethrows reaches onFail. The alert flag is
        // dropped in both cases.
        if(policyModel == "local" && policyActive == "time_range"){
            checkPlayableLocally().also {
                callback.onSuccess(Pair(it.first,it.second))
            }
        }else {
            runAsync {
                try {
                    uploadPlayLogSync(object : TapTapCallback<Triple<Boolean, CheckPlayResult, Boolean>>{
                        override fun onSuccess(data: Triple<Boolean, CheckPlayResult, Boolean>) {
                            callback.onSuccess(Pair(data.first, data.second))
                        }

                        override fun onFail(exception: TapTapException) {
                            callback.onFail(exception)
                        }
                    })
                } catch (throwable: RuntimeException) {
                    // Outside the time_range policy uploadPlayLogSync rethrows a failed check.
                    callback.onFail(generateSequence<Throwable>(throwable) { it.cause }.filterIsInstance<TapTapException>()
                        .firstOrNull() ?: TapTapException(-1, throwable.toString()))
                }
            }
        }
    }
}
