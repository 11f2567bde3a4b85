/*
 * Checks how QAToolkitBridge detects a companion QA toolkit package, along with its version name
 * and settings file, resetting every cached detection flag before each test so that each check
 * runs afresh. A toolkit is faked by installing a PackageInfo on the shadow package manager and by
 * writing a settings file into the toolkit folder. The tests expect a package whose signature does
 * not match to leave the bridge unavailable and disabled, and expect no check to be cached while
 * no activity is known.
 */
package com.drarotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QAToolkitBridgeTest {
    private GCUnityPlayerActivity m_activity;

    @Before
    public void start() {
        m_activity = TestSupport.start_launcher();
        TestSupport.set_static(QAToolkitBridge.class, "s_have_checked_for_qa_toolkit", false);
        TestSupport.set_static(QAToolkitBridge.class, "s_is_qa_toolkit_available", false);
        TestSupport.set_static(QAToolkitBridge.class, "s_has_qa_toolkit_options_enabled_been_cached", false);
        TestSupport.set_static(QAToolkitBridge.class, "s_is_qa_toolkit_options_enabled", false);
        // "0.00" is the version name reported when no toolkit is found, as the first test expects.
        TestSupport.set_static(QAToolkitBridge.class, "s_qa_toolkit_version_name", "0.00");
    }

    @Test
    public void toolkit_not_installed_is_not_available() {
        assertFalse(QAToolkitBridge.is_qatoolkit_available());
        assertEquals("0.00", QAToolkitBridge.get_qatoolkit_version_name());
        assertTrue(QAToolkitBridge.get_qatoolkit_path().endsWith("/DraroTra/QAToolkit"));
    }

    @Test
    public void toolkit_is_checked_once_the_activity_is_known() {
        // With both activity sources cleared, log and is_enabled run with no context; the later
        // version lookup must still find the package, so nothing may have been cached as absent.
        TestSupport.set_static(QAToolkitBridge.class, "s_activity", null);
        UnityPlayer.currentActivity = null;
        QAToolkitBridge.log("score");
        assertFalse(QAToolkitBridge.is_enabled());

        PackageInfo toolkit = new PackageInfo();
        toolkit.packageName = "com.drarotra.qatoolkit";
        toolkit.versionName = "2.5";
        toolkit.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(m_activity.getPackageManager()).installPackage(toolkit);
        UnityPlayer.currentActivity = m_activity;
        assertFalse(QAToolkitBridge.is_enabled());
        assertEquals("2.5", QAToolkitBridge.get_qatoolkit_version_name());
    }

    @Test
    public void toolkit_signed_by_another_key_stays_locked_even_with_its_settings_enabled() throws Exception {
        PackageInfo toolkit = new PackageInfo();
        toolkit.packageName = "com.drarotra.qatoolkit";
        toolkit.versionName = "2.5";
        toolkit.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(m_activity.getPackageManager()).installPackage(toolkit);

        File toolkit_folder = new File(QAToolkitBridge.get_qatoolkit_path());
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback.
        assertTrue(toolkit_folder.mkdirs() || toolkit_folder.isDirectory());
        try (FileWriter settings = new FileWriter(new File(toolkit_folder, "QAToolkit.settings"))) {
            settings.write("{\"QAToolkitOptionsEnabled\": true}");
        }

        assertFalse(QAToolkitBridge.is_qatoolkit_available());
        assertEquals("2.5", QAToolkitBridge.get_qatoolkit_version_name());
        // The settings are not honoured for this package: parsing reports false even though the
        // file enables the options.
        assertFalse(QAToolkitBridge.parse_qatoolkit_settings());
        assertFalse(QAToolkitBridge.is_enabled());

        QAToolkitBridge.log("score", Collections.singletonMap("level", 3));
        // A disabled bridge must not write the event under the QAToolkit log tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QAToolkit")) {
            assertFalse(item.msg.startsWith("score"));
        }
    }
}
