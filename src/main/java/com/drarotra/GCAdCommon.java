/*
 * Holds shared string and int constants for ad and monetization reporting: event names, JSON field
 * keys, error codes, provider names and one delay value. Nothing here computes; the values matter
 * only where other code writes or compares them, so changing a string changes what that code emits
 * or matches.
 */
package com.drarotra;

public class GCAdCommon {

    /**
     * Event names follow a colon-separated path of prefix, area, format and event; rewarded video
     * has the full set of seven, including earned, failed and granted rewards.
     */
    public static final String EVENT_INCENT_VIDEO_DISMISSED = "CoreTech:Monetization:Video:Dismissed";
    public static final String EVENT_INCENT_VIDEO_DISPLAYED = "CoreTech:Monetization:Video:Displayed";
    public static final String EVENT_INCENT_VIDEO_FAILED_TO_LOAD = "CoreTech:Monetization:Video:FailedToLoad";
    public static final String EVENT_INCENT_VIDEO_PRESSED = "CoreTech:Monetization:Video:Pressed";
    public static final String EVENT_INCENT_VIDEO_REWARD_EARNED = "CoreTech:Monetization:Video:RewardEarned";
    public static final String EVENT_INCENT_VIDEO_REWARD_FAILED = "CoreTech:Monetization:Video:RewardFailed";
    public static final String EVENT_INCENT_VIDEO_REWARD_GRANTED = "CoreTech:Monetization:Video:RewardGranted";

    /**
     * Banner and interstitial events sit under Ads rather than Monetization and carry no reward
     * events; banners also have no dismissed event.
     */
    public static final String EVENT_BANNER_DISPLAYED = "CoreTech:Ads:Banner:Displayed";
    public static final String EVENT_BANNER_FAILED_TO_LOAD = "CoreTech:Ads:Banner:FailedToLoad";
    public static final String EVENT_BANNER_PRESSED = "CoreTech:Ads:Banner:Pressed";

    public static final String EVENT_INTERSTITIAL_DISMISSED = "CoreTech:Ads:Interstitial:Dismissed";
    public static final String EVENT_INTERSTITIAL_DISPLAYED = "CoreTech:Ads:Interstitial:Displayed";
    public static final String EVENT_INTERSTITIAL_FAILED_TO_LOAD = "CoreTech:Ads:Interstitial:FailedToLoad";
    public static final String EVENT_INTERSTITIAL_PRESSED = "CoreTech:Ads:Interstitial:Pressed";

    /**
     * Offerwall events mirror the rewarded video set one for one, differing only in the format
     * segment.
     */
    public static final String EVENT_OFFERWALL_DISMISSED = "CoreTech:Monetization:Offerwall:Dismissed";
    public static final String EVENT_OFFERWALL_DISPLAYED = "CoreTech:Monetization:Offerwall:Displayed";
    public static final String EVENT_OFFERWALL_FAILED_TO_LOAD = "CoreTech:Monetization:Offerwall:FailedToLoad";
    public static final String EVENT_OFFERWALL_PRESSED = "CoreTech:Monetization:Offerwall:Pressed";
    public static final String EVENT_OFFERWALL_REWARD_EARNED = "CoreTech:Monetization:Offerwall:RewardEarned";
    public static final String EVENT_OFFERWALL_REWARD_FAILED = "CoreTech:Monetization:Offerwall:RewardFailed";
    public static final String EVENT_OFFERWALL_REWARD_GRANTED = "CoreTech:Monetization:Offerwall:RewardGranted";

    /**
     * Keys for JSON payloads; identifier keys carry a GC_ prefix in their value while error, event
     * and reward keys do not, so the constant name is not always the key text.
     */
    public static final String JSON_KEY_ERROR_CODE_GC = "ERROR_CODE_GC";
    public static final String JSON_KEY_ERROR_CODE_SDK = "ERROR_CODE_SDK";
    public static final String JSON_KEY_EVENT_NAME = "EVENT_NAME";
    public static final String JSON_KEY_GUID = "GC_GUID";
    public static final String JSON_KEY_PLACEMENT_ALIAS = "GC_PLACEMENT_ALIAS";
    public static final String JSON_KEY_PLACEMENT_ID = "GC_PLACEMENT_ID";
    public static final String JSON_KEY_PROVIDER_ID = "GC_PROVIDER_ID";
    public static final String JSON_KEY_PROVIDER_NAME = "GC_PROVIDER_NAME";
    public static final String JSON_KEY_REWARD_AMOUNT = "REWARD_AMOUNT";
    public static final String JSON_KEY_REWARD_FAILED_MESSAGE = "REWARD_FAILED_MESSAGE";
    public static final String JSON_KEY_SDK_ERROR_MESSAGE = "SDK_ERROR_MESSAGE";

    public static final String DEFAULT_MESSAGE_STRING = "DEFAULT";

    /**
     * Each error code value equals its constant name, so it reads the same in logs and payloads.
     */
    public static final String ERROR_GC_INVALID_PLACEMENT = "ERROR_GC_INVALID_PLACEMENT";
    public static final String ERROR_GC_NOTHING_CACHED = "ERROR_GC_NOTHING_CACHED";
    public static final String ERROR_GC_SDK_REPORTED_ERROR = "ERROR_GC_SDK_REPORTED_ERROR";
    public static final String ERROR_GC_REWARDING_ERROR = "ERROR_GC_REWARDING_ERROR";
    public static final String ERROR_GC_POSSIBLE_NO_FILL = "ERROR_GC_POSSIBLE_NO_FILL";
    public static final String ERROR_GC_SYSTEM_NOT_INITIALIZED = "ERROR_GC_SYSTEM_NOT_INITIALIZED";

    public static final String PROVIDER_NAME_IRONSOURCE = "IronSource";
    public static final String PROVIDER_NAME_FYBER_OFFERWALL = "FyberOfferwall";

    /**
     * The value is 5000, with no unit in the name; its meaning depends on the code that reads it.
     */
    public static final int INTERSTITIAL_DISMISSAL_DELAY = 5000;

}
