/*
 * Checks the local time-range policy. A minor may play on a listed holiday until timeEnd and is
 * rejected on other days, and a failed server check falls back to the local range. The server
 * returns a config built by config(), and the clock is pinned to local hour 12, so now sits well
 * inside 00:00 to 23:59 on a stable day.
 */
package com.taptap.sdk.compilance

import android.app.Activity
import com.dranodex.clsdk.Codes
import com.dranodex.clsdk.await
import com.dranodex.clsdk.setLocalHour
import com.dranodex.clsdk.startServer
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.model.PlayLogModel
import com.taptap.sdk.compilance.model.TimingModel
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LocalPolicyTest {
    /**
     * Saves the default zone before setLocalHour changes it, and tearDown restores it. Fields
     * initialize in declaration order, so today is formatted in the new zone.
     */
    private val zone = TimeZone.getDefault().also { setLocalHour(12) }
    private val server = startServer().apply { ageLimits["local"] = 8 }
    private val recorder = Codes().also { TapTapCompliance.registerComplianceCallback(it) }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Seconds from now to 23:59 today. */
    private val secondsToTimeEnd
        get() = ((SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("$today 23:59")!!.time - System.currentTimeMillis()) / 1000).toInt()

    @After
    fun tearDown() {
        server.stop()
        TimingModel.unbind()
        UserModel.unbindUser()
        TimeZone.setDefault(zone)
    }

    /**
     * Builds the config JSON. holidays is spliced raw into the list, so "" gives [] and a quoted
     * date gives one entry.
     */
    private fun config(holidays: String, policyModel: String) = """{"local":{"timeRange":{"holidays":[$holidays],
        "timeStart":"00:00","timeEnd":"23:59","text":{"allow":{"title":"Holiday","description":"{minutes} minutes left"},
        "reject":{"title":"Closed","description":"Come back on a holiday"}}}},
        "antiAddiction":{"policyModel":"$policyModel","policyActive":"time_range"}}"""

    @Test
    fun aLocalTimeRangeLetsAMinorPlayOnlyOnAHolidayUntilTimeEnd() {
        server.antiConfig = config("\"$today\"", "local")
        TapTapCompliance.startup(activity, "local")
        await { 500 in recorder.codes }
        // At 12:00:00, secondsToTimeEnd is 43140. The 0..5 slack covers the time that passes
        // between the two reads.
        assertTrue(secondsToTimeEnd - TapTapCompliance.getRemainingTime() in 0..5)

        server.antiConfig = config("", "local")
        TapTapCompliance.startup(activity, "local")
        await { 1030 in recorder.codes }
        assertEquals("Come back on a holiday", recorder.extras.last()!!["description"])
    }

    @Test
    fun aFailedServerCheckFallsBackToTheLocalTimeRange() {
        server.antiConfig = config("\"$today\"", "server")
        TapTapCompliance.startup(activity, "local")
        await { 500 in recorder.codes }
        // Stopping the server after startup makes the next play-log upload fail on the network.
        server.stop()

        var local: Triple<Boolean, CheckPlayResult, Boolean>? = null
        // The result is read right after the call, so the callback must run before the call
        // returns. Otherwise local stays null and !! throws.
        PlayLogModel.uploadPlayLogSync(object : TapTapCallback<Triple<Boolean, CheckPlayResult, Boolean>> {
            override fun onSuccess(data: Triple<Boolean, CheckPlayResult, Boolean>) {
                local = data
            }

            override fun onFail(exception: TapTapException) {}
        })
        val (isMinor, result, shouldAlert) = local!!
        assertTrue(isMinor && shouldAlert)
        assertTrue(secondsToTimeEnd - result.remainTime in 0..5)
        assertEquals("Holiday", result.title)
        // getRestTime rounds up: 43140 s gives (43140 + 59) / 60 = 719 minutes.
        assertEquals("${(result.remainTime + 59) / 60} minutes left", result.description)
    }
}
