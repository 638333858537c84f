/*
 * Checks runtime permissions against an activity and sorts the outcome for callers.
 * checkAndRequestMorePermissions asks the system only for what is still missing; once the activity
 * receives the permission result, onRequestMorePermissionsResult re-checks the same list and
 * reports all granted, denied, or denied for good. Both go through denied, so the second pass
 * reads the live grant state rather than the result arrays handed to the activity.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests (API 23 and later).
 */
public class PermissionUtils {

    /**
     * Called only when every permission was already granted; the outcome of an actual request is
     * reported through PermissionCheckCallBack instead.
     */
    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Keeps the order of the input; an empty input gives an empty array, which both callers treat
     * as everything granted.
     */
    private static String[] denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * Asks for the permissions not granted yet; when all are granted, calls back at once.
     */
    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        String[] denied = denied(activity, permissions);
        // When nothing is missing no request is made, so the activity gets no permission result
        // for this requestCode.
        if (denied.length == 0) {
            callBack.onHasPermission();
        } else {
            // The answer arrives later in the activity's permission result with this requestCode,
            // not through callBack.
            activity.requestPermissions(denied, requestCode);
        }
    }

    /**
     * After a request: all granted; some denied (the system would ask again); or denied with
     * "don't ask again".
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        // One permission for which the system would still show a rationale is enough for the
        // ordinary denial, and the whole denied array is passed either way; e.g. with A denied for
        // good and B denied once, the call is onUserHasAlreadyTurnedDown(A, B).
        for (String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                callBack.onUserHasAlreadyTurnedDown(denied);
                return;
            }
        }
        // Reached only when shouldShowRequestPermissionRationale is false for every denied
        // permission; that method is also false for a permission that was never asked for, so
        // calling this before any request lands here too.
        callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
    }
}
