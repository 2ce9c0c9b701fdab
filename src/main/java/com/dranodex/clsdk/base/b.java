package com.dranodex.clsdk.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * app proxy of the game or a plugin
 * <p> named in the meta-data cl_single_game_proxy_name / cl_single_plugin_proxy_name and created by
 * reflection with its no-argument constructor
 */
public interface b {
    /**
     * called from the attachBaseContext method of application, after the params are loaded
     *
     * @param context the context of current game
     */
    void onProxyAttachBaseContext(Context context);

    /**
     * called from the onConfigurationChanged method of application
     *
     * @param configuration the configuration of application
     */
    void onProxyConfigurationChanged(Configuration configuration);

    /**
     * called from the onCreate method of application
     */
    void onProxyCreate();

    /**
     * called from the onTerminate method of application
     */
    void onProxyTerminate();
}
