/*
 * Drives the SDK end to end in Robolectric. It builds GameActivity, answers the privacy dialog and
 * the permission request as a player would, then calls init, login, order and role report in turn.
 * Each step blocks in until, which keeps idling the main looper so that replies APIManager posts
 * back to the main thread get run. A step starts only once the previous step's result has shown up
 * in a static flag, the SDK's login state or a captured order id.
 */
package com.lanlevio.platfrom.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Android's part, as Robolectric: starts the game, plays the player (privacy, permissions), then
 * the game's calls against the running stand-in server. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Polls up to 1000 times, idling the main looper and then sleeping 10 ms each round, so it
     * gives up after roughly 10 seconds plus the time the idles take. done is checked once more
     * after the loop, so a result that lands in the last round still passes.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer: is the stand-in server running?");
        }
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume before the test goes on.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Advances the looper's clock by 2.5 seconds, so main-thread work posted with delays up to
        // that long runs before the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("player agrees to the privacy dialog");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted before the last permission request is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        System.out.println("player grants " + Arrays.toString(asked));
        shadowOf(game.getApplication()).grantPermissions(asked);
        // One PERMISSION_GRANTED entry per asked permission, so the two arrays have the same
        // length; two names give {GRANTED, GRANTED}.
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Calls the activity's result handler directly, with request code 2 and the all-granted
        // results.
        game.onRequestPermissionsResult(2, asked, granted);
        until(() -> GameActivity.ready);

        // A channel login made up in the test: only the channel user id and the user name are set.
        NTToken user = new NTToken();
        user.setSdkUserID("channel-user-7");
        user.setSdkUsername("player7");
        YZXSDK.getInstance().onLoginResult(user, null, token -> System.out.println("login openid=" + token.getOpenid()));
        until(() -> YZXSDK.getInstance().isLogin());

        YZXPayParams pay = new YZXPayParams();
        pay.setProductName("60 gems");
        pay.setPrice("6");
        pay.setBuyNum(1);
        pay.setRoleName("hero");
        pay.setTradecode("cp-order-1");
        // A one-element array, so the lambda can store the order id while the variable itself
        // stays effectively final.
        String[] orderId = {null};
        YZXSDK.getInstance().onPayOrder(pay, params -> {
            orderId[0] = params.getOrderID();
            System.out.println("order id=" + params.getOrderID() + " sign=" + params.getSign());
        });
        until(() -> orderId[0] != null);

        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType("3");
        role.setServerid("1");
        role.setRoleid("hero-1");
        YZXSDK.getInstance().submitInfo(role);
        // Waits until the listener's onResult has last reported code 37 or 38.
        until(() -> GameActivity.lastResult == 37 || GameActivity.lastResult == 38);
    }
}
