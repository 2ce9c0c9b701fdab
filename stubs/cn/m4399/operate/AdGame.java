// Stand-in for the 4399 operate SDK (a real-name SDK that can't be had): no login window; init logs
// the config and answers onInitFinished.
package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

public final class AdGame {
    public static void init(Activity activity, OperateConfig config, OpeInitedListener listener) {
        Log.i("AdGame", "init gameKey=" + config.gameKey + " orientation=" + config.orientation
                + " compatNotch=" + config.compatNotch);
        listener.onInitFinished();
    }
}
