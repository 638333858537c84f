/*
 * Dialog fragment that shows a platform notice. The caller sets the notice JSON, the type and, for
 * type 1, the runnable before showing it. onCreateDialog picks the message field by type and falls
 * back to the raw text when the notice isn't JSON; only type 1 runs the runnable once confirmed.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform's notice: type 1 the init notice ({content}), which runs the runnable once
 * confirmed; type 2 (login) and 3 (order) a limit's tip_msg.
 */
public class MfNoticeView extends DialogFragment {
    private String notice;
    private int type;
    private Runnable runnable;
    private String result;

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResult(Runnable runnable, String result) {
        this.runnable = runnable;
        this.result = result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;
        try {
            // optString gives "" when the field is missing, so valid JSON without it shows an
            // empty message rather than the raw text.
            message = new JSONObject(notice).optString(type == 1 ? "content" : "tip_msg");
        } catch (JSONException e) {
            // Text that isn't a JSON object is shown as it is.
            message = notice;
        }
        // This sets the fragment's cancelable flag, which governs its dialog, so back can't close
        // the notice and the confirm button is the only way out.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(type == 1 ? "公告" : "温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the runnable runs; for the init notice the tests see
                        // init count as finished only after this click.
                        dismiss();
                        if (type == 1 && runnable != null) {
                            runnable.run();
                        }
                    }
                })
                .create();
    }
}
