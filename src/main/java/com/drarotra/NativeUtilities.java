package com.drarotra;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The plug-ins' way to the Unity side: the game's activity and messages to its C# scripts.
 */
public class NativeUtilities {
    /**
     * The game object in the Unity scene that receives the messages sent here.
     */
    private final static String UNITY_RECEIVER_GAME_OBJECT = "DraroTraNativeReceiver";

    public static Activity get_activity() {
        return QAToolkitBridge.get_activity();
    }

    public static void send_message(String method, String message) {
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER_GAME_OBJECT, method, message);
    }
}
