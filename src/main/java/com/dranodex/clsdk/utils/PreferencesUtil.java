/*
 * Stores and reads single string values in named private SharedPreferences files.
 */
package com.dranodex.clsdk.utils;

import android.content.Context;

/**
 * the shared preferences of DranoDex Game SDK
 */
public class PreferencesUtil {
    /**
     * @param context the context of current game
     * @param name    the name of preferences
     * @param key     the key of value
     * @param value   the value to store
     */
    public static void putString(Context context, String name, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a getString right after this sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * @param context      the context of current game
     * @param name         the name of preferences
     * @param key          the key of value
     * @param defaultValue returned when nothing is stored
     * @return return the stored value
     */
    public static String getString(Context context, String name, String key, String defaultValue) {
        // defaultValue comes back only when the key is absent.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
