/*
 * Robolectric tests of the SDK's server calls against FakePlatform: init, both login forms,
 * orders, role reports, event collection, the home check and two channel queries. Each test resets
 * YZXSDK's private singleton by reflection, starts a fresh fake server and activity, and registers
 * an Events recorder and an init counter. Replies are set per path before each call, and await
 * idles the main looper until the SDK's answer arrives. Assertions cover both what reaches the
 * game and the form the SDK posted, including the MD5 sign recomputed with the shipped game key.
 */
package com.lanlevio.platfrom.core;

import static com.lanlevio.platfrom.core.FakePlatform.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Lenient JSON with unquoted keys and single quotes, which the SDK's parser accepts; login
     * copies openid p42 and ts 99 from it into the token.
     */
    static final String LOGIN_OK = "{code:200,data:{openid:'p42',channelid:'10001',sign:'s1',ts:'99'}}";
    final Events events = new Events();
    FakePlatform platform;
    Activity activity;
    YZXSDK sdk;
    /**
     * Counts calls of the init callback; init is finished when it goes from 0 to 1.
     */
    int inits;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance gives each test a new YZXSDK, so no token, listener or flag
        // carries over from an earlier test.
        Field instance = YZXSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Binds the shipped port, which is why tearDown must stop it before the next test starts
        // another.
        platform = new FakePlatform();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = YZXSDK.getInstance();
        sdk.setSDKListener(events);
        // The init callback is static on YZXSDK, so it is replaced in every setUp and inits counts
        // only this test's calls.
        YZXSDK.setinitCallback(() -> inits++);
        sdk.setActivity(activity);
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    /**
     * A channel user as the game would report it; sdkUserID is what the SDK posts as openid.
     */
    static NTToken user(String id) {
        NTToken token = new NTToken();
        token.setSdkUserID(id);
        token.setSdkUsername("name-" + id);
        return token;
    }

    static YZXAnalyticsParams role(String type) {
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType(type);
        role.setServerid("s1");
        role.setRoleid("r1");
        return role;
    }

    /**
     * Logs in u1 against a successful reply and waits for the token the SDK passes to the status
     * callback.
     */
    NTToken login() throws Exception {
        platform.replies.put("sdk/login", LOGIN_OK);
        NTToken[] status = {null};
        sdk.onLoginResult(user("u1"), null, token -> status[0] = token);
        await(() -> status[0] != null);
        return status[0];
    }

    /** The message of the notice dialog (MfNoticeView) once it shows. */
    String notice() throws Exception {
        // The notice fragment is added with the tag "notice" once the reply is handled, so the
        // wait is on the fragment manager rather than on a listener result.
        await(() -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("notice");
        return ((TextView) fragment.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The same hash as GenerateSign, computed separately so a change in the SDK's signing shows up
     * as a mismatch.
     */
    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void initHandsOutGameUrlAndExtAndSendsSignedCommonParameters() throws Exception {
        platform.replies.put("sdk/init", "{code:200,data:{gameurl:'http://game/1',ext:'e1'}}");
        sdk.initialization(activity);
        await(() -> inits == 1);
        // A 200 reply with gameurl reaches the game as code 41 with the URL as message, while ext
        // is kept for getInitExt.
        assertEquals(List.of("41:http://game/1"), events.results);
        assertEquals("e1", sdk.getInitExt());
        Map<String, String> sent = platform.requests.get("sdk/init");
        assertEquals("10001", sent.get("channelid"));
        assertEquals("20001", sent.get("gameid"));
        assertEquals("com.lanlevio.platfrom", sent.get("packagename"));
        // Recomputes the sign from the sent ts and uuid in the SDK's order: ts, uuid, channel
        // 10001, game 20001, then the game key.
        assertEquals(md5(sent.get("ts") + sent.get("uuid") + "10001" + "20001" + "demo-game-key-20001"), sent.get("sign"));
    }

    @Test
    public void initNoticeShowsFirstAndConfirmingItFinishesInit() throws Exception {
        // A notice in the init reply holds init back: inits stays 0 until the notice is confirmed.
        platform.replies.put("sdk/init", "{code:200,data:{notice:{content:'停服维护公告'}}}");
        sdk.initialization(activity);
        assertEquals("停服维护公告", notice());
        assertEquals(0, inits);
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("notice");
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click posts work to the main looper; after idling, the init callback has run once
        // and the dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inits);
        assertFalse(fragment.getDialog() != null && fragment.getDialog().isShowing());
    }

    @Test
    public void initFailsOnAnotherCodeAnHttpErrorAndBadJson() throws Exception {
        // Three kinds of failure in turn: a non-200 code, no reply set (so the fake answers 500)
        // and a body that isn't JSON.
        String[] replies = {"{code:500,msg:'bad game'}", null, "not json"};
        for (int i = 0; i < replies.length; i++) {
            if (replies[i] != null) {
                platform.replies.put("sdk/init", replies[i]);
            } else {
                platform.replies.remove("sdk/init");
            }
            sdk.initialization(activity);
            // Copied into a local because the lambda can't capture i, which the loop changes.
            int expected = i + 1;
            // Each round waits for exactly one more result, so each failure is reported once.
            await(() -> events.results.size() == expected);
        }
        // All three end the same way: code 2 with the same message and a toast, and init never
        // counts as finished.
        assertEquals(List.of("2:YZX初始化错误 请检查您的参数", "2:YZX初始化错误 请检查您的参数", "2:YZX初始化错误 请检查您的参数"), events.results);
        assertEquals("初始化错误,请检查您的基本参数是否配置正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, inits);
    }

    @Test
    public void loginStoresTheServersTokenAndTellsTheGame() throws Exception {
        NTToken token = login();
        assertEquals("u1", platform.requests.get("sdk/login").get("openid"));
        // The token passed to the callback is the one the SDK stores and the one the listener
        // receives.
        assertSame(token, sdk.getNTToken());
        assertSame(token, events.auth);
        assertTrue(sdk.isLogin());
        // openid and the time stamp come from the reply; gameId and gameName from local settings.
        assertEquals("p42", token.getOpenid());
        assertEquals("99", token.getTimeStamp());
        assertEquals("20001", token.getGameId());
        assertEquals("YZX Game", token.getGameName());
        assertFalse(token.isAgree());
    }

    @Test
    public void realNameLimitShowsTheTipAndLoginFailureGives5() throws Exception {
        // reg_limit blocks login even with code 200: the tip is shown in the notice and no token
        // is stored.
        platform.replies.put("sdk/login", "{code:200,data:{reg_limit:1,tip_msg:'请先完成实名认证'}}");
        sdk.onLoginResult(user("u1"));
        assertEquals("请先完成实名认证", notice());
        assertNull(sdk.getNTToken());

        // A non-200 code in the body reaches the game as code 5 with the login-failure message.
        platform.replies.put("sdk/login", "{code:403,msg:'no'}");
        sdk.onLoginResult(user("u1"));
        await(() -> events.results.contains("5:登录失败"));
        assertFalse(sdk.isLogin());
    }

    @Test
    public void secondLoginFormSendsTheApplicationParametersAndAFailureGives5() throws Exception {
        platform.replies.put("sdk/login", LOGIN_OK);
        NTToken[] status = {null};
        sdk.onLoginResult2(user("u2"), null, token -> status[0] = token);
        await(() -> status[0] != null);
        Map<String, String> sent = platform.requests.get("sdk/login");
        // This form posts its own parameter set, such as userip "0", and signs it with the same
        // rule.
        assertEquals("0", sent.get("userip"));
        assertEquals(md5(sent.get("ts") + sent.get("uuid") + "10001" + "20001" + "demo-game-key-20001"), sent.get("sign"));
        assertEquals("p42", sdk.getNTToken().getOpenid());

        // With no reply the fake answers 500, which this form also reports as code 5.
        platform.replies.remove("sdk/login");
        sdk.onLoginResult2(user("u2"), null, token -> status[0] = token);
        await(() -> events.results.contains("5:登录失败"));
    }

    /**
     * price is posted as paybill and tradecode as cptradecode.
     */
    static YZXPayParams pay() {
        YZXPayParams pay = new YZXPayParams();
        pay.setPrice("6");
        pay.setBuyNum(1);
        pay.setRoleName("勇者");
        pay.setTradecode("cp-1");
        return pay;
    }

    @Test
    public void orderHandsTheServersOrderToTheCallback() throws Exception {
        // Orders carry the logged-in token's openid, so login must come first.
        login();
        platform.replies.put("sdk/order", "{code:200,data:{orderid:'o1',sign:'os',tradecode:'cp-1',notifyurl:'n1'}}");
        YZXPayParams[] ordered = {null};
        sdk.onPayOrder(pay(), params -> ordered[0] = params);
        // The loading dialog shows as soon as the order starts and is hidden once the reply is
        // handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> ordered[0] != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // orderid, sign and notifyurl from the reply fill the params handed back to the callback.
        assertEquals("o1", ordered[0].getOrderID());
        assertEquals("os", ordered[0].getSign());
        assertEquals("n1", ordered[0].getPayNotifyUrl());
        Map<String, String> sent = platform.requests.get("sdk/order");
        assertEquals("6", sent.get("paybill"));
        assertEquals("cp-1", sent.get("cptradecode"));
        assertEquals("p42", sent.get("openid"));
    }

    @Test
    public void payLimitShowsTheTipAndAFailedOrderToasts() throws Exception {
        login();
        // pay_limit works like reg_limit: the tip is shown and the callback never runs.
        platform.replies.put("sdk/order", "{code:200,data:{pay_limit:1,tip_msg:'超出充值限额'}}");
        YZXPayParams[] ordered = {null};
        sdk.onPayOrder(pay(), params -> ordered[0] = params);
        assertEquals("超出充值限额", notice());

        // An error code in the body only toasts; ordered[0] stays null through both cases because
        // the callback is never called.
        platform.replies.put("sdk/order", "{code:500}");
        sdk.onPayOrder(pay(), params -> ordered[0] = params);
        await(() -> "订单创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ordered[0]);
    }

    @Test
    public void roleReportNeedsLoginGives37Or38AndEnteringMarksTheUser() throws Exception {
        sdk.submitInfo(role("3"));
        // Idled first so that any posted work has run before checking that nothing was reported or
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.results.isEmpty());
        assertNull(platform.requests.get("sdk/role"));

        login();
        platform.replies.put("sdk/role", "{code:200}");
        sdk.submitInfo(role("3"));
        // A successful report reaches the game as code 37 with an empty message.
        await(() -> events.results.contains("37:"));
        assertEquals("r1", platform.requests.get("sdk/role").get("roleid"));
        assertEquals("p42", platform.requests.get("sdk/role").get("openid"));
        // With no reply the fake answers 500, which the role report turns into code 38.
        platform.replies.remove("sdk/role");
        sdk.submitInfo(role("4"));
        await(() -> events.results.contains("38:"));
        assertTrue(login().isAgree());
    }

    @Test
    public void collectPassesTheBodyOn() throws Exception {
        platform.replies.put("sdk/collect", "{code:200,data:{count:1}}");
        Map<String, Object> event = new HashMap<>();
        event.put("event", "open");
        // The map's entries are posted as form fields; a success passes the raw reply body on as
        // the message of code 37.
        sdk.collect(event);
        await(() -> events.results.contains("37:{code:200,data:{count:1}}"));
        assertEquals("open", platform.requests.get("sdk/collect").get("event"));
        platform.replies.remove("sdk/collect");
        sdk.collect(event);
        // A failed collect reaches the game as code 38 with its own message.
        await(() -> events.results.contains("38:收集事件失败"));
    }

    @Test
    public void homeCheckNeedsLoginThenPassesTheBody() throws Exception {
        String[] body = {null};
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(String result) {
                body[0] = result;
            }

            @Override
            public void onFailure(Exception e) {
            }
        };
        // Before login the home check answers the game at once with code 48; the assertion needs
        // no wait.
        sdk.checkLoadHome(role("3"), callback);
        assertEquals(List.of("48:"), events.results);
        login();
        platform.replies.put("sdk/home", "{code:200,data:{home:1}}");
        sdk.checkLoadHome(role("3"), callback);
        await(() -> body[0] != null);
        assertEquals("{code:200,data:{home:1}}", body[0]);
        // copenid carries the channel user id u1, not the platform's openid.
        assertEquals("u1", platform.requests.get("sdk/home").get("copenid"));
    }

    @Test
    public void channelUserInfoAndPlayCheckRepliesReachTheirCallbacks() throws Exception {
        platform.replies.put("sdk/play_check", "{code:200,data:{count:3}}");
        Object[] got = {null, null};
        // Neither channel query needs a login; both requests run at the same time.
        sdk.userPlayCheck(new JosnCallback() {
            @Override
            public void onSuccess(Object result) {
                got[0] = result;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        platform.replies.put("sdk/channel_token", "{code:200,data:{token:'t'}}");
        sdk.getChannelUserInfo2(new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String result) {
                got[1] = result;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        // The wait ends only when both callbacks have run.
        await(() -> got[0] != null && got[1] != null);
        // userPlayCheck hands over the parsed reply as maps, with JSON numbers as Double, hence
        // 3.0, while getChannelUserInfo2 passes the raw text on.
        assertEquals(3.0, ((Map<?, ?>) ((Map<?, ?>) got[0]).get("data")).get("count"));
        assertEquals("{code:200,data:{token:'t'}}", got[1]);
    }
}
