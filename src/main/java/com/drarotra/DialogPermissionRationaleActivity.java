/*
 * Shows a dialog that cannot be cancelled, for the permission code read from its intent. Asking
 * again makes the system request with that code as the request code. The answer reaches
 * onRequestPermissionsResult, goes on to RequestPermissionActivityListener, and the activity
 * finishes. Declining sends onRequestPermissionsResultDenied to Unity and finishes.
 */
package com.drarotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Shown over the game when the user denied a permission that needs a rationale. The user can ask
 * for the permission again, or decline it.
 */
public class DialogPermissionRationaleActivity extends Activity {
    /**
     * Used both as the permission and as the request code of the renewed request. It is
     * UNKNOWN_PERMISSION when the intent carries no such extra.
     */
    private int m_permission_code;

    @Override
    protected void onCreate(Bundle saved_instance_state) {
        super.onCreate(saved_instance_state);
        // Written under this key by RequestPermissionActivityListener.show_rationale_dialog_activity.
        m_permission_code = getIntent().getIntExtra("com.drarotra.permission_code", AndroidDangerousPermissions.UNKNOWN_PERMISSION);

        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_rationale_location)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_rationale_ask_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing the code as the request code brings the result back to
                        // onRequestPermissionsResult below, with that code as request_code.
                        ActivityCompat.requestPermissions(DialogPermissionRationaleActivity.this, new String[]{AndroidDangerousPermissions.get_permission_id(m_permission_code)}, m_permission_code);
                    }
                })
                .setNegativeButton(R.string.permission_rationale_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code goes to Unity as decimal text, and finish then takes this
                        // activity off the game.
                        NativeUtilities.send_message("onRequestPermissionsResultDenied", String.valueOf(m_permission_code));
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grant_results) {
        super.onRequestPermissionsResult(request_code, permissions, grant_results);
        RequestPermissionActivityListener.onRequestPermissionsResult(request_code, permissions, grant_results);
        finish();
    }
}
