/*
 * Connects the game's Activity to the CLSingleSdk singleton. onCreate sets the client ids, token
 * and game keys, calls init with an empty listener, starts the SDK's time loop and only then
 * forwards onCreate. This lets the SDK hold its settings before it sees any lifecycle call. Each
 * other override passes its arguments unchanged to the method of the same kind on the singleton.
 * The activity keeps no state of its own and fetches the singleton again in every call.
 */
package com.example.clgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dranodex.clsdk.CLSingleSdk;
import com.dranodex.clsdk.listener.CLInitListener;

/**
 * The game's main Activity: configures the four real-name providers, starts the SDK and hands it
 * every lifecycle call.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The five setters run before init, so whatever init reads from the singleton is already
        // in place when it starts.
        CLSingleSdk sdk = CLSingleSdk.getInstance();
        sdk.setTapClientId("game-v3-client");
        sdk.setTapV4ClientId("game-v4-client");
        sdk.setTapV4ClientToken("game-v4-token");
        sdk.setHykbGameId("game-hykb");
        sdk.setM4399GameKey("game-4399");
        // CLInitListener declares no methods, so this anonymous instance receives nothing.
        sdk.init(this, new CLInitListener() {
        });
        sdk.startLoopToGetTime(this);
        sdk.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CLSingleSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CLSingleSdk.getInstance().onBackPressed(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLSingleSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onDestroy() {
        // Only here is the SDK told before the super call, while super.onDestroy has not yet run.
        // Every other override forwards after super.
        CLSingleSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLSingleSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CLSingleSdk.getInstance().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CLSingleSdk.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CLSingleSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLSingleSdk.getInstance().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CLSingleSdk.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CLSingleSdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLSingleSdk.getInstance().onStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CLSingleSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }
}
