/*
 * Shows a non-cancelable AlertDialog whose buttons run the caller's Runnables. The dialog is built
 * and shown in one call, so this must run on a thread with a Looper, normally the main thread.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class YZXSDKAltDialog {

    /**
     * A confirm dialog: "确定" (or confirmText) runs confirm; with showCancel, "取消" runs cancel.
     */
    public static void showDialog(Activity activity, boolean showCancel, String title, String msg, String confirmText,
                                  final Runnable confirm, final Runnable cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Back and outside touches are ignored, so the dialog closes only through a button, and
        // closing it always runs one of the Runnables.
        builder.setCancelable(false);
        // An empty or null confirmText falls back to the default label.
        builder.setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // confirm is run without a null check, so callers must always pass one.
                confirm.run();
            }
        });
        // Without showCancel there is no negative button and cancel is never run, so it may be
        // null in that case.
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel.run();
                }
            });
        }
        builder.show();
    }
}
