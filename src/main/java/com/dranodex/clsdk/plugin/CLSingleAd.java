/*
 * Keeps the game's activity in a lazily created singleton and logs it, with the SDK's sub package
 * id, when init runs. It does no other work.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.utils.LogUtil;

/**
 * the ad process manager of the game
 * <p> no SDK of it is named, so init keeps the activity and logs it
 */
public class CLSingleAd {
    /**
     * SingletonHolder
     */
    private static class SingletonClassInstance {
        private static final CLSingleAd sInstance = new CLSingleAd();
    }

    /**
     * the activity of current game
     */
    private Activity mActivity;

    /**
     * @return return the single instance of CLSingleAd
     */
    public static CLSingleAd getInstance() {
        return SingletonClassInstance.sInstance;
    }

    /**
     * @param activity the activity of current game
     */
    public void init(Activity activity) {
        mActivity = activity;
        // The sub package id is fetched from the CLSingleSdk singleton at each init call rather
        // than kept here.
        LogUtil.i("ad process manager init: " + activity
                + ", sub package id: " + CLSingleSdk.getInstance().getSubPackageId());
    }
}
