package com.drarotra;

import android.util.Log;

/**
 * Writes the plug-ins' log lines to android.util.Log, at the level each line is given.
 */
public class NativeLogger {
    private final static String LOG_TAG = "DraroTra";

    public enum LOG_LEVEL {
        VERBOSE,
        DEBUG,
        WARNING,
        ERROR
    }

    public static void log(LOG_LEVEL level, String message) {
        switch (level) {
            case VERBOSE:
                Log.v(LOG_TAG, message);
                break;
            case DEBUG:
                Log.d(LOG_TAG, message);
                break;
            case WARNING:
                Log.w(LOG_TAG, message);
                break;
            default:
                Log.e(LOG_TAG, message);
                break;
        }
    }

    /**
     * Writes the message as it is under the caller's own tag.
     */
    public static void log_raw(String message, String tag) {
        Log.i(tag, message);
    }
}
