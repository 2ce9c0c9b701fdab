/*
 * Shows a non-cancellable alert whose single button runs the caller's listener, used to send the
 * player out of the game. The static sDialog keeps the last dialog, so calls made while one is on
 * screen do nothing.
 */
package com.dranodex.clsdk.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * the dialog that exits the game
 */
public class a {
    /**
     * the kind of exit dialog
     */
    public enum a_2 {
        /**
         * the current hour is outside the play hour
         */
        b("当前时段无法进行游戏，请在20:00-21:00之间进入游戏");

        /**
         * the message shown for this kind
         */
        final String message;

        a_2(String message) {
            this.message = message;
        }
    }

    /**
     * the click listener of the exit button
     */
    public interface b {
        void onClick();
    }

    /**
     * the dialog showing now; the hour check calls a every 5 seconds, so only one is shown
     */
    private static AlertDialog sDialog;

    /**
     * show the exit dialog, which can not be cancelled
     *
     * @param activity the activity of current game
     * @param listener called when the exit button is clicked
     * @param kind     the kind of exit dialog
     */
    public static void a(Activity activity, final b listener, a_2 kind) {
        // Also returns on a null or finishing activity. A dismissed dialog no longer counts as
        // showing, so the next call after the button is pressed builds a new one.
        if (activity == null || activity.isFinishing() || (sDialog != null && sDialog.isShowing())) {
            return;
        }

        // setCancelable(false) means the back key and outside touches leave the dialog open, so
        // the button is the only way out. Pressing it also dismisses the dialog, as AlertDialog
        // buttons do.
        sDialog = new AlertDialog.Builder(activity)
                .setMessage(kind.message)
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick();
                    }
                })
                .create();
        sDialog.show();
    }
}
