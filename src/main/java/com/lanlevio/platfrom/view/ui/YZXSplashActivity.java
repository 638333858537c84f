/*
 * A launch activity that runs a splash step, then privacy consent, then a storage or configured
 * permission request, and finally calls onMfSplashStop. That method is empty in this class and
 * public, so a subclass can override it. The permission list comes from the asset
 * yzx_permission.json when present, or else the two storage permissions. The list is emptied when
 * a denial was recorded within the last 48 hours. ChannelHelp decides whether the splash image is
 * skipped, handled elsewhere, or shown as a two-second fade-in. On API 23 and up the fade's end
 * leads to consent and then the permission request; below that it leads to consent and then
 * onMfSplashStop.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.mfsdk.app.ChannelHelp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.utils.PermissionUtils;
import com.lanlevio.platfrom.utils.ResourceUtil;
import com.lanlevio.platfrom.utils.SDKTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXSplashActivity extends Activity {
    /**
     * This code is matched in onRequestPermissionsResult, so only results for this request reach
     * the callbacks.
     */
    private final int REQUEST_CODE_PERMISSIONS = 2;
    /**
     * The default list stays in use when the asset is missing, malformed or lacks
     * "permissionList".
     */
    String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * Preference key for the time of the last plain denial, written in onUserHasAlreadyTurnedDown.
     */
    private static final String SP_KEY = "PermissionDeniedTime";
    //存储权限拒绝后回调，下次启动避免重复请求的等待时间
    private static final long TIME_LIMIT = 1000 * 60 * 60 * 48; // 48h
    private static final int GRANTED = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //适配全面屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_yzx"));
        try {
            // getJson throws IOException when the asset does not exist. The catch then keeps the
            // default permission list.
            JSONObject permissionJson = new JSONObject(getJson("yzx_permission.json"));
            if(permissionJson.has("permissionList")){
                List<String> permissionList = GsonUtil.GsonToList(permissionJson.get("permissionList").toString(),String.class);
                PERMISSIONS = permissionList.toArray(new String[0]);
            }
        } catch (IOException | JSONException e) {
            Log.e("yzx_permission","没有权限配置文件可以读取，默认只获取存储权限");
            e.printStackTrace();
        }
        //读取上次拒绝权限的时间
        long lastTime = SharePreUtil.getLong(getApplicationContext(), SP_KEY, 0);
        //距上次拒绝权限的时间差
        long difference = System.currentTimeMillis() - lastTime;
        //上次拒绝权限后未超过TIME_LIMIT时，不再请求权限
        if ((lastTime != 0L) && (difference > 0) && (difference <  TIME_LIMIT)) {
            //清空权限列表，不开启权限申请请求
            PERMISSIONS = new String[]{};
        }
        // There are three outcomes. A skipped splash stops at once. When isChannelStart is true,
        // this method does nothing further, so no splash, consent or permission step starts here.
        // Otherwise the splash view is looked up.
        if(ChannelHelp.isSpkiSpl(YZXSplashActivity.this)){
            onMfSplashStop();
        }else if (ChannelHelp.isChannelStart(YZXSplashActivity.this)){

        }else{
            // getIdentifier returns 0 when there is no view with the id "spl", and the splash is
            // then skipped.
            int id = getResources().getIdentifier("spl","id",getPackageName());
            if(id == 0){
                onMfSplashStop();
            }else {
                ImageView image = findViewById(id);//加载图片的ImageView控件
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //获取屏幕方向
                int ori = getResources().getConfiguration().orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    int crashScreenId = ResourceUtil.getDrawableId(this,"crash_screen");
                    // A "crash_screen" drawable takes priority over the orientation-specific
                    // splash. An id of 0 or -1 is treated as absent.
                    if(crashScreenId !=0 && crashScreenId !=-1){
                        image.setImageDrawable(getResources().getDrawable(crashScreenId));//加载图片
                    }else{
                        image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this,"splash_l")));//加载图片
                    }
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    int crashScreenId = ResourceUtil.getDrawableId(this,"crash_screen");
                    if(crashScreenId !=0 && crashScreenId !=-1){
                        image.setImageDrawable(getResources().getDrawable(crashScreenId));//加载图片
                    }else{
                        image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this,"splash_p")));//加载图片
                    }
                }
                // The fade runs from transparent to opaque over 2000 ms, and with a repeat count
                // of 0 it plays once.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);//透明度动画
                alphaAnimation.setRepeatMode(Animation.REVERSE);//开始设置重复模式,RESTART:正序重复，REVERSE:倒序重复
                alphaAnimation.setRepeatCount(0);//重复次数
                alphaAnimation.setDuration(2000);//设置动画时间
                image.startAnimation(alphaAnimation);//加载动画
                alphaAnimation.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation){
                    }
                    @Override
                    public void onAnimationEnd(Animation animation){
                        // Runtime permission requests exist only from API 23. Below that,
                        // permissions are granted at install, so after consent the flow goes
                        // straight to onMfSplashStop.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showPrivacy(new Runnable() {
                                @Override
                                public void run() {
                                    checkAndRequestPermissions();
                                }
                            });
                        } else {
                            showPrivacy(new Runnable() {
                                @Override
                                public void run() {
                                    onMfSplashStop();
                                }
                            });
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation){
                    }
                });
            }
        }
    }

    /**
     * When usePrivacy is false, the runnable runs at once. Otherwise it runs only from the
     * dialog's agree path, or at once if consent was stored earlier.
     */
    private void showPrivacy(@NonNull final Runnable runnable){
        if (YZXSDK.getInstance().usePrivacy(this)){
            String userAgreement = SDKTools.getMetaData(this,"UserAgreement");
            String privacyAgreement = SDKTools.getMetaData(this,"PrivacyAgreement");
            // The privacy URL goes in the url slot and the user agreement in userUrl, matching the
            // order of showPrivacyDialog's parameters.
            MfShowDialog.getInstance().showPrivacyDialog(this,privacyAgreement,userAgreement, new YZXSDKInitCallback() {
                @Override
                public void initSuc() {
                    runnable.run();
                }
            });
        }else {
            runnable.run();
        }

    }

    /**
     * Only the already-granted case calls onMfSplashStop here. A request made with
     * REQUEST_CODE_PERMISSIONS reports back through onRequestPermissionsResult.
     */
    private void checkAndRequestPermissions() {
        PermissionUtils.checkAndRequestMorePermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSIONS, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                onMfSplashStop();
            }
        });

    }

    public void onMfSplashStop() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // All three outcomes continue to onMfSplashStop. Only a plain denial stores the
            // current time, so the next launch within 48 hours skips the request. A "don't ask
            // again" denial stores nothing.
            PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    onMfSplashStop();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    onMfSplashStop();
                    SharePreUtil.putLong(getApplicationContext(), SP_KEY, System.currentTimeMillis());
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    onMfSplashStop();
                }
            });
        }
    }

    /**
     * Concatenates the asset's lines without separators, which leaves JSON content parseable. The
     * reader is closed by try-with-resources, and IOException propagates to the caller.
     */
    public String getJson(String fileName) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }
}
