/*
 * Implements the app-proxy interface b by logging each callback and doing nothing else. Interface
 * b's contract says it is created by reflection through its implicit no-argument constructor, so
 * the class must keep a constructor without parameters.
 */
package com.example.clgame;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.base.b;

/**
 * The game's app proxy, named in the meta-data cl_single_game_proxy_name.
 */
public class GameAppProxy implements b {
    private static final String TAG = "GameAppProxy";

    @Override
    public void onProxyAttachBaseContext(Context context) {
        Log.i(TAG, "attach, sub package id=" + CLSingleSdk.getInstance().getSubPackageId());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {
        Log.i(TAG, "configuration changed");
    }

    @Override
    public void onProxyCreate() {
        Log.i(TAG, "create");
    }

    @Override
    public void onProxyTerminate() {
        Log.i(TAG, "terminate");
    }
}
