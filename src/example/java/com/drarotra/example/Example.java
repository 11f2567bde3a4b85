package com.drarotra.example;

import android.content.pm.PackageManager;

import com.drarotra.AndroidDangerousPermissions;
import com.drarotra.CryptoUtilities;
import com.drarotra.GCDevicePermissions;
import com.drarotra.GCIronSourceAndroid;
import com.drarotra.GCIronSourceAndroidCallback;
import com.drarotra.GCUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

/**
 * The README's start: under Robolectric, does Unity's part (launches the game's activity) and, as
 * the game's C# scripts would, calls into the plug-ins and prints what comes back. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] arguments) {
        Result result = JUnitCore.runClasses(Example.class);
        result.getFailures().forEach(failure -> System.out.println("FAILED: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // Unity starts the game's activity
        GCUnityPlayerActivity activity = Robolectric.buildActivity(GCUnityPlayerActivity.class).setup().get();
        System.out.println("launched " + activity.getClass().getName());

        // C#: CryptoUtilities
        System.out.println("md5_string(\"hello\") = " + CryptoUtilities.md5_string("hello"));
        String secret = CryptoUtilities.arc4_encrypt("Plaintext", "Key");
        System.out.println("arc4_encrypt(\"Plaintext\", \"Key\") = " + secret + ", back: " + CryptoUtilities.arc4_decrypt(secret, "Key"));

        // C#: ask for location; the player allows it
        int location = AndroidDangerousPermissions.ACCESS_COARSE_LOCATION;
        System.out.println("can_request_permission(location) = " + GCDevicePermissions.can_request_permission(location));
        GCDevicePermissions.request_permission(location);
        activity.onRequestPermissionsResult(location, new String[]{AndroidDangerousPermissions.get_permission_id(location)}, new int[]{PackageManager.PERMISSION_GRANTED});

        // C#: a rewarded video, with a callback object that prints what it is told
        GCIronSourceAndroidCallback callback = (GCIronSourceAndroidCallback) Proxy.newProxyInstance(
                Example.class.getClassLoader(), new Class<?>[]{GCIronSourceAndroidCallback.class},
                (proxy, method, method_arguments) -> {
                    System.out.println("callback " + method.getName() + " " + method_arguments[0]);
                    return null;
                });
        GCIronSourceAndroid ads = GCIronSourceAndroid.instance();
        ads.init("example-app-key", "player-1", callback);
        ads.init_incent_video(true);
        ads.request_incent_video("daily_bonus", "rv_placement", false);

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received " + item.msg);
        }
    }
}
