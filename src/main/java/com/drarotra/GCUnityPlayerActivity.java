package com.drarotra;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity: Unity's activity, with permission results handed on to
 * RequestPermissionActivityListener.
 */
public class GCUnityPlayerActivity extends UnityPlayerActivity {
    @Override
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grant_results) {
        super.onRequestPermissionsResult(request_code, permissions, grant_results);
        RequestPermissionActivityListener.onRequestPermissionsResult(request_code, permissions, grant_results);
    }
}
