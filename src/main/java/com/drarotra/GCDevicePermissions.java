/*
 * Checks and requests Android runtime permissions for the activity returned by
 * NativeUtilities.get_activity, taking either a permission string or an integer code that
 * AndroidDangerousPermissions turns into one. can_request_permission first loads, once, the
 * permission list declared in the app manifest into static fields. It then allows a request only
 * for a declared permission that is not yet granted. request_permission skips the system prompt
 * when the permission is already held, and otherwise starts an asynchronous request whose request
 * code is the same integer.
 */
package com.drarotra;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class GCDevicePermissions {

    /**
     * Set only after a load that didn't throw, so a failed load is retried on the next call, while
     * a null PackageInfo still counts as loaded.
     */
    private static boolean s_loaded_definition = false;
    private static  String[] s_defined_permissions;

    /*
     * If Android, check if the user authorized/unauthorized a particular permission.
     */
    public static boolean is_permission_granted(int permission_request_code) {
        String permission_id = AndroidDangerousPermissions.get_permission_id(permission_request_code);
        return is_permission_granted(permission_id);
    }

    /*
     * If Android, check if the user authorized/unauthorized a particular permission.
     */
    public static boolean is_permission_granted(String permission_id) {
        // Any exception, such as no activity being available, is logged and reported as not
        // granted, so callers cannot tell an error from a denial.
        try {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "GCDevicePermissions: is_permission_granted: checking permission: " + permission_id);
            if (ContextCompat.checkSelfPermission(NativeUtilities.get_activity(), permission_id) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "GCDevicePermissions: is_permission_granted: Error checking permission: " + permission_id + " Exception: " + e.toString());
            return false;
        }
    }

    /*
     * Checks if we can request a specific permission.
     */
    public static boolean can_request_permission(int permission_request_code) {
        load_defined_permissions();

        // A manifest with no requested permissions leaves the array null, and then nothing can be
        // requested.
        if (s_defined_permissions == null || s_defined_permissions.length <= 0) {
            return false;
        }

        String permission_id = AndroidDangerousPermissions.get_permission_id(permission_request_code);
        // Linear scan over the manifest list: CAMERA (2) declared and not granted gives true,
        // declared and granted gives false, and an undeclared or unknown code gives false.
        for (int i = 0; i < s_defined_permissions.length; i++) {
            if (s_defined_permissions[i].equals(permission_id)) {
                return !is_permission_granted(permission_request_code);
            }
        }

        return false;
    }

    /**
     * If Android, send a request for explicit permission if the user has not previously authorized the
     * permission. This method is asynchronous, and returns immediately.
     */
    public static void request_permission(int permission_request_code) {
        String permission_id = AndroidDangerousPermissions.get_permission_id(permission_request_code);

        if (is_permission_granted(permission_request_code)) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, String.format("GCDevicePermissions: request_permission: Permission '%s' already granted! Request code: %d", permission_id, permission_request_code));
            return;
        }

        try {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, String.format("GCDevicePermissions: request_permission: Now requesting permission '%s', request code: %d", permission_id, permission_request_code));
            // Passing the integer code as requestCode lets the result callback map it back through
            // get_permission_id.
            ActivityCompat.requestPermissions(NativeUtilities.get_activity(), new String[]{permission_id}, permission_request_code);
        } catch (Exception e) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, String.format("GCDevicePermissions: request_permission: Error requesting permission '%s', request code: %d. Exception: %s", permission_id, permission_request_code, e.toString()));
        }
    }

    // private methods

    private static void load_defined_permissions()
    {
        if (s_loaded_definition) {
            return;
        }

        try {
            Activity activity = NativeUtilities.get_activity();
            // The requestedPermissions field is only filled when GET_PERMISSIONS is passed.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                s_defined_permissions = packageInfo.requestedPermissions;
            }
            s_loaded_definition = true;
        } catch (Exception e) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "GCDevicePermissions: load_defined_permissions: Exception loading permissions defined in AndroidManifest: " + e.toString());
        }

    }
}
