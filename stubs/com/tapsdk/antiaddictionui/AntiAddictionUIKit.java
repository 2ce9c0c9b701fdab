// Stand-in for the TapTap V3 anti-addiction UI kit (a real-name SDK that can't be had): no real-name
// window; startup answers on the main thread with 500 (may play), or with the next code a test queued.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tapsdk.antiaddiction.Config;

import java.util.ArrayDeque;
import java.util.Queue;

public final class AntiAddictionUIKit {
    private static final Queue<Integer> queuedCodes = new ArrayDeque<>();
    private static AntiAddictionUICallback callback;

    public static void init(Activity activity, Config config, AntiAddictionUICallback callback) {
        AntiAddictionUIKit.callback = callback;
        Log.i("AntiAddictionUIKit", "init clientId=" + config.clientId
                + " showSwitchAccount=" + config.showSwitchAccount);
    }

    public static void startup(Activity activity, String userId, boolean isTapUser) {
        Log.i("AntiAddictionUIKit", "startup userId=" + userId);
        Integer queued = queuedCodes.poll();
        final int code = queued == null ? 500 : queued;
        final AntiAddictionUICallback target = callback;
        new Handler(Looper.getMainLooper()).post(() -> target.onCallback(code, null));
    }

    /** For tests: the code the next startup answers with. */
    public static void queueCode(int code) {
        queuedCodes.add(code);
    }
}
