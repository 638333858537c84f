/*
 * Creates, shows and hides a modal loading dialog; callers keep the ProgressDialog that creat
 * returns and pass that same object to show and dismiss.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog shown while an order is created.
 */
public class ProgressManager {

    public static ProgressDialog creat(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // Not cancelable, so neither back nor an outside touch closes it; only dismiss does.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void show(ProgressDialog dialog) {
        dialog.show();
    }

    public static void dismiss(ProgressDialog dialog) {
        // The isShowing check lets dismiss be called on a dialog that was never shown or is
        // already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
