package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's activity: it becomes UnityPlayer.currentActivity when created.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle saved_instance_state) {
        super.onCreate(saved_instance_state);
        UnityPlayer.currentActivity = this;
    }
}
