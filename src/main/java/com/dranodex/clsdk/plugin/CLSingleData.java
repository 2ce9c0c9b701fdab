/*
 * A lazily created singleton that receives the game's app, activity, lifecycle, play-time and exit
 * events and writes each one to the log. initOnApp and initOnActivity store the latest application
 * and activity. The lifecycle and report methods log the activity passed to them instead of the
 * stored one, so they work even before either init runs.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.app.Application;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.utils.LogUtil;

/**
 * the data management of the game: reports the app, the activity, the play duration and the exit
 * <p> no analytics SDK is named, so each report goes to the log
 */
public class CLSingleData {
    /**
     * SingletonHolder
     */
    private static class SingletonClassInstance {
        /**
         * Created on the first getInstance call, when the holder class loads.
         */
        private static final CLSingleData sInstance = new CLSingleData();
    }

    /**
     * the application of current game
     */
    private Application mApplication;

    /**
     * the activity of current game
     */
    private Activity mActivity;

    /**
     * @return return the single instance of CLSingleData
     */
    public static CLSingleData getInstance() {
        return SingletonClassInstance.sInstance;
    }

    /**
     * @param application the application of current game
     */
    public void initOnApp(Application application) {
        mApplication = application;
        LogUtil.i("data init on app: " + application);
    }

    /**
     * @param activity the activity of current game
     */
    public void initOnActivity(Activity activity) {
        mActivity = activity;
        // The sub package id is read from CLSingleSdk on each call.
        LogUtil.i("data init on activity: " + activity
                + ", sub package id: " + CLSingleSdk.getInstance().getSubPackageId());
    }

    /**
     * @param activity the activity of current game, at its onResume
     */
    public void onResume(Activity activity) {
        // Only logs: onResume, onPause and onStop change no stored field.
        LogUtil.i("data onResume: " + activity);
    }

    /**
     * @param activity the activity of current game, at its onPause
     */
    public void onPause(Activity activity) {
        LogUtil.i("data onPause: " + activity);
    }

    /**
     * @param activity the activity of current game, at its onStop
     */
    public void onStop(Activity activity) {
        LogUtil.i("data onStop: " + activity);
    }

    /**
     * @param activity the activity of current game
     * @param duration the duration of game time, in milliseconds
     */
    public void appDuration(Activity activity, long duration) {
        // The duration is logged as given, so 90000 appears as 90000 ms.
        LogUtil.i("data app duration: " + duration + " ms, activity: " + activity);
    }

    /**
     * @param activity the activity of current game
     */
    public void onExit(Activity activity) {
        LogUtil.i("data game exit: " + activity);
    }
}
