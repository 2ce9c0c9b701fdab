/*
 * Keeps the game's activity in a lazily created singleton. On each init it logs that activity with
 * the sub package id read from CLSingleSdk. It does no other work.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.utils.LogUtil;

/**
 * the joint management of the game
 * <p> no SDK of it is named, so init keeps the activity and logs it
 */
public class CLSingleJoint {
    /**
     * SingletonHolder
     */
    private static class SingletonClassInstance {
        private static final CLSingleJoint sInstance = new CLSingleJoint();
    }

    /**
     * the activity of current game
     */
    private Activity mActivity;

    /**
     * @return return the single instance of CLSingleJoint
     */
    public static CLSingleJoint getInstance() {
        return SingletonClassInstance.sInstance;
    }

    /**
     * @param activity the activity of current game
     */
    public void init(Activity activity) {
        mActivity = activity;
        // A later init replaces the kept activity and logs again.
        LogUtil.i("joint management init: " + activity
                + ", sub package id: " + CLSingleSdk.getInstance().getSubPackageId());
    }
}
