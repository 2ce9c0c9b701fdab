package com.dranodex.clsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * receives the activity lifecycle calls that CLSingleSdk hands over
 */
public interface CLActivityAdapter {
    /** the onActivityResult call of the game's activity */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** the onBackPressed call of the game's activity */
    void onBackPressed(Activity activity);

    /** the onConfigurationChanged call of the game's activity */
    void onConfigurationChanged(Activity activity, Configuration configuration);

    /** the onCreate call of the game's activity */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /** the onDestroy call of the game's activity */
    void onDestroy(Activity activity);

    /** the onNewIntent call of the game's activity */
    void onNewIntent(Activity activity, Intent intent);

    /** the onPause call of the game's activity */
    void onPause(Activity activity);

    /** the onRequestPermissionResult call of the game's activity */
    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /** the onRestart call of the game's activity */
    void onRestart(Activity activity);

    /** the onResume call of the game's activity */
    void onResume(Activity activity);

    /** the onSaveInstanceState call of the game's activity */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /** the onStart call of the game's activity */
    void onStart(Activity activity);

    /** the onStop call of the game's activity */
    void onStop(Activity activity);

    /** the onWindowFocusChanged call of the game's activity */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
