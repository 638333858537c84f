/*
 * Sends every platform request as a form POST on a pooled background thread and delivers the
 * outcome on the main thread. Each public method only picks a path from URLConstant. The
 * JosnCallback overload wraps the caller's callback in a StringCallback that parses the body with
 * Gson. Every overload ends in the five-argument post, which builds the URL and the parameter map
 * and schedules request. The instance is created on the first getInstance call and keeps one
 * cached thread pool for all requests.
 */
package com.lanlevio.platfrom.api;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.net.http.URLConstant;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The platform's requests. Each posts its fields and the common parameters (with their sign) as
 * a form to its path (fields without a value left out), off the main thread, and hands the reply
 * to the callback on the main thread; a failed connection, an HTTP error or a reply that can't
 * be parsed goes to onFailure.
 */
public class APIManager {
    private static APIManager instance;
    /**
     * A cached pool reuses idle threads and starts new ones as needed, so several requests can be
     * in flight at once and their replies may arrive in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    public void init(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.INIT, map, callback);
    }

    public void getToken(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.LOGIN, map, callback);
    }

    /**
     * Unlike getToken, it uses the caller's activity for the settings lookup and
     * ParameterMap.getParam() for the common parameters, and it hands back the raw reply string.
     */
    public void getToken2(Activity activity, Map<String, Object> map, StringCallback callback) {
        post(activity, URLConstant.LOGIN, map, ParameterMap.getParam(), callback);
    }

    public void getChannelToken(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.CHANNEL_TOKEN, map, callback);
    }

    public void getChannelToken2(Activity activity, Map<String, Object> map, StringCallback callback) {
        post(activity, URLConstant.CHANNEL_TOKEN, map, ParameterMap.getParam(), callback);
    }

    public void onPayOrder(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.PAY_ORDER, map, callback);
    }

    public void submitInfo(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.SUBMIT_INFO, map, callback);
    }

    /**
     * collect and checkLoadHome take a StringCallback, so their replies reach the caller unparsed.
     */
    public void collect(Map<String, Object> map, StringCallback callback) {
        post(URLConstant.COLLECT, map, callback);
    }

    public void checkLoadHome(Map<String, Object> map, StringCallback callback) {
        post(URLConstant.CHECK_LOAD_HOME, map, callback);
    }

    public void userPlayCheck(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.PLAY_CHECK, map, callback);
    }

    public void heartBeat(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.HEART_BEAT, map, callback);
    }

    public void deliverNotify(Map<String, Object> map, JosnCallback<?> callback) {
        post(URLConstant.DELIVER_NOTIFY, map, callback);
    }

    /**
     * Calls that pass no activity use the SDK's current one and ParameterMap's shared common
     * parameters.
     */
    private void post(String path, Map<String, Object> map, StringCallback callback) {
        post(YZXSDK.getInstance().getActivity(), path, map, ParameterMap.getInstance().getParameterMap(), callback);
    }

    private <T> void post(String path, Map<String, Object> map, final JosnCallback<T> callback) {
        post(path, map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                T model;
                try {
                    // Parsing uses the type argument of the caller's JosnCallback subclass. Gson
                    // reports malformed JSON as a RuntimeException, which becomes onFailure.
                    model = GsonUtil.GsonToBean(result, callback.getType());
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's own onSuccess is
                // not taken for a parse failure and followed by an extra onFailure.
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    private void post(Activity activity, String path, Map<String, Object> map, Map<String, Object> common,
                      final StringCallback callback) {
        // The SERVER_URL setting and the path are joined by plain concatenation, with no separator
        // added.
        final String url = YZXSDK.getInstance().getSDKParams(activity).getString(URLConstant.SERVER_URL) + path;
        // Copies the common parameters first and then lays the call's own fields over them, so a
        // key present in both takes the call's value; neither given map is changed.
        final Map<String, Object> params = new HashMap<>(common);
        if (map != null) {
            params.putAll(map);
        }
        // Everything inside runs off the calling thread, since request blocks on the network.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(url, params);
                    // Success and an IOException both go back through runOnMainThread, so the
                    // caller's callback runs there in either case.
                    YZXSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    YZXSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the form body, sends it and returns the whole reply as a UTF-8 string. It throws
     * IOException on a connection failure, a timeout or any status other than 200.
     */
    private static String request(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Entries with a null value are dropped entirely, so the server sees the field as
            // absent rather than as the text null.
            if (entry.getValue() == null) {
                continue;
            }
            // Separators go only between fields, so {a=1, b=x y} becomes a=1&b=x+y; HashMap order
            // means the field order can change from run to run.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits on connecting and on each read keep a stalled server from holding
            // a pool thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Only 200 counts as success; other 2xx codes such as 204 also throw.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until the end of the stream, so a reply of any length is
                // collected.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every exception path, so the connection is always released.
            connection.disconnect();
        }
    }
}
