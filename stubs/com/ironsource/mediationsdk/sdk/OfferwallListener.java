package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public interface OfferwallListener {
    void onOfferwallAvailable(boolean available);
    void onOfferwallOpened();
    void onOfferwallShowFailed(IronSourceError error);
    boolean onOfferwallAdCredited(int credits, int total_credits, boolean total_credits_flag);
    void onGetOfferwallCreditsFailed(IronSourceError error);
    void onOfferwallClosed();
}
