/*
 * Loads the game's key-value params from a properties file in the app's assets and serves them
 * through a lazily created singleton. initConfig must run before getParams returns anything. Until
 * then, or after the file fails to open, the map is empty.
 */
package com.dranodex.clsdk;

import android.content.Context;

import com.dranodex.clsdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * the params of the game, from assets/cl_single_params_config.properties
 */
public class PluginHandler {
    /**
     * SingletonHolder
     */
    private static class SingletonClassInstance {
        /**
         * Built when the holder class first loads, which is the first getInstance call; JVM class
         * initialization makes this thread-safe.
         */
        private static final PluginHandler sInstance = new PluginHandler();
    }

    /**
     * the params loaded by initConfig
     */
    private final Properties mParams = new Properties();

    /**
     * @return return the single instance of PluginHandler
     */
    public static PluginHandler getInstance() {
        return SingletonClassInstance.sInstance;
    }

    /**
     * load the params config of the game; a missing file is logged and leaves the params empty
     *
     * @param context the context of current game
     */
    public void initConfig(Context context) {
        // Cleared first, so a repeated call never keeps keys from an earlier load.
        mParams.clear();
        try (InputStream in = context.getAssets().open("cl_single_params_config.properties")) {
            mParams.load(in);
            LogUtil.i("the params are : " + mParams);
        } catch (IOException e) {
            LogUtil.e("load cl_single_params_config.properties failed: " + e);
        }
    }

    /**
     * @return return the params of the game
     */
    public Map<Object, Object> getParams() {
        // Returns the live Properties object, not a copy, so a change made by one caller is seen
        // by every other caller.
        return mParams;
    }
}
