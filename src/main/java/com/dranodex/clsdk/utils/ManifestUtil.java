/*
 * Reads one application meta-data entry and returns it as text. It falls back to the caller's
 * default when the entry is absent or the package info cannot be read.
 */
package com.dranodex.clsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * reads the application meta-data of the game's manifest
 */
public class ManifestUtil {
    /**
     * @param context      the context of current game
     * @param name         the name of meta-data
     * @param defaultValue returned when the meta-data is missing
     * @return return the value of meta-data as a string
     */
    public static String getString(Context context, String name, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                // Any stored type is turned into text: an integer entry 42 comes back as "42", and
                // a boolean true as "true".
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("read meta-data " + name + " failed: " + e);
        }
        // A null default is returned as null, so a caller that passes null must handle it.
        return defaultValue;
    }
}
