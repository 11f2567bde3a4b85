/*
 * Handles the result of a runtime permission request and reports it through
 * NativeUtilities.send_message, using a granted or denied event name and the request code as a
 * string. Only the first grant result is examined. The coarse-location request code gets extra
 * handling: after a denial that warrants a rationale, it starts a rationale activity and sends no
 * message from here.
 */
package com.drarotra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

public class RequestPermissionActivityListener {
    public static void onRequestPermissionsResult(int request_code, String[] permissions, int[] grant_results) {
        // TextUtils.join accepts Object[] or Iterable, not int[], so the results are boxed before
        // logging.
        Integer[] integer_grants = new Integer[grant_results.length];
        for (int i = 0; i < grant_results.length; ++i)
            integer_grants[i] = grant_results[i];
        NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, String.format("RequestPermissionActivityListener: onRequestPermissionsResult: request_code: %s, permissions: %s, grant_results: %s", request_code, TextUtils.join(",", permissions), TextUtils.join(",", integer_grants)));
        if (request_code == AndroidDangerousPermissions.ACCESS_COARSE_LOCATION) {
            // An empty result array counts as a denial, since the length check fails before index
            // 0 is read.
            if (grant_results.length > 0 && grant_results[0] == PackageManager.PERMISSION_GRANTED) {
                // User granted location permission
                NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "RequestPermissionActivityListener: onRequestPermissionsResult: Granted " + AndroidDangerousPermissions.get_permission_id(request_code));
                NativeUtilities.send_message("onRequestPermissionsResultGranted", String.valueOf(request_code));
            } else {
                // The rationale check returns false when the user has chosen not to be asked
                // again, so that case falls through to the denied message.
                if (ActivityCompat.shouldShowRequestPermissionRationale(NativeUtilities.get_activity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // User denied location permission and should be shown rationale
                    RequestPermissionActivityListener.show_rationale_dialog_activity(request_code);
                } else {
                    // user denied location permission and Don't Ask Again has been checked
                    NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "RequestPermissionActivityListener: onRequestPermissionsResult: Denied " + AndroidDangerousPermissions.get_permission_id(request_code));
                    NativeUtilities.send_message("onRequestPermissionsResultDenied", String.valueOf(request_code));
                }
            }
        } else if (grant_results.length > 0 && grant_results[0] == PackageManager.PERMISSION_GRANTED) {
            // User granted permission
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "RequestPermissionActivityListener: onRequestPermissionsResult: Granted " + AndroidDangerousPermissions.get_permission_id(request_code));
            NativeUtilities.send_message("onRequestPermissionsResultGranted", String.valueOf(request_code));
        } else {
            // User denied or revoked permission
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "RequestPermissionActivityListener: onRequestPermissionsResult: Denied " + AndroidDangerousPermissions.get_permission_id(request_code));
            NativeUtilities.send_message("onRequestPermissionsResultDenied", String.valueOf(request_code));
        }
    }
    private static void show_rationale_dialog_activity(int request_code) {
        Activity activity = NativeUtilities.get_activity();
        Intent intent = new Intent(activity, DialogPermissionRationaleActivity.class);
        // The request code is passed to the dialog activity under this extra key; the caller's
        // Activity is used as the context, so no new-task flag is added.
        intent.putExtra("com.drarotra.permission_code", request_code);
        activity.startActivity(intent);
    }
}
