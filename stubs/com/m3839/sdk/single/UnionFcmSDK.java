// Stand-in for the HYKB anti-addiction SDK (a real-name SDK that can't be had): no login window;
// init logs the params and answers onSucceed with a user built from them.
package com.m3839.sdk.single;

import android.app.Activity;
import android.util.Log;

public final class UnionFcmSDK {
    public static void init(Activity activity, UnionFcmParam param, UnionV2FcmListener listener) {
        Log.i("UnionFcmSDK", "init gameId=" + param.gameId + " orientation=" + param.orientation);
        listener.onSucceed(new UnionFcmUser("hykb-" + param.gameId));
    }
}
