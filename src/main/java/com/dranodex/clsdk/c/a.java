/*
 * Requests at runtime the manifest permissions the app still lacks and reports completion through
 * one listener call. a(Activity, a_2) builds the handler. a() checks the permissions and either
 * finishes at once or starts the platform request. The owner must then pass the activity's
 * permission result to a(Activity, int, int[]), which ends the request. Without that forwarding,
 * onAllFinish never fires when a permission was missing.
 */
package com.dranodex.clsdk.c;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dranodex.clsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * the handler of the permissions that the game's manifest requests
 */
public class a {
    /**
     * the request code of the permission request
     */
    private static final int REQUEST_CODE = 0x3C1;

    /**
     * the listener of the permission request
     */
    public interface a_2 {
        void onAllFinish();
    }

    private final Activity mActivity;

    private final a_2 mListener;

    private a(Activity activity, a_2 listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * @param activity the activity of current game
     * @param listener called when the request has finished
     * @return return the permission handler
     */
    public static a a(Activity activity, a_2 listener) {
        return new a(activity, listener);
    }

    /**
     * request the permissions the manifest asks for and the app does not hold yet; with none
     * missing, the listener is called at once
     */
    public void a() {
        // If reading the package info fails, the list stays empty and the listener is called as if
        // every permission were held.
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Example: a manifest asking for INTERNET and CAMERA, with only INTERNET held,
                    // requests just CAMERA.
                    if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("read the permissions failed: " + e);
        }

        if (missing.isEmpty()) {
            mListener.onAllFinish();
        } else {
            LogUtil.i("request permissions : " + missing);
            mActivity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * hand over the permission result; the request of this handler ends with onAllFinish
     *
     * @param activity     the activity of current game
     * @param requestCode  the request permission code of activity
     * @param grantResults the result of activity
     */
    public void a(Activity activity, int requestCode, int[] grantResults) {
        // Results with other request codes are ignored. A matching result finishes the request
        // whatever grantResults holds, so denied permissions also lead to onAllFinish.
        if (requestCode == REQUEST_CODE) {
            mListener.onAllFinish();
        }
    }
}
