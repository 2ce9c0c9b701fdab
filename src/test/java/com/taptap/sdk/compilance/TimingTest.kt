/*
 * Runs a minor with 2 seconds left and advances the timing looper by hand to check what ends
 * timing: time running out, a server error, or an unknown token. timedMinor returns the looper
 * only once its one-second tick is queued, so idleFor then runs real ticks.
 */
package com.taptap.sdk.compilance

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.dranodex.clsdk.Codes
import com.dranodex.clsdk.await
import com.dranodex.clsdk.startServer
import com.taptap.sdk.compilance.model.TimingModel
import com.taptap.sdk.compilance.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimingTest {
    private val server = startServer()
    private val recorder = Codes().also { TapTapCompliance.registerComplianceCallback(it) }

    @After
    fun tearDown() {
        server.stop()
        TimingModel.unbind()
        UserModel.unbindUser()
    }

    /** Starts a minor with 2 s left; returns the timing looper once its first one-second tick is queued. */
    private fun timedMinor(): Looper {
        server.ageLimits["timed"] = 8
        server.setRemainSeconds("timed", 2)
        TapTapCompliance.startup(Robolectric.buildActivity(Activity::class.java).setup().get(), "timed")
        await { TimingModel.isTiming }
        // Earlier tests may leave loopers behind. The live AntiAddictionMonitor thread with the
        // highest id is the newest one.
        val looper = ShadowLooper.getAllLoopers()
            .filter { it.thread.name == "AntiAddictionMonitor" && it.thread.isAlive }
            .maxByOrNull { it.thread.id }!!
        // A task scheduled in the future means the first tick is queued.
        await { shadowOf(looper).nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() }
        return looper
    }

    @Test
    fun aMinorWhoseTimeRunsOutGets1030Then9001() {
        val looper = timedMinor()
        // Zeroed before advancing, so from here the server reports no time left.
        server.setRemainSeconds("timed", 0)
        // Advances only this looper's clock, by 2 s, running the queued ticks.
        shadowOf(looper).idleFor(Duration.ofSeconds(2))
        await { 9001 in recorder.codes }
        // The exact list and order: nothing else arrives in between.
        assertEquals(listOf(500, 1030, 9001), recorder.codes)
    }

    @Test
    fun aServerErrorWhileTimingGives1200AndStopsTiming() {
        val looper = timedMinor()
        server.stop()
        shadowOf(looper).idleFor(Duration.ofSeconds(2))
        await { 1200 in recorder.codes }
        assertFalse(TimingModel.isTiming)
    }

    @Test
    fun aTokenTheServerNoLongerKnowsGives9001() {
        val looper = timedMinor()
        server.forgetTokens()
        shadowOf(looper).idleFor(Duration.ofSeconds(2))
        await { 9001 in recorder.codes }
        // No 1030 here: the unknown token goes straight to 9001.
        assertEquals(listOf(500, 9001), recorder.codes)
    }
}
