package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public interface BannerListener {
    void onBannerAdLoaded();
    void onBannerAdLoadFailed(IronSourceError error);
    void onBannerAdClicked();
    void onBannerAdScreenPresented();
    void onBannerAdScreenDismissed();
    void onBannerAdLeftApplication();
}
