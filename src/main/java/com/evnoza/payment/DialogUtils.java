/*
 * Two static helpers: one logs a message at info level under the given tag, the other shows a
 * titled alert with an icon and a single OK button.
 */
package com.evnoza.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class DialogUtils {

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }

    public static void showAlert(Activity activity, String title, String message, int iconRes) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
