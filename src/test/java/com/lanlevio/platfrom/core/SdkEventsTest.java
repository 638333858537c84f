/*
 * Robolectric tests of YZXSDK's local forwarding and state, with no server: lifecycle calls
 * reaching the registered activity proxy, listener events reaching the game's listener, settings
 * read from the config file and manifest, and the exit confirmation. Before each test a fresh
 * activity and the Events recorder are handed to the YZXSDK singleton.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkEventsTest {
    final Events events = new Events();
    final YZXSDK sdk = YZXSDK.getInstance();
    Activity activity;

    /** A channel's proxy that keeps each call with its arguments. */
    static class Proxy extends ActivityProxyImlp {
        /**
         * Compared as a whole list, so both order and arguments count; arrays in it compare by
         * identity, so the assertion proves the same array objects were passed on.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void onCreate() { calls.add("create"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onInstall() { calls.add("install"); }
        @Override public void onBackPressed() { calls.add("back"); }
        @Override public void attachBaseContext() { calls.add("attach"); }
        @Override public void onNewIntent(Intent intent) { calls.add(intent); }
        /**
         * Two entries per call: the codes as "request/result", then the Intent itself.
         */
        @Override public void onActivityResult(int request, int result, Intent data) { calls.add(request + "/" + result); calls.add(data); }
        @Override public void onRequestPermissionResult(int request, String[] permissions, int[] results) { calls.add(permissions); calls.add(results); }
        @Override public void onConfigurationChanged(Configuration config) { calls.add(config); }
        @Override public void onKeyDown(int keyCode, KeyEvent event) { calls.add(event); }
        @Override public void dispatchTouchEvent(MotionEvent ev) { calls.add(ev); }
        @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add(hasFocus); }
    }

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so dialogs and fragments can
        // be shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setActivity(activity);
        sdk.setSDKListener(events);
    }

    @Test
    public void lifecycleCallsReachTheRegisteredProxyWithTheirArguments() {
        Proxy first = new Proxy();
        Proxy proxy = new Proxy();
        sdk.registerActivity(first);
        // The test expects the later registration to replace the first: first receives nothing, as
        // the last assertion checks.
        sdk.registerActivity(proxy);
        Intent intent = new Intent("x");
        Configuration config = new Configuration();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
        String[] permissions = {"p"};
        int[] results = {0};
        sdk.onCreate();
        sdk.onStart();
        // onStatr is forwarded as another start, which is why "start" appears twice in the
        // expected list.
        sdk.onStatr();
        sdk.onRestart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
        sdk.onInstall();
        sdk.onBackPressed();
        sdk.attachBaseContext();
        sdk.onNewIntent(intent);
        sdk.onActivityResult(3, 4, intent);
        // Both spellings end at the proxy's onRequestPermissionResult, so permissions and results
        // appear twice.
        sdk.onRequestPermissionsResult(5, permissions, results);
        sdk.onRequestPermissionResult(5, permissions, results);
        sdk.onConfigurationChanged(config);
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        sdk.dispatchTouchEvent(touch);
        sdk.onWindowFocusChanged(true);
        // Mirrors the call order above; onNewIntent and onActivityResult both add the same intent
        // object.
        assertEquals(List.of("create", "start", "start", "restart", "resume", "pause", "stop", "destroy", "install",
                "back", "attach", intent, "3/4", intent, permissions, results, permissions, results, config, key, touch, true),
                proxy.calls);
        assertTrue(first.calls.isEmpty());
    }

    @Test
    public void listenerEventsReachTheGameAndLogoutClearsTheToken() {
        NTToken token = new NTToken();
        token.setSdkUserID("u1");
        // Storing a token makes the user count as logged in until onLogout.
        sdk.setNTToken(token);
        // These setters write into the current token, as the next two assertions check.
        sdk.setAntiAddictionStatus(2);
        sdk.setSupportAuth(true);
        assertEquals(2, token.getAntiAddictionStatus());
        assertTrue(token.isSupportAuth());
        sdk.onSwitchAccount();
        sdk.onPayResult(10, "paid");
        sdk.onAuthentication(1, true);
        // A code alone reaches the listener with an empty message, recorded as "30:".
        sdk.onResult(30);
        assertTrue(sdk.isLogin());
        // onLogout both tells the game and drops the stored token.
        sdk.onLogout();
        assertEquals(List.of("switch", "pay 10:paid", "authentication 1 true", "30:", "logout"), events.results);
        assertFalse(sdk.isLogin());
        assertNull(sdk.getNTToken());
    }

    @Test
    public void settingsComeFromTheConfigFileAndManifest() {
        assertEquals("demo-game-key-20001", sdk.getSDKParams(activity).getString("YZX_GAME_KEY"));
        // An unknown setting gives null, not "".
        assertNull(sdk.getSDKParams(activity).getString("NO_SUCH_KEY"));
        assertFalse(sdk.isDebug());
        assertTrue(sdk.usePrivacy(activity));
        // The same channel and game ids that ServerJobsTest uses when it recomputes the sign.
        assertEquals("10001", ParameterMap.getChannelId());
        assertEquals("20001", ParameterMap.getGameId());
        assertEquals("0_0", ParameterMap.getChannelParam());
        // Version code and name are those of the test application's package.
        assertEquals(1, ParameterMap.getLocalVersion(activity));
        assertEquals("1.0.3", ParameterMap.getLocalVersionName(activity));
    }

    @Test
    public void exitAsksFirstAndCancellingKeepsTheGame() {
        // toExitWithUI only asks; the negative button must leave the activity running.
        sdk.toExitWithUI();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真的要退出游戏嘛", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted before the activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
