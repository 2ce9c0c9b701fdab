// Stand-in for the TapTap kit's logger (outside code that can't be had).
package com.taptap.sdk.kit.internal;

import android.util.Log;

public final class TapLogger {
    public static void logi(String tag, String message) {
        Log.i(tag, message);
    }
}
