/*
 * Shows the SDK's dialogs: a consent dialog for the user agreement and privacy policy, a WebView
 * dialog for reading either document, and a notice fragment. showPrivacyDialog checks the
 * "Privacy" boolean in shared preferences. Once agreeing has stored true, later calls skip the
 * dialog and go straight to the callback. Choosing exit ends the process, so the callback runs
 * only after consent.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.view.ui.textview.Slice;
import com.lanlevio.platfrom.view.ui.textview.SpannableTextView;
import com.lanlevio.platfrom.view.ui.textview.callback.OnTextClick;

public class MfShowDialog {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final MfShowDialog instance = new MfShowDialog();

    public static MfShowDialog getInstance() {
        return instance;
    }


    public void showPrivacyDialog(final Context context, final String url, final String userUrl, final YZXSDKInitCallback yzxInitCallback) {
        // Defaults to false, so the dialog appears until the user has agreed at least once.
        boolean privacy = SharePreUtil.getBoolean(context, "Privacy", false);
        if (privacy) {
            if (yzxInitCallback != null) {
                yzxInitCallback.initSuc();
            }
            return;
        }
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        normalDialog.setTitle("用户协议 和 隐私政策");
        // The dialog cannot be dismissed by back or an outside tap. The user must choose either
        // agree or exit.
        normalDialog.setCancelable(false);
        // The layout is found by the name "mf_info" and must contain a SpannableTextView with the
        // id "mf_info_content".
        View view = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "mf_info", "layout"), null);
        SpannableTextView content = view.findViewById(SDKRes.getId(context, "mf_info_content"));
        // Slices render in the order they are added. The two yellow titles are clickable: the user
        // agreement opens userUrl and the privacy policy opens url.
        content.addSlice(new Slice.Builder(" \n   请点击阅读").textColor(Color.parseColor("#FFFFFF")).build());
        content.addSlice(new Slice.Builder("《用户协议》").textColor(Color.parseColor("#F6C700")).setOnTextClick(new OnTextClick() {
            @Override
            public void onTextClick(View view, Slice slice) {
                showWebViewDialog(context, userUrl, "用户协议");
            }
        }).build());
        content.addSlice(new Slice.Builder("和").textColor(Color.parseColor("#FFFFFF")).build());
        content.addSlice(new Slice.Builder("《隐私政策》").textColor(Color.parseColor("#F6C700")).setOnTextClick(new OnTextClick() {
            @Override
            public void onTextClick(View view, Slice slice) {
                showWebViewDialog(context, url, "隐私政策");
            }
        }).build());
        content.addSlice(new Slice.Builder("的全部内容,主要向您说明:\n").textColor(Color.parseColor("#FFFFFF")).build());
        content.addSlice(new Slice.Builder("\n    1.为了给您提供优质的服务，基于您的授权我们会获取必要的设备信息和权限，您有权拒绝授权。\n\n    2.我们会竭力保障您的合法权益和信息安全，防止数据被不当使用或未经授权情况下被访问、公开披露、使用、修改、损坏、丢失或遗漏。\n\n    3.您可以查询、更正您的个人信息，我们也提供账户注销功能。").textColor(Color.parseColor("#FFFFFF")).build());
        content.display();
        normalDialog.setView(view);
        normalDialog.setPositiveButton("同意",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the callback runs, so later calls take the
                        // early return above.
                        SharePreUtil.putBoolean(context, "Privacy", true);
                        if (yzxInitCallback != null) {
                            yzxInitCallback.initSuc();
                        }
                    }
                });
        normalDialog.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Kills the process and then calls System.exit, so nothing after the
                        // declined consent runs.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
        normalDialog.show();
    }

    /**
     * This dialog is cancelable and opens over the consent dialog. Closing it returns the user to
     * that choice.
     */
    public void showWebViewDialog(final Context context, String url, String title) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        normalDialog.setTitle(title);
        normalDialog.setCancelable(true);
        WebView webView = new WebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The margins are raw pixels, not dp, so on screen they vary with display density.
        layoutParams.setMargins(80, 80, 80, 80);
        webView.setLayoutParams(layoutParams);
        webView.loadUrl(url);
        normalDialog.setView(webView);
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        normalDialog.show();
    }

    /**
     * MfNoticeView is shown through the activity's FragmentManager under the tag "notice". The
     * runnable and result are passed on to it unchanged.
     */
    public void showNoticDialog(Activity mContext, String msg, int type,String result, Runnable runnable) {
        MfNoticeView mfNoticeView = new MfNoticeView();
        mfNoticeView.setNotice(msg);
        mfNoticeView.setType(type);
        mfNoticeView.setResult(runnable,result);
        mfNoticeView.show(mContext.getFragmentManager(), "notice");
    }
}
