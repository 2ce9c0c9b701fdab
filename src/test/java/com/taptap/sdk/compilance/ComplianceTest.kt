/*
 * Drives the compliance module end to end against a local ComplianceServer. Startup is run both
 * through CLSingleSdk's v4 channel and through the engine bridge. The tests cover the bridge's
 * JSON answers, payment limits, server failures and the test-server switch. Notifications land in
 * recorder, and engine answers are read in order through answer().
 */
package com.taptap.sdk.compilance

import android.app.Activity
import com.dranodex.clsdk.CLSingleSdk
import com.dranodex.clsdk.Codes
import com.dranodex.clsdk.await
import com.dranodex.clsdk.d.g
import com.dranodex.clsdk.listener.CLInitListener
import com.dranodex.clsdk.startServer
import com.taptap.sdk.compilance.internal.enginebridge.BridgeComplianceServiceImpl
import com.taptap.sdk.compilance.model.TimingModel
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ComplianceTest {
    /**
     * The server binds when the test instance is created. The port comes from meta-data and is the
     * same for every test, so tearDown must stop it.
     */
    private val server = startServer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorder = Codes()
    private val answers = CopyOnWriteArrayList<JSONObject>()
    private val engine = EngineBridgeCallback { answers += JSONObject(it) }
    private val bridge = BridgeComplianceServiceImpl()

    @Before
    fun setUp() = TapTapCompliance.registerComplianceCallback(recorder)

    @After
    fun tearDown() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        server.stop()
        TimingModel.unbind()
        UserModel.unbindUser()
    }

    private fun initWithV4() = CLSingleSdk.getInstance().run {
        // Clears the other channel ids so that init takes only the v4 path.
        setTapClientId(null)
        setHykbGameId(null)
        setM4399GameKey(null)
        setTapV4ClientId("v4")
        setTapV4ClientToken("token")
        init(activity, object : CLInitListener {})
    }

    /**
     * Index of the next unread answer. Every bridge call that answers must be matched by exactly
     * one answer() call, in order.
     */
    private var taken = 0

    /** The engine's next answer, waiting for it when the call answers asynchronously. */
    private fun answer(): JSONObject {
        await { answers.size > taken }
        return answers[taken++]
    }

    @Test
    fun v4StartupLetsAnAdultPlayAndHidesTheLayer() {
        initWithV4()
        val layer = ShadowDialog.getLatestDialog() as g
        assertTrue(layer.isShowing)
        await { 500 in recorder.codes }
        assertFalse(layer.isShowing)
    }

    @Test
    fun v4StartupStopsAMinorWithoutTime() {
        // A minor of age 8 with 0 seconds left.
        server.defaultAgeLimit = 8
        server.defaultRemainSeconds = 0
        initWithV4()
        await { 1030 in recorder.codes }
        assertEquals("No play time is left now", recorder.extras.last()!!["description"])
        // The layer stays up after 1030.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun bridgeAnswersEachCallAsJson() {
        // Registered before startup, so the startup notification is the engine's first answer.
        bridge.registerComplianceCallback(engine)
        bridge.startup(activity, "engine-player")
        assertEquals(500, answer().getInt("code"))
        bridge.getCurrentAccessToken(engine)
        assertEquals(UserModel.currentUser!!.accessToken, answer().getString("token"))
        bridge.getUserAgeRange(engine)
        // Gives -1 while no options turn useAgeRange on. After TapTapSdk.init with useAgeRange
        // true, the user's ageLimit of 18 comes back.
        assertEquals(-1, answer().getInt("ageRange"))
        TapTapSdk.init(activity, TapTapSdkOptions("v4", "token", 0), TapTapComplianceOptions(false, true))
        bridge.getUserAgeRange(engine)
        assertEquals(18, answer().getInt("ageRange"))
        bridge.getUserRemainTime(engine)
        assertEquals(9999, answer().getInt("remainTime"))
        bridge.checkPaymentLimit(activity, 50, engine)
        assertEquals(1, answer().getInt("status"))
        bridge.submitPayment(50, engine)
        assertEquals(0, answer().getInt("success"))
        bridge.exit()
        // exit answers through the registered engine callback as a code.
        assertEquals(1000, answer().getInt("code"))
    }

    @Test
    fun paymentsOfAMinorStopAtTheMonthlyLimit() {
        server.ageLimits["minor-payer"] = 16
        bridge.startup(activity, "minor-payer")
        await { 500 in recorder.codes }
        bridge.submitPayment(150, engine)
        // Consumes the answer to the 150 payment so that later reads line up.
        answer()
        bridge.checkPaymentLimit(activity, 50, engine)
        assertEquals(1, answer().getInt("status"))
        // With 150 already paid, 50 more passes and 51 more fails, so the total allowed for this
        // user is exactly 200.
        bridge.checkPaymentLimit(activity, 51, engine)
        answer().run {
            assertEquals(0, getInt("status"))
            assertTrue(getString("description").contains("monthly limit"))
        }
        UserModel.unbindUser()
        bridge.submitPayment(10, engine)
        // With no user bound, submitPayment answers success -1.
        assertEquals(-1, answer().getInt("success"))
    }

    @Test
    fun startupReports1200WhenTheServerOrThePlayCheckFailsAndUsesTheTestServerWhenAsked() {
        // Only the play check fails here, yet startup still ends in 1200.
        server.failingPaths += "play"
        bridge.startup(activity, "player")
        await { 1200 in recorder.codes }
        assertEquals("server error", recorder.extras.last()!!["description"])

        server.stop()
        bridge.startup(activity, "nobody")
        await { recorder.codes.count { it == 1200 } == 2 }
        // With the server stopped, the connection fails and the exception's class name reaches the
        // description.
        assertTrue((recorder.extras.last()!!["description"] as String).contains("ConnectException"))

        val testServer = startServer("tap_compliance_test_server")
        testServer.defaultAgeLimit = 8
        testServer.defaultRemainSeconds = 0
        try {
            // The main server is stopped, so the 1030 for this minor can only come from the test
            // server.
            bridge.setTestEnvironment(activity, true)
            bridge.startup(activity, "tester")
            await { 1030 in recorder.codes }
        } finally {
            bridge.setTestEnvironment(activity, false)
            testServer.stop()
        }
    }
}
