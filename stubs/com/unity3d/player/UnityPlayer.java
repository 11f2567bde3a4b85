package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer (Unity is the host program and is not served here):
 * only the members the plug-ins use. A message sent to the game is written to the log.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String game_object, String method, String message) {
        Log.i("Unity", "UnitySendMessage: " + game_object + "." + method + "(" + message + ")");
    }
}
