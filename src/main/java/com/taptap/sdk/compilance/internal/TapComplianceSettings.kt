/*
 * Builds alert text and extras and judges local dates and times for the policy code, all in the
 * default time zone. getRestTime rounds up: 61 s gives 2 minutes, 60 s gives 1, and 0 s gives 0.
 */
package com.taptap.sdk.compilance.internal

import com.taptap.sdk.compilance.model.UserModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object TapComplianceSettings {

    /**
     * Fills the remaining time, in whole minutes rounded up, into the "{minutes}" of the text.
     */
    fun getRestTime(description: String, remainTime: Int): String =
        description.replace("{minutes}", ((remainTime + 59) / 60).toString())

    fun generateAlertMessage(remainTime: Int, title: String?, description: String?): Map<String, Any?> =
        mapOf("remainTime" to remainTime, "title" to title, "description" to description)

    fun isHoliday(time: Long): Boolean = day(time) in UserModel.holidaySet

    /**
     * Seconds from now to timeEnd (HH:mm) while now lies in [timeStart, timeEnd) of its day, else 0.
     */
    fun getTimeToNightStrict(timeStart: String, timeEnd: String, now: Long): Int {
        // A new formatter is made on each call, because SimpleDateFormat keeps mutable state.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val start = runCatching { format.parse("${day(now)} $timeStart")!!.time }.getOrNull() ?: return 0
        val end = runCatching { format.parse("${day(now)} $timeEnd")!!.time }.getOrNull() ?: return 0
        // Example: with now at 12:00 and a range of 00:00 to 23:59, the result is 43140 s. If
        // timeEnd is at or before timeStart, no time of day matches, so the result is 0.
        return if (now >= start && now < end) ((end - now) / 1000).toInt() else 0
    }

    private fun day(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))
}
