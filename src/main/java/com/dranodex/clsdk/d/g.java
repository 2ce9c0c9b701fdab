/*
 * A Dialog using the platform's translucent, title-less fullscreen theme. It cannot be cancelled,
 * so the back key leaves it in place over the game.
 */
package com.dranodex.clsdk.d;

import android.app.Activity;
import android.app.Dialog;

/**
 * the transparent fullscreen layer that covers the game during the real name process
 */
public class g extends Dialog {
    /**
     * @param activity the activity of current game
     */
    public g(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setCancelable(false);
    }
}
