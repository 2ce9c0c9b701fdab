/*
 * Holds the bound user. remainTime is volatile and can be changed only through its two methods.
 */
package com.taptap.sdk.compilance.bean

/**
 * The current user; remainTime is in seconds.
 */
data class UserInfo(val unionId: String, val accessToken: String, val ageLimit: Int) {
    @Volatile
    var remainTime: Int = 0
        private set

    fun isAdult(): Boolean = ageLimit >= 18

    /**
     * Subtracts delta with no clamp at zero: 5 minus 7 gives -2.
     */
    fun updateRemainTime(delta: Int) {
        remainTime -= delta
    }

    fun resetRemainTime(value: Int) {
        remainTime = value
    }
}
