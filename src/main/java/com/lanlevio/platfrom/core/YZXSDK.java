/*
 * Acts as the single entry point between the game, the SDK plugins and the SDK server.
 * initialization stores the activity, starts the user, ad and pay plugins and sends an init
 * request; on success, initConfig may show a notice, then fires the static init callback. Login,
 * order, report and check calls copy fields from the current NTToken and from parameter objects
 * into request maps for APIManager. Results fan out to the registered YZXSDKListener, and activity
 * lifecycle calls fan out to the registered ActivityProxyImlp. An activity must be set, by
 * initialization or setActivity, before anything that calls getActivity, and a login must succeed
 * before ordering or reporting.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.ProgressManager;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YZXSDK {
    /**
     * Static, so it survives across instances; it is set through setinitCallback and invoked only
     * by initConfig after a successful init. It may be null and is checked before use.
     */
    private static YZXSDKInitCallback initCallback;

    /**
     * Set by initialization or setActivity; getActivity throws while this is null, so one of them
     * must run before any toast, dialog or request that needs an activity.
     */
    private Activity mActivity;
    private ProgressDialog progressDialog;
    private static YZXSDK instance;
    /**
     * Current login token. It stays null until a login succeeds or setNTToken is called, and
     * onLogout sets it back to null. isLogin, order, report and check calls all read it.
     */
    private NTToken tokenData = null;
    /**
     * Filled by initConfig only when the init response carries a non-empty ext, otherwise it keeps
     * the empty default.
     */
    private String initExt = "";
    /**
     * Set to true by onLogout and never reset here; while true, initialization skips dispatching
     * onCreate to the lifecycle callbacks.
     */
    private boolean isLogout = false;
    private Map<String, Object> otherParams = new HashMap<>();

    public void setOtherParams(Map<String, Object> otherParams) {
        this.otherParams = otherParams;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String initExt) {
        this.initExt = initExt;
    }

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return yzxAnalyticsParams;
    }

    public String getMetaData(String key){
        return SDKTools.getMetaData(getActivity(),key);
    }

    public String getMetaData(Context activity, String key){
        return  SDKTools.getMetaData(activity, key);
    }
    /**
     * Reads the PRIVACY property from yzx_config.properties on every call; only the exact,
     * case-sensitive value "true" gives true, and a missing, empty or other value gives false.
     */
    public boolean usePrivacy(Activity activity) {
        SDKParams sdkParams = getSDKParams(activity);

        if (TextUtils.isEmpty(sdkParams.getString("PRIVACY"))) {
            return false;
        }

        if (sdkParams.getString("PRIVACY").equals("true")) {
            return true;
        }
        return false;
    }
    /**
     * Also syncs YZXSDKLogger.isDebug: it becomes true for "true" and false for an empty or
     * missing value, but any other non-empty value (for example "TRUE") returns false and leaves
     * the logger flag unchanged.
     */
    public boolean isDebug() {
        SDKParams sdkParams = getSDKParams(getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("IS_DEBUG"))) {
            YZXSDKLogger.isDebug= false;
            return false;
        }

        if (sdkParams.getString("IS_DEBUG").equals("true")) {
            YZXSDKLogger.isDebug= true;
            return true;
        }
        return false;
    }

    /**
     * True only when a token exists and its sdkUserID is non-empty.
     */
    public boolean isLogin(){
        if (getNTToken()!=null&&!TextUtils.isEmpty(getNTToken().getSdkUserID())){
            return true;
        }
        return false;
    }

    public boolean isLogout() {
        return isLogout;
    }

    /**
     * Both setters write into the current token, so they need a prior successful login or
     * setNTToken.
     */
    public void setAntiAddictionStatus(int status){
        getNTToken().setAntiAddictionStatus(status);
    }
    public void setSupportAuth(boolean status){
        getNTToken().setSupportAuth(status);
    }

    /**
     * Parses the asset file again on each call and returns a new SDKParams; nothing is cached.
     */
    public SDKParams getSDKParams(Context context) {
        Map<String, String> configs = SDKTools.getAssetPropConfig(context,"yzx_config.properties");
        return new SDKParams(configs);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * setSDKListener clears this list before adding, so it holds at most one listener; every
     * listener fan-out below loops over it.
     */
    private List<YZXSDKListener> listeners = new ArrayList<YZXSDKListener>();
    /**
     * registerActivity clears this list before adding, so at most one lifecycle callback is
     * registered at a time.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<>();

    /**
     * Bound to the main looper when the instance is built, so posts run on the UI thread whatever
     * thread calls runOnMainThread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private YZXAnalyticsParams yzxAnalyticsParams;

    public static void setinitCallback(final YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    /**
     * Creates the instance lazily on first call and returns that same object afterwards.
     */
    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    public void setYZXAnalyticsParams(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
    }

    /**
     * Replaces any earlier listener rather than adding a second one.
     */
    public void setSDKListener(YZXSDKListener ntsdkListener) {
        YZXSDKLogger.i("设置接口回调");
        this.listeners.clear();
        if (listeners != null) {
            listeners.add(ntsdkListener);
        }
    }

    public NTToken getNTToken() {
        return this.tokenData;
    }


    /**
     * The confirm action runs toExit; the cancel action does nothing and leaves the game running.
     */
    public void toExitWithUI() {
        YZXSDKAltDialog.showDialog(getActivity(), true, "温馨提示", "真的要退出游戏嘛"
                , "", new Runnable() {
                    @Override
                    public void run() {
                        toExit();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Sends a HOME intent, finishes the current activity and then ends the process, so it needs an
     * activity set.
     */
    public void toExit() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getActivity().startActivity(intent);
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        ActivityManager am = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getActivity().getPackageName());
    }

    public void setNTToken(NTToken ntToken) {
        tokenData = ntToken;
    }

    public void deliverNotify(Map<String, Object> map, JosnCallback channelUserCallback) {
        APIManager.getInstance().deliverNotify(map, channelUserCallback);
    }

    /**
     * The activity is stored first because the plugins and the later initConfig read it through
     * getActivity. The server init request goes out with an empty map; the user, ad and pay
     * plugins are initialised before it is sent.
     */
    public void initialization(final Activity activity) {
        mActivity = activity;
        YZXUsers.getInstance().init();
        if(!isLogout()){
            getInstance().onCreate();
        }
        YZXAd.getInstance().init(activity.getApplication());
        YZXPay.getInstance().init();
        try {
            APIManager.getInstance().init(new HashMap<String, Object>(), new JosnCallback<InitModel>() {
                @Override
                public void onSuccess(final InitModel result) {
                    // Only code 200 counts as success; any other code, and a transport failure
                    // below, reports code 2 to the listener and shows a toast.
                    if (result.getCode() == 200) {
                        initConfig(result);
                    } else {
                        YZXSDKLogger.i("初始化失败");
                        onResult(2, "YZX初始化错误 请检查您的参数");
                        Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    YZXSDKLogger.i("初始化失败");
                    onResult(2, "YZX初始化错误 请检查您的参数");
                    Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YZXSDKLogger.i("初始化失败");
                YZXSDKLogger.e(e.toString());
        }
    }

    /**
     * When the notice has content, the game url (reported as code 41), the ext value and initSuc
     * wait until the notice dialog's runnable runs; without a notice they happen at once.
     * Analytics init runs right away in both cases, so it can come before initSuc.
     * result.getData() must be non-null.
     */
    private void initConfig(final InitModel result) {
        //显示公告
        if (result.getData().getNotice()!=null&&result.getData().getNotice().getContent().length() > 0) {
            MfShowDialog.getInstance().showNoticDialog(getActivity(),
                    GsonUtil.GsonString(result.getData().getNotice()),
                    1, GsonUtil.GsonString(result), new Runnable() {
                        @Override
                        public void run() {
                        //处理跳转链接
                            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                onResult(41, result.getData().getGameurl());
                            }
                            if (!TextUtils.isEmpty(result.getData().getExt())) {
                                setInitExt(result.getData().getExt());
                            }
                        if (initCallback != null) {
                          YZXSDKLogger.i("初始化成功");
                            initCallback.initSuc();
                        }
                    }
                });
        } else {
            // Same three steps as in the notice runnable, run immediately because there is no
            // notice to show.
            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                onResult(41, result.getData().getGameurl());
            }
            if (!TextUtils.isEmpty(result.getData().getExt())) {
                setInitExt(result.getData().getExt());
            }
            if (initCallback != null) {
                YZXSDKLogger.i("初始化成功");
                initCallback.initSuc();
            }
        }
        YZXAnalytics.getInstance().init(getActivity());
    }


    /**
     * Throws a NullPointerException with the message "getActivity:2" instead of returning null, so
     * callers never get a null activity.
     */
    public Activity getActivity() {
        if (mActivity == null) {
            throw new NullPointerException("getActivity:2");
        }
        return mActivity;
    }

    /**
     * Fixed values: sub channel 0 and an empty pay private key.
     */
    public int getSubChannel() {
        return 0;
    }

    public String getPayPrivateKey() {
        return "";
    }

    /**
     * The handler is created with the field, so the post branch is the one that runs; post queues
     * the runnable even when the caller is already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (mActivity != null) {
                mActivity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * 统一结果回调
     *
     * @param code
     * @param msg
     */
    public void onResult(int code, String msg) {
        // Delivers on the caller's thread with no switch to the main thread; with no listener set,
        // the result is dropped.
        for (YZXSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onAuthentication(int code,boolean isAdult) {
        for (YZXSDKListener listener : listeners) {
            listener.onAuthentication(code,isAdult);
        }
    }

    /**
     * Same as the two-argument form, with an empty message.
     */
    public void onResult(int code) {
        onResult(code, "");
    }

    // 发送登录消息
    private void onAuthResult(NTToken token) {
        // Called only from the login success paths, right after the token is stored.
        for (YZXSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    //切换账号
    public void onSwitchAccount() {
        for (YZXSDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    public void onSwitchAccount(NTToken result) {

    }

    /**
     * The token is cleared before listeners are told, so isLogin already returns false inside
     * their onLogout; the logout flag also stops a later initialization from dispatching onCreate.
     */
    public void onLogout() {
        tokenData = null;
        isLogout = true;
        for (YZXSDKListener listener : listeners) {
            listener.onLogout();
        }

    }

    //支付回调信息
    public void onPayResult(int code, String message) {
        for (YZXSDKListener listener : listeners) {
            listener.onPayResult(code, message);
        }
    }

    public void exit() {
        for (YZXSDKListener listener : listeners) {
        }
    }

    /**
     * Swaps the activity that getActivity returns, for example when the game's activity is
     * recreated.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Forwards the permission result to the registered callback without logging; the
     * three-argument onRequestPermissionResult does the same and also logs.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Each lifecycle method below forwards its call to the registered ActivityProxyImlp and does
     * nothing when none is registered.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onKeyDown(keyCode, event);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void attachBaseContext() {
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.attachBaseContext();
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    /**
     * Also called by initialization unless the logout flag is set.
     */
    public void onCreate() {
        YZXSDKLogger.i("onCreate");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onInstall() {
        YZXSDKLogger.i("onCreate");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onInstall();
            }
        }
    }

    public void onStart() {
        YZXSDKLogger.i("onStart");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        YZXSDKLogger.i("onPause");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        YZXSDKLogger.i("onResume");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        YZXSDKLogger.i("onNewIntent");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        YZXSDKLogger.i("onStop");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        YZXSDKLogger.i("onDestroy");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        YZXSDKLogger.i("onRestart");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDKLogger.i("onConfigurationChanged");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionResult() {
    }

        public void onRequestPermissionResult(int requestCode, final String[] permissions, final int[] grantResults) {
            YZXSDKLogger.i("onRequestPermissionResult");
            if (activityCallbacks != null) {
                for (ActivityProxyImlp callback : activityCallbacks) {
                    callback.onRequestPermissionResult(requestCode, permissions, grantResults);
                }
            }
        }

    /**
     * Forwards to the callback's onStart exactly like onStart, differing only in the log text.
     */
    public void onStatr() {
        YZXSDKLogger.i("onStatr");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    /**
     * Logs once for every touch event passed in, then forwards the event.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        YZXSDKLogger.i("dispatchTouchEvent");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.dispatchTouchEvent(ev);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXSDKLogger.i("onWindowFocusChanged");
        if (activityCallbacks != null) {
            for (ActivityProxyImlp callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }


    /**
     * Replaces the previous registration; passing null leaves no callback registered.
     */
    public void registerActivity(ActivityProxyImlp callback) {
        YZXSDKLogger.i("注册生命周期");
        this.activityCallbacks.clear();
        if (callback != null) {
            activityCallbacks.add(callback);
            Log.d("", "onCreate: registerActivity" + callback);
        }
    }


    /**
     * 下单
     *
     * @param  data
     * @param callback
     */

    public void onPayOrder(final YZXPayParams payParams, Map<String, Object> data, final YZXPayOrderCallback callback) {
        // A null map is replaced by a new one; a caller-supplied map is filled in place, so the
        // caller sees the added order fields.
        if (data == null) data = new HashMap<>();
        // Without an openid on the token, the method only logs and returns; neither the callback
        // nor any listener is told.
        if (TextUtils.isEmpty(getNTToken().getOpenid())) {
            YZXSDKLogger.i("未登录");
            return;
        }
        data.put("openid",getNTToken().getOpenid());
        // For channel id "10397", the openid just stored is overwritten with its URL-encoded form,
        // for example "a b" becomes "a+b" under URLEncoder's form encoding.
        if(ParameterMap.getChannelId().equals("10397")){
            data.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
        }
        Log.d("支付参数", "onPayOrder: "+data.toString());
        // Buy count and role level are sent as strings (for example buyNum 3 becomes "3"), and the
        // role name is URL-encoded; the other values go in as the getters return them.
        data.put("warename",payParams.getProductName());
        data.put("paybill",payParams.getPrice());
        data.put("count",payParams.getBuyNum()+"");
        data.put("extstr",payParams.getExtension1());
        data.put("serverid",payParams.getServerId());
        data.put("servername",payParams.getServerName());
        data.put("roleid",payParams.getRoleId());
        data.put("rolename",URLEncoder.encode(payParams.getRoleName()));
        data.put("rolelevel",payParams.getRoleLevel()+"");
        data.put("signature",payParams.getSign());
        data.put("cuid",getNTToken().getSdkUserID());
        data.put("cusername",getNTToken().getSdkUsername());
        data.put("cptradecode",payParams.getTradecode());
        data.put("props",payParams.getProps());
        Log.d("支付参数", "onPayOrder: "+data.toString());
        // The progress dialog stays up for the request and is dismissed in both the success and
        // the failure callback.
        final ProgressDialog dialog = ProgressManager.creat(getActivity());
        ProgressManager.show(dialog);
        APIManager.getInstance().onPayOrder(data, new JosnCallback<PayOrderModel>() {
            @Override
            public void onSuccess(final PayOrderModel result) {
                ProgressManager.dismiss(dialog);
                // With code 200 there are three outcomes: pay_limit 1 with a non-empty tip_msg
                // shows notice type 3 and stops; otherwise a pay_change other than 1 fills
                // payParams and calls callback.order; pay_change 1 does nothing further here.
                if(result.getCode()==200){
//                 下单成功
                    if(result.getData().getPay_limit() == 1 && !TextUtils.isEmpty(result.getData().getTip_msg())){
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(result.getData()), 3, null, null);
                    }else if(result.getData().getPay_change() != 1){
//                        拉起支付
                        YZXSDKLogger.i("示例平台下单成功,开始请求渠道支付");
                        // The server's order fields are written into the caller's own payParams,
                        // and callback.order receives that same object; extension1 and extension2
                        // both get the response's data value.
                        payParams.setPayNotifyUrl(result.getData().getNotifyurl());
                        payParams.setSign(result.getData().getSign());
                        payParams.setTime(result.getData().getTime());
                        payParams.setExtension1(result.getData().getData());
                        payParams.setOrderID(result.getData().getOrderid());
                        payParams.setTransid(result.getData().getTransid());
                        payParams.setExtension2(result.getData().getData());
                        payParams.setCkey(result.getData().getCkey());
                        payParams.setCorderid(result.getData().getCorderid());
                        payParams.setPaykey(result.getData().getPaykey());
                        payParams.setGamemoney(result.getData().getGamemoney());
                        payParams.setTradecode(result.getData().getTradecode());
                        payParams.setOrderData(result.getData().getOrderData());
                        payParams.setStatus(result.getData().getStatus());
                        payParams.setGoodsid(result.getData().getGoodsid());
                        payParams.setExtension(result.getData().getExtension());
                        payParams.setSzPayJson(result.getData().getSzPayJson());
                        callback.order(payParams);
                    }
                }else {
//                    下单失败
                    YZXSDKLogger.i("示例平台下单失败");
                    // A non-200 order response only shows a toast; the callback is not invoked.
                    Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a transport failure the toast is shown before the dialog is dismissed; the
                // callback is not invoked.
                YZXSDKLogger.i("示例平台下单失败");
                Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                ProgressManager.dismiss(dialog);
            }
        });
    }



    //    支付通道下单
    public void onPayOrder(final YZXPayParams payParams, final YZXPayOrderCallback callback){
        // Passes a null map, so onPayOrder starts from a new empty request map.
        onPayOrder(payParams, null, callback);
    }


    /**
     * The analytics parameters are stored even when the method then returns early because there is
     * no logged-in openid.
     */
    public void submitInfo(Map<String, Object> params, YZXAnalyticsParams yzxAnaParams) {
        YZXSDKLogger.i("上报事件数据类型: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏");
        YZXSDKLogger.i("当前上报类型: " + yzxAnaParams.getType());
        this.yzxAnalyticsParams = yzxAnaParams;
        if (params == null) params = new HashMap<>();
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid()))
            return;
        params.put("openid", getNTToken().getOpenid());
        if(ParameterMap.getChannelId().equals("10397")){
            params.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
        }
        params.put("serverid",yzxAnaParams.getServerid());
        params.put("servername",yzxAnaParams.getServername());
        params.put("roleid",yzxAnaParams.getRoleid());
        params.put("rolename",yzxAnaParams.getRolename());
        params.put("rolelevel",yzxAnaParams.getRolelevel());
        params.put("cpRoleSign",yzxAnaParams.getSignature());
        params.put("props",yzxAnaParams.getProps());
        params.put("type",yzxAnaParams.getType());

        // Type "3" records true in shared preferences under the player's openid; a later login
        // reads that key back into the token's agree flag.
        if("3".equals(yzxAnaParams.getType())){
            SharePreUtil.putBoolean(getActivity(),getNTToken().getOpenid(),true);
        }
        // The response body is ignored: success always reports code 37 with an empty message, and
        // failure reports code 38.
        APIManager.getInstance().submitInfo(params, new JosnCallback<InfoBean>() {
                    @Override
                    public void onSuccess(InfoBean result) {
                        onResult(37, "");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onResult(38, "");
                    }
                });
    }

    public void submitInfo(YZXAnalyticsParams yzxAnaParams){
        submitInfo(new HashMap<String, Object>(), yzxAnaParams);
    }

    /**
     * On success the raw response string is reported with code 37; on failure code 38 is reported
     * with a fixed message.
     */
    public void collect(Map<String, Object> map) {
        APIManager.getInstance().collect(map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                onResult(37, result);
            }

            @Override
            public void onFailure(Exception e) {
                onResult(38, "收集事件失败");
            }
        });
    }

    /**
     * Without a logged-in openid, code 48 goes to the listener and the request is skipped, so the
     * given callback never runs; copenid carries the token's sdkUserID.
     */
    public void checkLoadHome(YZXAnalyticsParams yzxAnaParams,StringCallback callback) {
        if(getNTToken()==null||TextUtils.isEmpty(getNTToken().getOpenid())){
            onResult(48);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("openid",getNTToken().getOpenid());
        params.put("copenid",getNTToken().getSdkUserID());
        params.put("serverid",yzxAnaParams.getServerid());
        params.put("roleid",yzxAnaParams.getRoleid());
        APIManager.getInstance().checkLoadHome(params,callback);
    }

    public void getChannelUserInfo(Map<String, Object> param, JosnCallback channelUserCallback) {
        APIManager.getInstance().getChannelToken(param, channelUserCallback);
    }

    /**
     * Unlike getChannelUserInfo, this variant passes the activity and takes a string callback.
     */
    public void getChannelUserInfo2(Map<String, Object> param, StringCallback callback) {
        APIManager.getInstance().getChannelToken2(getActivity(),param, callback);
    }

    /**
     * userPlayCheck and heartBeat both send an empty parameter map.
     */
    public void userPlayCheck(JosnCallback callback) {
        APIManager.getInstance().userPlayCheck(new HashMap<String, Object>(), callback);
    }

    public void heartBeat(JosnCallback callback) {
        APIManager.getInstance().heartBeat(new HashMap<String, Object>(), callback);
    }


    // 发送登录成功消息
    public void onLoginResult(final NTToken results, Map<String, Object> data, LoginStatus loginStatus) {
        // A null map is replaced, otherwise the caller's map is filled in place; the openid key
        // carries the channel's sdkUserID, and the server returns its own openid, which is later
        // written into the token.
        if (data == null) data = new HashMap<>();
        data.put("params", results.getExtension());
        data.put("openid", results.getSdkUserID());
        data.put("sdkindex", results.getSdkindex());
        data.put("username", results.getSdkUsername());
        data.put("nickname", results.getNickname());

        APIManager.getInstance().getToken(data, new JosnCallback<LoginModel>() {
            @Override
            public void onSuccess(final LoginModel model) {
                // A response with reg_limit 1 and a non-empty tip_msg shows notice type 2 and goes
                // no further: the token is not stored and no listener or loginStatus is called.
                if (model.getCode() == 200) {
                    // 查看用户是否实名
                    if (model.getData().getReg_limit() == 1&&!TextUtils.isEmpty(model.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(model.getData()), 2, null, null);
                    } else {
                        results.setOpnenid(model.getData().getOpenid());
                        results.setChannelid(model.getData().getChannelid());
                        results.setSign(model.getData().getSign());
                        results.setTimeStamp(model.getData().getTs());
                        results.setData(GsonUtil.GsonString(model));
                        results.setGameName(SDKTools.getAppName(YZXSDK.this.getActivity()));
                        results.setVersionId(ParameterMap.getChannelParam());
                        results.setGameId(ParameterMap.getGameId());
                        results.setChannelPackageId(results.getChannelPackageId());
                        results.setSuc(true);
                        // agree is true only when submitInfo with type "3" was earlier recorded on
                        // this device for the server openid just set on the token.
                        results.setAgree(SharePreUtil.getBoolean(getActivity(), results.getOpenid(), false));
                        // Storing the token, onAuthResult and loginStatus all run inside this
                        // loop, so they run once per listener; with no listener set, the token is
                        // not stored and loginStatus is not called, so setSDKListener must come
                        // before login.
                        for (YZXSDKListener listener : listeners) {
                            YZXSDK.this.tokenData = results;
                            YZXSDK.this.onAuthResult(results);
                            if (loginStatus != null) {
                                loginStatus.onSuccess(YZXSDK.this.tokenData);
                            }
                        }
                    }
                } else {
                    // A non-200 code and a transport failure both report code 5 with the same
                    // message.
                    onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onResult(5, "登录失败");
            }
        });
    }

    /**
     * Same flow as onLoginResult, but it goes through getToken2 with the activity and parses the
     * string response with Gson; it fills only the openid, channel, sign, timestamp, data and
     * success fields, leaving game name, version, game id and agree unset.
     */
    public void onLoginResult2(final NTToken results, Map<String, Object> data, LoginStatus loginStatus) {
        if (data == null) data = new HashMap<>();
        data.put("params", results.getExtension());
        data.put("openid", results.getSdkUserID());
        data.put("sdkindex", results.getSdkindex());
        data.put("username", results.getSdkUsername());
        data.put("nickname", results.getNickname());

        APIManager.getInstance().getToken2(getActivity(), data, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                LoginModel model = GsonUtil.GsonToBean(result, LoginModel.class);
                if (model.getCode() == 200) {
                    // 查看用户是否实名
                    if (model.getData().getReg_limit() == 1 && !TextUtils.isEmpty(model.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(model.getData()), 2, null, null);
                    } else {
                        results.setOpnenid(model.getData().getOpenid());
                        results.setChannelid(model.getData().getChannelid());
                        results.setSign(model.getData().getSign());
                        results.setTimeStamp(model.getData().getTs());
                        results.setData(GsonUtil.GsonString(model));
                        results.setSuc(true);
                        for (YZXSDKListener listener : listeners) {
                            YZXSDK.this.tokenData = results;
                            YZXSDK.this.onAuthResult(results);
                            if (loginStatus != null) {
                                loginStatus.onSuccess(YZXSDK.this.tokenData);
                            }
                        }
                    }
                } else {
                    onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onResult(5, "登录失败");
            }
        });
    }

    /**
     * Login without a status callback; the single-argument form below also passes a null data map.
     */
    public void onLoginResult(final NTToken results, Map<String, Object> data) {
        onLoginResult(results, data, null);
    }

    public void onLoginResult(NTToken results) {

        onLoginResult(results, null);

    }



    /**
     * Builds a new ProgressDialog on the current activity each time it is called and replaces the
     * reference that dissmiss uses.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    private void dissmiss() {
        // Any exception from dismiss is swallowed, including the case where showDialog never ran
        // and the field is still null.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Always returns false.
     */
    public boolean isAuto() {

        return false;
    }
}
