/*
 * Starts the launcher activity and checks that it becomes the activity both Unity and the
 * plug-in's utilities see. It also checks that a message sent through the utilities is logged as
 * one call on the DraroTraNativeReceiver object.
 */
package com.drarotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcher_becomes_the_plugins_activity_and_messages_reach_unity() {
        GCUnityPlayerActivity activity = TestSupport.start_launcher();

        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, NativeUtilities.get_activity());

        NativeUtilities.send_message("onTest", "hello");
        assertEquals(Collections.singletonList("DraroTraNativeReceiver.onTest(hello)"), TestSupport.unity_messages());
    }
}
