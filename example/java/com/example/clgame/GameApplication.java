/*
 * Forwards the Application's attach, create, configuration and terminate calls to the CLSingleSdk
 * singleton. Each is forwarded after the matching super call, so the SDK receives a context that
 * is already attached.
 */
package com.example.clgame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dranodex.clsdk.CLSingleSdk;

/**
 * The game's Application: hands each call to the SDK.
 */
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CLSingleSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLSingleSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLSingleSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        // This is the one call where the SDK is told before super.onTerminate runs.
        CLSingleSdk.getInstance().onAppTerminate();
        super.onTerminate();
    }
}
