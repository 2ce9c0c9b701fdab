/*
 * Shared test helpers: waiting on the main looper, starting the local ComplianceServer, reading
 * logs, forcing a local hour and recording notifications.
 */
package com.dranodex.clsdk

import android.os.Looper
import com.dranodex.clsdk.utils.ManifestUtil
import com.taptap.sdk.compilance.TapTapComplianceCallback
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.ComplianceServer
import java.net.URI
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/** Idles the main looper until the condition holds, 10 s at most. */
fun await(condition: () -> Boolean) {
    // 1000 rounds of 10 ms come to about 10 s. Each round idles the main looper, so work posted by
    // runOnMain gets to run.
    repeat(1000) {
        if (condition()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue("condition not met in 10 s", condition())
}

/** Starts the stand-in server on the port the game's meta-data names. */
fun startServer(setting: String = "tap_compliance_server") =
    ComplianceServer(URI(ManifestUtil.getString(RuntimeEnvironment.getApplication(), setting, null)).port).start()

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** Sets the default time zone so that the local hour is the one given. */
fun setLocalHour(hour: Int) {
    // Takes the offset from the UTC hour and wraps it into -11..12. Example: hour 12 at 03 UTC
    // gives (12 - 3 + 11) mod 24 - 11 = 9, so the zone is GMT+09:00.
    val offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
}

/** Records every compliance notification. */
class Codes : TapTapComplianceCallback {
    /**
     * codes and extras grow together, so the same index pairs a code with its extra.
     */
    val codes = CopyOnWriteArrayList<Int>()
    val extras = CopyOnWriteArrayList<Map<String, Any?>?>()

    override fun onComplianceResult(code: Int, extra: Map<String, Any?>?) {
        codes += code
        extras += extra
    }
}
