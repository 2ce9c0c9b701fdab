/*
 * Sends info and error messages to the platform log under one fixed tag, CLSingleSdk, so every SDK
 * line can be filtered together.
 */
package com.dranodex.clsdk.utils;

import android.util.Log;

/**
 * the log of DranoDex Game SDK
 */
public class LogUtil {
    /**
     * the tag of every log line
     */
    private static final String TAG = "CLSingleSdk";

    /**
     * @param msg the info message
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * @param msg the error message
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
