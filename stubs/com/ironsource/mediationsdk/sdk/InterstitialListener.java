package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public interface InterstitialListener {
    void onInterstitialAdReady();
    void onInterstitialAdLoadFailed(IronSourceError error);
    void onInterstitialAdOpened();
    void onInterstitialAdClosed();
    void onInterstitialAdShowSucceeded();
    void onInterstitialAdShowFailed(IronSourceError error);
    void onInterstitialAdClicked();
}
