/*
 * Maps Android runtime (dangerous) permission strings to small integer codes and back, so a caller
 * can pass a permission around as an int, for instance as a permission request code. A static
 * initializer fills two HashMaps entry by entry: one from code to permission string, and one from
 * string to code. It then publishes each as an unmodifiable view. get_permission_id and
 * get_request_code read these maps and fall back to a sentinel when a key is absent: the string
 * "UNKNOWN_PERMISSION" in one direction and the code -1 in the other.
 */
package com.drarotra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * UseSparseArrays is suppressed because the code-to-string map is a HashMap keyed by boxed
 * Integer, and TargetApi M marks the class for the Android 6.0 runtime permission model.
 */
@SuppressLint("UseSparseArrays")
@TargetApi(Build.VERSION_CODES.M)
public class AndroidDangerousPermissions {

    /**
     * Returned by get_request_code for a string with no entry; it lies outside the 0 to 23 range
     * of real codes, so it cannot collide with one.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int UNKNOWN_PERMISSION = -1;

    /**
     * Codes run densely from 0 to 23, grouped by permission area; each one needs a matching entry
     * in both maps below, or lookups for it fall back to the unknown sentinel.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int READ_CALENDAR = 0;
    public static final int WRITE_CALENDAR = 1;

    public static final int CAMERA = 2;

    public static final int READ_CONTACTS = 3;
    public static final int WRITE_CONTACTS = 4;
    public static final int GET_ACCOUNTS= 5;

    public static final int ACCESS_FINE_LOCATION= 6;
    public static final int ACCESS_COARSE_LOCATION= 7;

    public static final int RECORD_AUDIO = 8;

    public static final int READ_PHONE_STATE = 9;
    public static final int CALL_PHONE = 10;
    public static final int READ_CALL_LOG = 11;
    public static final int WRITE_CALL_LOG = 12;

    public static final int ADD_VOICEMAIL = 13;
    public static final int USE_SIP = 14;
    public static final int PROCESS_OUTGOING_CALLS = 15;

    public static final int BODY_SENSORS = 16;

    public static final int SEND_SMS = 17;
    public static final int RECEIVE_SMS = 18;
    public static final int READ_SMS = 19;
    public static final int RECEIVE_WAP_PUSH = 20;
    public static final int RECEIVE_MMS = 21;

    public static final int READ_EXTERNAL_STORAGE = 22;
    public static final int WRITE_EXTERNAL_STORAGE = 23;

    /**
     * Both maps are assigned once in the static block below and are read-only afterwards; calling
     * put on either throws UnsupportedOperationException.
     */
    public static final Map<Integer, String> REQUEST_CODE_TO_PERMISSION_ID_MAP;
    public static final Map<String, Integer> PERMISSION_ID_TO_REQUEST_CODE_MAP;
    static {
        // The two maps must stay exact inverses, with 24 codes, 24 strings and one entry per pair,
        // so adding a permission means adding a constant and a put call in both sections.
        Map<Integer, String> constant_map = new HashMap<>();
        constant_map.put(READ_CALENDAR, Manifest.permission.READ_CALENDAR);
        constant_map.put(WRITE_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        constant_map.put(CAMERA,  Manifest.permission.CAMERA);

        constant_map.put(READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        constant_map.put(WRITE_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        constant_map.put(GET_ACCOUNTS, Manifest.permission.GET_ACCOUNTS);

        constant_map.put(ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        constant_map.put(ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);


        constant_map.put(RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);

        constant_map.put(READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        constant_map.put(CALL_PHONE, Manifest.permission.CALL_PHONE);
        constant_map.put(READ_CALL_LOG, Manifest.permission.READ_CALL_LOG);
        constant_map.put(WRITE_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);

        // ADD_VOICEMAIL is spelled as a literal string here and again in the reverse map, and the
        // two literals have to match character for character for the round trip to work.
        constant_map.put(ADD_VOICEMAIL, "com.android.voicemail.permission.ADD_VOICEMAIL");
        constant_map.put(USE_SIP, Manifest.permission.USE_SIP);
        constant_map.put(PROCESS_OUTGOING_CALLS, Manifest.permission.PROCESS_OUTGOING_CALLS);

        constant_map.put(BODY_SENSORS, Manifest.permission.BODY_SENSORS);

        constant_map.put(SEND_SMS, Manifest.permission.SEND_SMS);
        constant_map.put(RECEIVE_SMS, Manifest.permission.RECEIVE_SMS);
        constant_map.put(READ_SMS, Manifest.permission.READ_SMS);
        constant_map.put(RECEIVE_WAP_PUSH,Manifest.permission.RECEIVE_WAP_PUSH);
        constant_map.put(RECEIVE_MMS, Manifest.permission.RECEIVE_MMS);

        constant_map.put(READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        constant_map.put(WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the unmodifiable view escapes; the local HashMap is never referenced again, so the
        // published map cannot change.
        REQUEST_CODE_TO_PERMISSION_ID_MAP = Collections.unmodifiableMap(constant_map);

        Map<String, Integer> permissionid_constant_map = new HashMap<>();

        permissionid_constant_map.put(Manifest.permission.READ_CALENDAR,READ_CALENDAR);
        permissionid_constant_map.put(Manifest.permission.WRITE_CALENDAR,WRITE_CALENDAR);

        permissionid_constant_map.put( Manifest.permission.CAMERA,CAMERA);

        permissionid_constant_map.put( Manifest.permission.READ_CONTACTS,READ_CONTACTS);
        permissionid_constant_map.put( Manifest.permission.WRITE_CONTACTS,WRITE_CONTACTS);
        permissionid_constant_map.put( Manifest.permission.GET_ACCOUNTS,GET_ACCOUNTS);

        permissionid_constant_map.put( Manifest.permission.ACCESS_FINE_LOCATION,ACCESS_FINE_LOCATION);
        permissionid_constant_map.put( Manifest.permission.ACCESS_COARSE_LOCATION,ACCESS_COARSE_LOCATION);


        permissionid_constant_map.put( Manifest.permission.RECORD_AUDIO,RECORD_AUDIO);

        permissionid_constant_map.put( Manifest.permission.READ_PHONE_STATE,READ_PHONE_STATE);
        permissionid_constant_map.put( Manifest.permission.CALL_PHONE,CALL_PHONE);
        permissionid_constant_map.put( Manifest.permission.READ_CALL_LOG,READ_CALL_LOG);
        permissionid_constant_map.put( Manifest.permission.WRITE_CALL_LOG,WRITE_CALL_LOG);

        permissionid_constant_map.put( "com.android.voicemail.permission.ADD_VOICEMAIL",ADD_VOICEMAIL);
        permissionid_constant_map.put( Manifest.permission.USE_SIP,USE_SIP);
        permissionid_constant_map.put( Manifest.permission.PROCESS_OUTGOING_CALLS,PROCESS_OUTGOING_CALLS);

        permissionid_constant_map.put( Manifest.permission.BODY_SENSORS,BODY_SENSORS);

        permissionid_constant_map.put( Manifest.permission.SEND_SMS,SEND_SMS);
        permissionid_constant_map.put( Manifest.permission.RECEIVE_SMS,RECEIVE_SMS);
        permissionid_constant_map.put( Manifest.permission.READ_SMS,READ_SMS);
        permissionid_constant_map.put(Manifest.permission.RECEIVE_WAP_PUSH,RECEIVE_WAP_PUSH);
        permissionid_constant_map.put( Manifest.permission.RECEIVE_MMS,RECEIVE_MMS);

        permissionid_constant_map.put( Manifest.permission.READ_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE);
        permissionid_constant_map.put( Manifest.permission.WRITE_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE);

        PERMISSION_ID_TO_REQUEST_CODE_MAP = Collections.unmodifiableMap(permissionid_constant_map);

    }

    public static String get_permission_id(int mapped_permission)
    {
        // HashMap.get returns null for a code with no entry, for example get_permission_id(99) or
        // get_permission_id(UNKNOWN_PERMISSION), while get_permission_id(2) returns
        // Manifest.permission.CAMERA.
        String permission_id = REQUEST_CODE_TO_PERMISSION_ID_MAP.get(mapped_permission);

        if (permission_id == null){
            // The fallback is a plain string, not a real permission name, yet callers such as the
            // permission checks receive it as if it were one.
            permission_id = "UNKNOWN_PERMISSION";
        }

        return permission_id;
    }

    public static int get_request_code(String mapped_permission)
    {
        // Lookup is exact and case-sensitive: Manifest.permission.CAMERA gives 2, while any string
        // with no entry, and also a null argument on a HashMap, ends in UNKNOWN_PERMISSION.
        Integer permission_constant = PERMISSION_ID_TO_REQUEST_CODE_MAP.get(mapped_permission);

        if (permission_constant == null)
            return UNKNOWN_PERMISSION;

        return permission_constant.intValue();
    }
}
