/*
 * Drives the plug-in's dangerous-permission handling through a launcher activity that is started
 * before each test: the code-to-name table, the grant and request checks, and the paths by which a
 * request result reaches Unity. Grants and the rationale flag are set on Robolectric shadows, and
 * results are delivered by calling onRequestPermissionsResult directly, so no system prompt is
 * involved. When location is denied while a rationale should show, the launcher hands over to
 * DialogPermissionRationaleActivity, and Unity hears nothing until a choice is made in that
 * dialog.
 */
package com.drarotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    private GCUnityPlayerActivity m_activity;

    @Before
    public void start() {
        // A new launcher is built for every test, and TestSupport clears the QA toolkit's cached
        // activity before building it.
        m_activity = TestSupport.start_launcher();
    }

    @Test
    public void codes_and_names_map_both_ways() {
        // Every code from READ_CALENDAR to WRITE_EXTERNAL_STORAGE must survive the trip from code
        // to name and back to code, so each code in that range needs a name of its own.
        for (int code = AndroidDangerousPermissions.READ_CALENDAR; code <= AndroidDangerousPermissions.WRITE_EXTERNAL_STORAGE; ++code) {
            assertEquals(code, AndroidDangerousPermissions.get_request_code(AndroidDangerousPermissions.get_permission_id(code)));
        }
        assertEquals(LOCATION, AndroidDangerousPermissions.get_permission_id(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION));
        // The number 24 is expected to lie outside the table and give the name string
        // "UNKNOWN_PERMISSION". In the other direction, an unknown name and null both give the
        // UNKNOWN_PERMISSION code rather than throwing.
        assertEquals("UNKNOWN_PERMISSION", AndroidDangerousPermissions.get_permission_id(24));
        assertEquals(AndroidDangerousPermissions.UNKNOWN_PERMISSION, AndroidDangerousPermissions.get_request_code("android.permission.NOT_A_PERMISSION"));
        assertEquals(AndroidDangerousPermissions.UNKNOWN_PERMISSION, AndroidDangerousPermissions.get_request_code(null));
    }

    @Test
    public void is_permission_granted_by_code_and_by_name() {
        assertFalse(GCDevicePermissions.is_permission_granted(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION));
        assertFalse(GCDevicePermissions.is_permission_granted(LOCATION));

        // Once the grant is made, both overloads must flip to true together, so the int code has
        // to resolve to the same permission name that was granted.
        shadowOf(m_activity.getApplication()).grantPermissions(LOCATION);
        assertTrue(GCDevicePermissions.is_permission_granted(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION));
        assertTrue(GCDevicePermissions.is_permission_granted(LOCATION));
    }

    @Test
    public void can_request_only_a_declared_permission_not_yet_granted() {
        // can_request_permission is false for CAMERA although CAMERA is not granted, so being
        // ungranted is not enough on its own; granting location then turns location's answer false
        // as well.
        assertTrue(GCDevicePermissions.can_request_permission(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION));
        assertFalse(GCDevicePermissions.can_request_permission(AndroidDangerousPermissions.CAMERA));

        shadowOf(m_activity.getApplication()).grantPermissions(LOCATION);
        assertFalse(GCDevicePermissions.can_request_permission(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void request_permission_result_reaches_unity() {
        // The request code handed to the activity is the permission's own code, which is why Unity
        // later sees 2 for CAMERA.
        GCDevicePermissions.request_permission(AndroidDangerousPermissions.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(m_activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(AndroidDangerousPermissions.CAMERA, request.requestCode);

        // Each result, including the cancelled one with empty arrays, yields exactly one Unity
        // message that carries the request code, and anything other than a grant is reported as
        // denied.
        m_activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        m_activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A cancelled request comes back with no results
        m_activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(Arrays.asList(
                "DraroTraNativeReceiver.onRequestPermissionsResultGranted(2)",
                "DraroTraNativeReceiver.onRequestPermissionsResultDenied(2)",
                "DraroTraNativeReceiver.onRequestPermissionsResultDenied(2)"), TestSupport.unity_messages());
    }

    @Test
    public void request_permission_already_granted_asks_nothing() {
        shadowOf(m_activity.getApplication()).grantPermissions(LOCATION);
        GCDevicePermissions.request_permission(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION);

        // A null here means requestPermissions was never called on the activity.
        assertNull(shadowOf(m_activity).getLastRequestedPermission());
    }

    @Test
    public void location_denied_without_rationale_reaches_unity_as_denied() {
        // This result arrives without any prior request and with the rationale flag at its default
        // of false, so the launcher reports the denial straight away with code 7 and starts no
        // activity.
        m_activity.onRequestPermissionsResult(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        assertNull(shadowOf(m_activity).getNextStartedActivity());
        assertEquals(Collections.singletonList("DraroTraNativeReceiver.onRequestPermissionsResultDenied(7)"), TestSupport.unity_messages());
    }

    @Test
    public void location_denied_with_rationale_asks_again_from_the_dialog() {
        DialogPermissionRationaleActivity dialog_activity = deny_location_with_rationale();
        // The denial is held back while the rationale dialog is up.
        assertTrue(TestSupport.unity_messages().isEmpty());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks are dispatched through a main-thread Handler message, so the
        // looper must be idled before the click listener has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The second request is made by the dialog activity, not the launcher, so its result has
        // to be delivered to that activity.
        ShadowActivity.PermissionsRequest request = shadowOf(dialog_activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{LOCATION}, request.requestedPermissions);
        assertEquals(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION, request.requestCode);

        dialog_activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList("DraroTraNativeReceiver.onRequestPermissionsResultGranted(7)"), TestSupport.unity_messages());
        // Either choice in the dialog ends with the dialog activity finishing after Unity has been
        // told.
        assertTrue(dialog_activity.isFinishing());
    }

    @Test
    public void location_denied_with_rationale_declined_from_the_dialog() {
        DialogPermissionRationaleActivity dialog_activity = deny_location_with_rationale();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("DraroTraNativeReceiver.onRequestPermissionsResultDenied(7)"), TestSupport.unity_messages());
        assertTrue(dialog_activity.isFinishing());
    }

    /** Denies location while a rationale should show, and brings up the activity that starts. */
    private DialogPermissionRationaleActivity deny_location_with_rationale() {
        // Makes shouldShowRequestPermissionRationale true for location, so the denial takes the
        // dialog path.
        shadowOf(m_activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        m_activity.onRequestPermissionsResult(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        Intent intent = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(DialogPermissionRationaleActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail this check instead of passing as zero.
        assertEquals(AndroidDangerousPermissions.ACCESS_COARSE_LOCATION, intent.getIntExtra("com.drarotra.permission_code", -1));
        // setup() runs the activity through create, start and resume, so whatever it shows on
        // start-up is up before the test clicks.
        return Robolectric.buildActivity(DialogPermissionRationaleActivity.class, intent).setup().get();
    }
}
