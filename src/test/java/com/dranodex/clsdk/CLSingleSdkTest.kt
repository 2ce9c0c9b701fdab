/*
 * Tests the CLSingleSdk singleton under Robolectric: app and activity callbacks reaching the
 * game's proxy and adapters, channel startup chosen by which ids are set, permission results,
 * values read from PluginHandler params, and the play-hour loop. The instance and its params
 * outlive each test. So setUp clears every channel id, and tests that edit params end with
 * initConfig(activity). Results are read from recorded proxy calls, shown dialogs and ShadowLog
 * lines.
 */
package com.dranodex.clsdk

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import com.dranodex.clsdk.adapter.CLActivityAdapter
import com.dranodex.clsdk.d.g
import com.dranodex.clsdk.listener.CLInitListener
import com.tapsdk.antiaddictionui.AntiAddictionUIKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CLSingleSdkTest {
    private val sdk = CLSingleSdk.getInstance()
    private lateinit var activity: Activity
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Cleared so that only the ids a test sets choose a channel at init.
        sdk.setTapClientId(null)
        sdk.setTapV4ClientId(null)
        sdk.setTapV4ClientToken(null)
        sdk.setHykbGameId(null)
        sdk.setM4399GameKey(null)
    }

    /**
     * Dismisses whatever a test left showing, so the next test doesn't see it as showing.
     */
    @After
    fun tearDown() = ShadowDialog.getShownDialogs().forEach { it.dismiss() }

    /**
     * A dynamic proxy adapter. equals compares identity, so re-adding the same instance matches
     * it. Every other method records name.method in calls and returns null.
     */
    private fun adapter(name: String) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(CLActivityAdapter::class.java)
    ) { proxy, method, args ->
        if (method.name == "equals") proxy === args[0] else null.also { calls += "$name.${method.name}" }
    } as CLActivityAdapter

    private fun init() = sdk.init(activity, object : CLInitListener {})

    @Test
    fun appProxyIsCalledAfterTheParamsAreLoaded() {
        // the game's Application has already handed attachBaseContext and onCreate to the SDK
        val all = ShadowLog.getLogs().map { it.msg }
        assertTrue(all.any { it.startsWith("the game app proxy is : com.example.clgame.GameAppProxy") })
        // The params line must come before the attach line, and attach before create. The attach
        // line's sub package id, clgame_0001, comes from those params.
        assertTrue(all.indexOfFirst { it.startsWith("the params are") } < all.indexOf("attach, sub package id=clgame_0001"))
        assertTrue(all.indexOf("attach, sub package id=clgame_0001") < all.indexOf("create"))

        // These must be the last two GameAppProxy lines, in this order.
        sdk.onAppConfigurationChanged(RuntimeEnvironment.getApplication(), Configuration())
        sdk.onAppTerminate()
        assertEquals(listOf("configuration changed", "terminate"), logs("GameAppProxy").takeLast(2))
    }

    @Test
    fun adaptersGetEveryActivityCallInOrder() {
        val first = adapter("first")
        sdk.addActivityAdapter(first)
        sdk.addActivityAdapter(adapter("second"))
        // first is added twice yet appears once per call below, so a repeated adapter is not
        // called twice.
        sdk.addActivityAdapter(first)
        init()

        sdk.onCreate(activity, null)
        sdk.onStart(activity)
        sdk.onRestart(activity)
        sdk.onResume(activity)
        sdk.onNewIntent(activity, Intent())
        sdk.onActivityResult(activity, 1, 2, null)
        sdk.onConfigurationChanged(activity, Configuration())
        sdk.onWindowFocusChanged(activity, true)
        sdk.onBackPressed(activity)
        sdk.onSaveInstanceState(activity, Bundle())
        sdk.onPause(activity)
        sdk.onStop(activity)
        sdk.onDestroy(activity)

        val names = listOf("onCreate", "onStart", "onRestart", "onResume", "onNewIntent", "onActivityResult",
            "onConfigurationChanged", "onWindowFocusChanged", "onBackPressed", "onSaveInstanceState",
            "onPause", "onStop", "onDestroy")
        // Each lifecycle call reaches every adapter, in the order they were added, before the next
        // call.
        assertEquals(names.flatMap { listOf("first.$it", "second.$it") }, calls)
        val data = logs("CLSingleSdk")
        assertTrue(data.any { it.startsWith("data onPause") })
        assertTrue(data.any { it.startsWith("data app duration") })
        // After onDestroy, the SDK's last line is the game exit report.
        assertTrue(data.last().startsWith("data game exit"))
    }

    @Test
    fun tapV3ShowsTheLayerAndRestartsAfterAClosedWindow() {
        sdk.setTapClientId("v3")
        AntiAddictionUIKit.queueCode(9002)
        init()
        val layer = ShadowDialog.getLatestDialog()
        assertTrue(layer is g && layer.isShowing)

        // The layer is checked before this idle. Idling then brings a second startup line, hides
        // the layer and leaves READ_PHONE_STATE as the last permission asked for.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, logs("AntiAddictionUIKit").count { it.startsWith("startup") })
        assertFalse(layer.isShowing)
        assertEquals(Manifest.permission.READ_PHONE_STATE,
            shadowOf(activity).lastRequestedPermission.requestedPermissions.last())
    }

    @Test
    fun permissionResultsFinishTheRequestBeforeTheAdapters() {
        sdk.setTapClientId("v3")
        init()
        shadowOf(Looper.getMainLooper()).idle()
        // Its requestCode and permissions are passed back, with 0 (PERMISSION_GRANTED) for each of
        // two entries.
        val request = shadowOf(activity).lastRequestedPermission
        sdk.addActivityAdapter(adapter("game"))

        sdk.onRequestPermissionResult(activity, request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        // The SDK's last line marks its request as done, and the adapter added after init still
        // gets the result, once.
        assertEquals("main activity request permissions finish", logs("CLSingleSdk").last())
        assertEquals(listOf("game.onRequestPermissionResult"), calls)
    }

    @Test
    fun hykbAnd4399TakeTheOrientationFromTheParams() {
        sdk.setHykbGameId("hykb")
        sdk.setM4399GameKey("4399")
        init()
        // Default params give orientation=1 in both channels' logs. Setting screen_orientation to
        // landscape and running init again gives 0.
        assertTrue(logs("UnionFcmSDK").last().endsWith("orientation=1"))
        assertTrue(logs("AdGame").last().contains("gameKey=4399 orientation=1"))

        PluginHandler.getInstance().params["screen_orientation"] = "landscape"
        init()
        assertTrue(logs("UnionFcmSDK").last().endsWith("orientation=0"))
        assertTrue(logs("AdGame").last().contains("orientation=0"))
        PluginHandler.getInstance().initConfig(activity)
    }

    @Test
    fun subPackageIdComesFromTheParams() {
        assertEquals("clgame_0001", sdk.subPackageId)
        PluginHandler.getInstance().params.remove("cl_sub_pkg_id")
        // A missing cl_sub_pkg_id gives an empty string, not null.
        assertEquals("", sdk.subPackageId)
        PluginHandler.getInstance().initConfig(activity)
    }

    @Test
    fun playHourLoopShowsTheExitDialogOutsideHour20() {
        setLocalHour(12)
        sdk.startLoopToGetTime(activity)
        // Lets 5.5 s of wall-clock time pass for the loop. The idle then runs what the loop posted
        // to the main thread.
        Thread.sleep(5500)
        shadowOf(Looper.getMainLooper()).idle()
        sdk.stopLoopToGetTime()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AlertDialog && dialog.isShowing)
        // Not cancelable, so the back key can't dismiss it.
        assertFalse(shadowOf(dialog).isCancelable)
    }
}
