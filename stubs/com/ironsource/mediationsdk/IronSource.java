package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. No ad network is reached. It keeps what it is told, writes its own lines to the
 * LogListener once one is set, and calls the listeners back on the calling thread: a load fills
 * and makes the ad ready; a show opens it, reports success and closes it; a rewarded video is
 * available once init and its listener are set, and a show rewards its placement; the offerwall
 * opens and closes, and a visit leaves a small test credit that the next credits check reports; a
 * banner load reports loaded; destroy detaches the banner.
 */
public class IronSource {
    /** The reward each rewarded video placement gives, and the credit an offerwall visit leaves. */
    private static final int STAND_IN_REWARD_AMOUNT = 10;
    private static final int STAND_IN_OFFERWALL_CREDIT = 5;
    /** The error code the SDK gives when it has no ad to show. */
    private static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private static LogListener s_log_listener;
    private static boolean s_adapters_debug;
    private static String s_user_id;
    private static String s_application_key;
    private static boolean s_consent;
    private static boolean s_initialized;

    private static OfferwallListener s_offerwall_listener;
    private static int s_offerwall_pending_credits;
    private static int s_offerwall_total_credits;

    private static RewardedVideoListener s_rewarded_video_listener;

    private static InterstitialListener s_interstitial_listener;
    private static boolean s_interstitial_ready;

    private static void log(String message) {
        if (s_log_listener != null)
            s_log_listener.onLog(IronSourceLogger.IronSourceTag.API, message, 1);
    }

    public static void setAdaptersDebug(boolean adapters_debug) {
        s_adapters_debug = adapters_debug;
        log("setAdaptersDebug: " + adapters_debug);
    }

    public static void setLogListener(LogListener log_listener) {
        s_log_listener = log_listener;
        log("setLogListener");
    }

    public static void setUserId(String user_id) {
        s_user_id = user_id;
        log("setUserId: " + user_id);
    }

    public static void setConsent(boolean consent) {
        s_consent = consent;
        log("setConsent: " + consent);
    }

    public static void init(Activity activity, String application_key) {
        s_application_key = application_key;
        s_initialized = true;
        log("init: application key " + application_key + ", user id " + s_user_id);
        announce_rewarded_video();
    }

    // Offerwall

    public static void setOfferwallListener(OfferwallListener offerwall_listener) {
        s_offerwall_listener = offerwall_listener;
        offerwall_listener.onOfferwallAvailable(true);
    }

    public static void showOfferwall() {
        log("showOfferwall");
        if (s_offerwall_listener == null)
            return;
        s_offerwall_listener.onOfferwallOpened();
        s_offerwall_pending_credits += STAND_IN_OFFERWALL_CREDIT;
        s_offerwall_listener.onOfferwallClosed();
    }

    public static void getOfferwallCredits() {
        log("getOfferwallCredits: " + s_offerwall_pending_credits + " pending");
        if (s_offerwall_listener == null)
            return;
        int credits = s_offerwall_pending_credits;
        s_offerwall_pending_credits = 0;
        s_offerwall_total_credits += credits;
        s_offerwall_listener.onOfferwallAdCredited(credits, s_offerwall_total_credits, false);
    }

    // Rewarded video

    public static void setRewardedVideoListener(RewardedVideoListener rewarded_video_listener) {
        s_rewarded_video_listener = rewarded_video_listener;
        announce_rewarded_video();
    }

    private static void announce_rewarded_video() {
        if (isRewardedVideoAvailable())
            s_rewarded_video_listener.onRewardedVideoAvailabilityChanged(true);
    }

    public static boolean isRewardedVideoAvailable() {
        return s_initialized && s_rewarded_video_listener != null;
    }

    public static void showRewardedVideo(String placement_name) {
        log("showRewardedVideo: " + placement_name);
        s_rewarded_video_listener.onRewardedVideoAdOpened();
        s_rewarded_video_listener.onRewardedVideoAdStarted();
        s_rewarded_video_listener.onRewardedVideoAdEnded();
        s_rewarded_video_listener.onRewardedVideoAdRewarded(new Placement(placement_name, STAND_IN_REWARD_AMOUNT));
        s_rewarded_video_listener.onRewardedVideoAdClosed();
    }

    // Interstitial

    public static void setInterstitialListener(InterstitialListener interstitial_listener) {
        s_interstitial_listener = interstitial_listener;
    }

    public static void loadInterstitial() {
        log("loadInterstitial");
        if (s_interstitial_listener == null)
            return;
        s_interstitial_ready = true;
        s_interstitial_listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return s_interstitial_ready;
    }

    public static void showInterstitial(String placement_name) {
        log("showInterstitial: " + placement_name);
        if (!s_interstitial_ready) {
            s_interstitial_listener.onInterstitialAdShowFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
            return;
        }
        s_interstitial_ready = false;
        s_interstitial_listener.onInterstitialAdOpened();
        s_interstitial_listener.onInterstitialAdShowSucceeded();
        s_interstitial_listener.onInterstitialAdClosed();
    }

    // Banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        log("createBanner");
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placement_name) {
        log("loadBanner: " + placement_name);
        if (banner.get_banner_listener() != null)
            banner.get_banner_listener().onBannerAdLoaded();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        log("destroyBanner");
        if (banner.getParent() instanceof ViewGroup)
            ((ViewGroup) banner.getParent()).removeView(banner);
    }
}
