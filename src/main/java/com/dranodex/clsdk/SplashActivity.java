/*
 * Reads back the user id string kept in the preferences file P_F_PRI under the key kui, giving an
 * empty string when nothing is stored.
 */
package com.dranodex.clsdk;

import android.content.Context;

import com.dranodex.clsdk.utils.PreferencesUtil;

/**
 * the splash of DranoDex Game SDK; CLSingleSdk uses only its stored user id
 */
public class SplashActivity {
    public static class a {
        /**
         * @param context the context of current game
         * @return return the user id that genUserID stored, or "" when none is stored
         */
        public static String b(Context context) {
            return PreferencesUtil.getString(context, "P_F_PRI", "kui", "");
        }
    }
}
