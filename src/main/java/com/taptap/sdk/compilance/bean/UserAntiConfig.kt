/*
 * Maps the anti-addiction config JSON. Every field defaults to null, so a key the server leaves
 * out still decodes, and readers must handle each missing level.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The anti-addiction config of the current user. Holidays are yyyy-MM-dd, times are HH:mm.
 */
@Serializable
data class UserAntiConfig(val local: Local? = null, val antiAddiction: AntiAddiction? = null) {
    @Serializable
    data class Local(val timeRange: TimeRange? = null)

    /**
     * timeStart and timeEnd fall on one day, so a range that wraps past midnight matches no time
     * of day.
     */
    @Serializable
    data class TimeRange(
        val holidays: List<String>? = null,
        val timeStart: String? = null,
        val timeEnd: String? = null,
        val text: Text? = null
    )

    @Serializable
    data class Text(val allow: Tip? = null, val reject: Tip? = null)

    @Serializable
    data class Tip(val title: String? = null, val description: String? = null)

    @Serializable
    data class AntiAddiction(val policyModel: String? = null, val policyActive: String? = null)
}
