/*
 * Drives a subclass of the splash activity under Robolectric to check its startup sequence: an
 * image picked by orientation, a privacy consent dialog, a runtime permission request, and finally
 * the onMfSplashStop callback. launch creates the activity and runs 2.5 s of virtual main-looper
 * time, agreePrivacy accepts the latest dialog, and answer feeds back a permission result.
 * Preferences read through SharePreUtil persist between activities within one test, which lets the
 * denial test launch a second splash that sees the first one's consent and denial time.
 */
package com.lanlevio.platfrom.view.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.platfrom.R;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * answer asserts that the activity requested exactly these permissions, in this order.
     */
    static final String[] SHIPPED = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** A game's splash: records that the splash ended. */
    public static class GameSplash extends YZXSplashActivity {
        /**
         * Set only by the override below, so a true value proves the splash reached its stop
         * callback.
         */
        boolean stopped;

        @Override
        public void onMfSplashStop() {
            stopped = true;
        }
    }

    private GameSplash launch() {
        GameSplash activity = Robolectric.buildActivity(GameSplash.class).setup().get();
        // Advances the paused main looper's clock so delayed posts up to 2.5 s run; a splash step
        // scheduled later than that would not have run when launch returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return activity;
    }

    private static void agreePrivacy() {
        // Takes the most recently created dialog; if none was shown, the cast or isShowing call
        // fails the test.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the caller checks stored consent or the
        // permission request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawableOf(GameSplash activity) {
        ImageView image = activity.findViewById(R.id.spl);
        // The shadow records the resource id the drawable was loaded from, so it can be compared
        // directly with R.drawable constants.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void answer(GameSplash activity, boolean granted, boolean askAgain) {
        // Null here, and the test fails, when the activity never requested permissions.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(SHIPPED, asked);
        if (granted) {
            // Granting in the shadow application keeps later permission checks consistent with the
            // results passed below.
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        for (String permission : asked) {
            // askAgain drives shouldShowRequestPermissionRationale: with a denial, true is treated
            // by the tests as a plain denial that stores a time, false as a permanent one that
            // does not.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Robolectric shows no system permission dialog, so the result is delivered directly;
        // request code 2 is expected to match the activity's request.
        activity.onRequestPermissionsResult(2, asked, results);
    }

    @Test
    public void splashShowsImageThenPrivacyThenPermissionsThenStops() {
        GameSplash activity = launch();
        assertEquals(R.drawable.splash_p, drawableOf(activity));
        agreePrivacy();
        assertTrue(SharePreUtil.getBoolean(activity, "Privacy", false));
        answer(activity, true, false);
        assertTrue(activity.stopped);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesTheLandscapeImage() {
        assertEquals(R.drawable.splash_l, drawableOf(launch()));
    }

    @Test
    public void plainDenialStopsAndSkipsTheRequestFor48Hours() {
        GameSplash first = launch();
        agreePrivacy();
        answer(first, false, true);
        assertTrue(first.stopped);
        assertNotEquals(0L, SharePreUtil.getLong(first, "PermissionDeniedTime", 0));

        // consent is remembered and the denial is recent: no dialog, no request
        ShadowAlertDialog.reset();
        GameSplash second = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertTrue(second.stopped);
    }

    @Test
    public void denialForGoodStopsWithoutStoringTheTime() {
        GameSplash activity = launch();
        agreePrivacy();
        answer(activity, false, false);
        assertTrue(activity.stopped);
        assertEquals(0L, SharePreUtil.getLong(activity, "PermissionDeniedTime", 0));
    }

    @Test
    public void privacyLinksOpenTheAgreementsInWebViewDialogs() {
        launch();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TextView content = privacy.findViewById(R.id.mf_info_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        String[] expected = {"http://127.0.0.1:18765/agreement/user", "http://127.0.0.1:18765/agreement/privacy"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            // Each click is expected to open a new dialog whose content view is a WebView, so the
            // latest dialog is re-read on every pass.
            WebView web = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals(expected[i], shadowOf(web).getLastLoadedUrl());
        }
        assertEquals(2, links.length);
        assertTrue(privacy.isShowing());
    }
}
