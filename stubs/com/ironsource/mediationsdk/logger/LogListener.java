package com.ironsource.mediationsdk.logger;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int log_level);
}
