/*
 * Checks whether a companion package is installed and signed with an expected certificate, and
 * uses that check to decide whether QA logging is on, based on a boolean in a JSON settings file
 * on external storage. Calls run log → is_enabled → parse_qatoolkit_settings →
 * is_qatoolkit_available → does_qatoolkit_fingerprint_match, and each level caches its result in
 * static flags. The Activity used for package lookups is read by reflection from UnityPlayer's
 * static currentActivity field and kept once found. The version name is filled in only as a side
 * effect of the signature check.
 */
package com.drarotra;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/************************\
|*      QA Toolkit      *|
\************************/

public class QAToolkitBridge {
    private final static String QA_TOOLKIT_TAG = "QAToolkit";
    /**
     * Built once, when the class initializes, from the external storage root at that moment; later
     * changes to that root are not seen.
     */
    private final static String QA_TOOLKIT_PATH = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DraroTra", "QAToolkit").getAbsolutePath();
    private final static String QA_TOOLKIT_SETTINGS_PATH = new File(QA_TOOLKIT_PATH, "QAToolkit.settings").getAbsolutePath();
    private final static String QA_TOOLKIT_PACKAGE_NAME = "com.drarotra.qatoolkit";
    private final static String PLAYER_CLASS_NAME = "com.unity3d.player.UnityPlayer";
    private static Class<?> s_unity_player_class = null;
    private static Activity s_activity = null;
    private static boolean s_have_checked_for_qa_toolkit = false;
    private static boolean s_is_qa_toolkit_available = false;
    private final static String QA_TOOLKIT_OPTIONS_ENABLED_KEY = "QAToolkitOptionsEnabled";
    private static boolean s_is_qa_toolkit_options_enabled = false;
    private static boolean s_has_qa_toolkit_options_enabled_been_cached = false;
    /**
     * Stays "0.00" until the signature check finds the package, and also stays that way if the
     * package lookup fails.
     */
    private static String s_qa_toolkit_version_name = "0.00";

    public static Activity get_activity() {
        if (s_activity == null) {
            try {
                Class<?> player_class = get_player_class();
                // The field is static, so the object passed to get is ignored; if the class was
                // not found, getField throws and the catch below logs it, leaving s_activity null
                // so the next call tries again.
                s_activity = (Activity) player_class.getField("currentActivity").get(player_class);
            } catch (Exception exception) {
                NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "QAToolkitBridge: get_activity: Error getting currentActivity: " + exception.getMessage());
            }
        }
        return s_activity;
    }

    /**
     * Returns null when the class cannot be loaded, and keeps retrying Class.forName on later
     * calls because the cache is still null.
     */
    private static Class<?> get_player_class() {
        if (s_unity_player_class == null) {
            try {
                s_unity_player_class = Class.forName(PLAYER_CLASS_NAME);
            } catch (ClassNotFoundException exception) {
                NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "QAToolkitBridge: get_player_class: Error getting player class: " + exception.getMessage());
            }
        }
        return s_unity_player_class;
    }

    // Expected SHA-256 digest of the QA Toolkit app's signing certificate
    private static final byte[] s_qatoolkit_sha256_fingerprint = {(byte) 0xCB, (byte) 0x8A, (byte) 0x18, (byte) 0x92, (byte) 0x08, (byte) 0x48, (byte) 0xBE, (byte) 0xD1, (byte) 0xA0, (byte) 0x11, (byte) 0x91, (byte) 0x4A, (byte) 0xA2, (byte) 0x38, (byte) 0x4F, (byte) 0x0A, (byte) 0xA7, (byte) 0x48, (byte) 0x34, (byte) 0x39, (byte) 0xAC, (byte) 0x1B, (byte) 0x26, (byte) 0xA6, (byte) 0x79, (byte) 0xDD, (byte) 0xB3, (byte) 0xA8, (byte) 0x9E, (byte) 0x1D, (byte) 0xDD, (byte) 0xFA};

    private static boolean does_qatoolkit_fingerprint_match() {
        // Needs a non-null activity; is_qatoolkit_available only calls this after get_activity()
        // has returned one.
        PackageManager package_manager = get_activity().getPackageManager();

        Signature[] signatures;
        try {
            // Two lookups are made, one with GET_SIGNATURES for the certificates and one with no
            // flags for versionName; if the package is missing, the first throws and the version
            // name is never updated.
            PackageInfo package_info = package_manager.getPackageInfo(QA_TOOLKIT_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            signatures = package_info.signatures;
            s_qa_toolkit_version_name = package_manager.getPackageInfo(QA_TOOLKIT_PACKAGE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkit: does_qatoolkit_fingerprint_match: NameNotFoundException");
            return false;
        }
        if (signatures.length == 0) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkit: does_qatoolkit_fingerprint_match: no signatures found");
            return false;
        }

        // Only the first signer is hashed, so any other certificates in the array play no part in
        // the match.
        Signature active_signature = signatures[0];

        MessageDigest sha256;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkit: does_qatoolkit_fingerprint_match: NoSuchAlgorithmException");
            return false;
        }
        sha256.update(active_signature.toByteArray());
        byte[] active_fingerprint = sha256.digest();

        // A SHA-256 digest is 32 bytes and the stored table has 32 entries, so this branch is
        // reached only if the table's length is changed.
        if (active_fingerprint.length != s_qatoolkit_sha256_fingerprint.length) {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkit: does_qatoolkit_fingerprint_match: fingerprint lengths do not match");
            return false;
        }

        // Compares byte by byte and returns at the first index that differs, so the debug log
        // shows where the mismatch starts.
        for (int i = 0; i < active_fingerprint.length; ++i) {
            if (active_fingerprint[i] != QAToolkitBridge.s_qatoolkit_sha256_fingerprint[i]) {
                NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkit: does_qatoolkit_fingerprint_match: fingerprint mismatch at index " + i);
                return false;
            }
        }

        NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkit: does_qatoolkit_fingerprint_match: fingerprints matched");
        return true;
    }

    /**
     * Reports false while get_activity() finds no activity. Once it does, the flag is set before
     * the check runs, so the result is computed at most once. If the check throws, later calls
     * report false.
     */
    public static boolean is_qatoolkit_available() {
        if (!s_have_checked_for_qa_toolkit && get_activity() != null) {
            s_have_checked_for_qa_toolkit = true;
            s_is_qa_toolkit_available = does_qatoolkit_fingerprint_match();
        }
        return s_is_qa_toolkit_available;
    }

    public static String get_qatoolkit_path() {
        return QA_TOOLKIT_PATH;
    }

    public static String get_qatoolkit_version_name() {
        return s_qa_toolkit_version_name;
    }

    /**
     * Reads the settings file once per process, from the first call that finds an activity. Edits
     * made after that call are not picked up.
     */
    public static boolean is_enabled() {
        if (s_has_qa_toolkit_options_enabled_been_cached) {
            return s_is_qa_toolkit_options_enabled;
        }

        s_is_qa_toolkit_options_enabled = parse_qatoolkit_settings();
        // The cached flag copies s_have_checked_for_qa_toolkit, so while no activity exists each
        // call re-enters parsing and prints the enabled/not-enabled log line again.
        s_has_qa_toolkit_options_enabled_been_cached = s_have_checked_for_qa_toolkit;
        if (s_is_qa_toolkit_options_enabled) {
            NativeLogger.log_raw("QAToolkit Options is enabled!", QA_TOOLKIT_TAG);
        } else {
            NativeLogger.log_raw("QAToolkit Options is NOT enabled!", QA_TOOLKIT_TAG);
        }
        return s_is_qa_toolkit_options_enabled;
    }

    /**
     * Returns true only if the package is verified, the file opens and reads, the text parses as
     * JSON, and the key holds a boolean (org.json getBoolean also accepts the strings
     * "true"/"false" in any case); any other outcome returns false.
     */
    public static boolean parse_qatoolkit_settings() {
        // Check to see if QA Toolkit is installed
        if (!is_qatoolkit_available())
            return false;

        // Check if the settings file exists
        BufferedReader buffered_reader = null;
        NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "QAToolkitBridge: parse_qatoolkit_settings: Checking for QA Toolkit settings file at location " + QA_TOOLKIT_SETTINGS_PATH);
        try {
            StringBuilder stringbuilder = new StringBuilder();
            // A missing or unreadable file throws here and is turned into false by the outer
            // catch.
            buffered_reader = new BufferedReader(new FileReader(QA_TOOLKIT_SETTINGS_PATH));

            String line = buffered_reader.readLine();
            while(line != null) {
                // Lines are rejoined with the platform separator; JSON parsing ignores whitespace
                // between tokens, so the separator choice does not change the result.
                stringbuilder.append(line).append(System.lineSeparator());
                line = buffered_reader.readLine();
            }
            String options_file_contents = stringbuilder.toString();

            try {
                JSONObject json_options = new JSONObject(options_file_contents);
                return json_options.getBoolean(QA_TOOLKIT_OPTIONS_ENABLED_KEY);
            } catch (JSONException e) {
                return false;
            }

        } catch (Exception e) {
            return false;
        } finally {
            // The reader is closed on every path, including the early returns inside the try, and
            // any error while closing is swallowed.
            try {
                if(buffered_reader != null)
                    buffered_reader.close();
            } catch (Exception e) {
            }
        }
    }

    public static void log(String message) {
        QAToolkitBridge.log(message, null);
    }

    public static void log(String message, Map<String,?> data) {
        // Every log call goes through is_enabled; once its result is cached, this costs only a
        // flag read.
        if (!is_enabled())
            return;

        // With data, the map is appended as JSON after "=", e.g. message "score" with {points=5}
        // becomes score={"points":5}; with null data the message is logged unchanged.
        message = data == null ? message : message + "=" + new JSONObject(data).toString();

        NativeLogger.log_raw(message, QA_TOOLKIT_TAG);
    }
}
