/*
 * Holds the bound compliance user and their anti-addiction config as process-wide state, which
 * TimingModel reads. updateIdentifyState replaces the user with a new UserInfo, and unbindUser
 * clears it.
 */
package com.taptap.sdk.compilance.model

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.bean.UserInfo
import com.taptap.sdk.compilance.internal.TapComplianceInternal

internal object UserModel {

    var currentUser: UserInfo? = null
        private set

    fun updateCurrentUserInfo(info: UserInfo) {
        currentUser = info
    }

    fun unbindUser() {
        currentUser = null
    }

    fun updateIdentifyState(state: IdentityVerifyState) {
        updateCurrentUserInfo(
            UserInfo(
                unionId = TapComplianceInternal.getUserId(),
                accessToken = state.accessToken,
                ageLimit = state.ageLimit
            )
        )
    }

    var currentUserAntiConfig: UserAntiConfig? = null

    // 节假日集合
    val holidaySet = HashSet<String>()

    /**
     * A config without local settings is ignored, so the previous config and holidays stay;
     * otherwise the holiday set is replaced, not merged, before the config is stored.
     */
    fun updateUserAntiConfig(antiConfig: UserAntiConfig) {
        if (antiConfig.local == null) {
            return
        }
        holidaySet.apply {
            clear()
            antiConfig.local?.timeRange?.holidays?.let {
                addAll(it)
            }
        }
        currentUserAntiConfig = antiConfig
    }
}
