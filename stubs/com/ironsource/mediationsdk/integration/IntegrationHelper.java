package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "stand-in SDK: no ad network adapters to validate for " + activity.getPackageName());
    }
}
