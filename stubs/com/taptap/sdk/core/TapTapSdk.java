// Stand-in for the TapTap core SDK (outside code that can't be had): init keeps the options and the
// module options for the modules to read.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class TapTapSdk {
    private static Object[] moduleOptions = new Object[0];

    public static void init(Context context, TapTapSdkOptions options, Object... moduleOptions) {
        TapTapSdk.moduleOptions = moduleOptions;
        Log.i("TapTapSdk", "init clientId=" + options.clientId + " region=" + options.region + " enableLog=" + options.enableLog
                + " modules=" + Arrays.toString(moduleOptions));
    }

    public static Object[] getModuleOptions() {
        return moduleOptions;
    }
}
