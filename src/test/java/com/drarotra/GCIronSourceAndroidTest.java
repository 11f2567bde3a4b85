/*
 * Runs GCIronSourceAndroid under Robolectric and records what reaches its callback through a
 * dynamic proxy. Tests call the plug-in's public methods, and also its SDK listener methods such
 * as onOfferwallAdCredited directly. They then compare the callback names in order and fields of
 * each JSON payload: placement alias, event name, reward amount, and the plug-in's error code
 * beside the SDK's. The banner test also checks the shared layout from AdvertisingUtilities: its
 * parent, gravity, visibility and children.
 */
package com.drarotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCIronSourceAndroidTest {
    private GCUnityPlayerActivity m_activity;
    private GCIronSourceAndroid m_ads;
    /** The C# side: each callback it gets, as "method:json". */
    private final List<String> m_calls = new ArrayList<>();
    /**
     * Records the method name and its first argument, such as "banner_loaded_callback:{...}", and
     * returns null for every call.
     */
    private final GCIronSourceAndroidCallback m_callback = (GCIronSourceAndroidCallback) Proxy.newProxyInstance(
            GCIronSourceAndroidCallback.class.getClassLoader(), new Class<?>[]{GCIronSourceAndroidCallback.class},
            (proxy, method, arguments) -> {
                m_calls.add(method.getName() + ":" + arguments[0]);
                return null;
            });

    @Before
    public void start() {
        m_activity = TestSupport.start_launcher();
        // AdvertisingUtilities keeps its layout in a static field made only once, and it is listed
        // here with the plug-in and IronSource.
        TestSupport.reset_statics(GCIronSourceAndroid.class, IronSource.class, AdvertisingUtilities.class);
        m_ads = GCIronSourceAndroid.instance();
    }

    /** The callback names received, in order; then forgets them. */
    private List<String> take_calls() {
        List<String> names = new ArrayList<>();
        for (String call : m_calls) {
            // Cuts at the first colon: method names hold none, while the JSON after it may.
            names.add(call.substring(0, call.indexOf(':')));
        }
        m_calls.clear();
        return names;
    }

    private JSONObject payload(int index) throws Exception {
        String call = m_calls.get(index);
        // Parses the text after the first colon; the index counts calls since the last take_calls.
        return new JSONObject(call.substring(call.indexOf(':') + 1));
    }

    @Test
    public void init_settings_and_sdk_logging_reach_the_sdk() {
        // Logging is switched on before init, and the init line is among those expected under
        // NativeLogger's tag, each prefixed "IronSource-SDK: ".
        m_ads.enable_sdk_logging();
        m_ads.init("app-key", "player-1", m_callback);
        m_ads.set_user_id("player-2");
        m_ads.specify_gdpr_consent(true);

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DraroTra")) {
            lines.add(item.msg);
        }
        assertTrue(lines.contains("IronSource-SDK: API: init: application key app-key, user id player-1"));
        assertTrue(lines.contains("IronSource-SDK: API: setUserId: player-2"));
        assertTrue(lines.contains("IronSource-SDK: API: setConsent: true"));
    }

    @Test
    public void init_with_a_null_callback_leaves_the_ads_off() {
        // Were the offerwall shown or checked, its callbacks would reach the null callback object
        m_ads.init("app-key", "player-1", null);
        // There is no assertion: the test passes as long as none of these calls throws.
        m_ads.init_offerwall(true);
        m_ads.show_offerwall("store");
        m_ads.check_offerwall_account();
    }

    @Test
    public void offerwall_visit_is_shown_tracked_and_credited() throws Exception {
        m_ads.init("app-key", "player-1", m_callback);
        m_ads.init_offerwall(true);
        // Checking the account before any show gives no callback.
        m_ads.check_offerwall_account();
        assertTrue(m_calls.isEmpty());

        m_ads.show_offerwall("store");
        // Show and check give five calls in order; the credit of 5 arrives last, with its amount
        // as a string.
        m_ads.check_offerwall_account();
        assertEquals("store", payload(0).getString("GC_PLACEMENT_ALIAS"));
        assertEquals("CoreTech:Monetization:Offerwall:Displayed", payload(1).getString("EVENT_NAME"));
        assertEquals("CoreTech:Monetization:Offerwall:Dismissed", payload(2).getString("EVENT_NAME"));
        assertEquals("5", payload(4).getString("REWARD_AMOUNT"));
        assertEquals(Arrays.asList("offerwall_displayed_callback", "track_offerwall_action_callback",
                "offerwall_dismissed_callback", "track_offerwall_action_callback", "offerwall_reward_granted_callback"), take_calls());
        // A lifetime total sent again, as after the user cleared the app's data, grants nothing
        assertTrue(m_ads.onOfferwallAdCredited(8, 8, true));
        assertTrue(m_calls.isEmpty());

        m_ads.init_offerwall(false);
        // With init_offerwall(false), a credit of 3 returns false while 0 returns true. The only
        // call is the tracking of the earned reward; no reward is granted.
        assertFalse(m_ads.onOfferwallAdCredited(3, 8, false));
        assertTrue(m_ads.onOfferwallAdCredited(0, 8, false));
        assertEquals(Arrays.asList("track_offerwall_reward_earned_callback"), take_calls());
    }

    @Test
    public void offerwall_show_failure_tells_no_fill_from_other_errors() throws Exception {
        m_ads.init("app-key", "player-1", m_callback);
        m_ads.onOfferwallShowFailed(new IronSourceError(1023, "no fill"));
        m_ads.onOfferwallShowFailed(new IronSourceError(520, "no internet"));
        m_ads.onOfferwallShowFailed(null);

        // Payloads 0, 2 and 4 belong to the three failures in turn. 1023 maps to possible no fill
        // with the SDK code kept, 520 to an SDK error, and a null error to an SDK error with no
        // ERROR_CODE_SDK key.
        assertEquals("ERROR_GC_POSSIBLE_NO_FILL", payload(0).getString("ERROR_CODE_GC"));
        assertEquals(1023, payload(0).getInt("ERROR_CODE_SDK"));
        assertEquals("ERROR_GC_SDK_REPORTED_ERROR", payload(2).getString("ERROR_CODE_GC"));
        assertEquals("ERROR_GC_SDK_REPORTED_ERROR", payload(4).getString("ERROR_CODE_GC"));
        assertFalse(payload(4).has("ERROR_CODE_SDK"));
    }

    @Test
    public void incent_video_is_requested_shown_and_rewarded() throws Exception {
        m_ads.init("app-key", "player-1", m_callback);
        m_ads.request_incent_video("bonus", "rv_placement", false);
        // Before init_incent_video, a request fails at once with nothing cached.
        assertEquals("ERROR_GC_NOTHING_CACHED", payload(0).getString("ERROR_CODE_GC"));
        take_calls();

        m_ads.init_incent_video(true);
        m_ads.request_incent_video("bonus", "", false);
        assertEquals("ERROR_GC_INVALID_PLACEMENT", payload(1).getString("ERROR_CODE_GC"));
        m_ads.request_incent_video("bonus", "rv_placement", true);
        // These three calls give only two callbacks: first a loaded one, then the failure for the
        // empty placement at index 1. The caching request adds none.
        assertEquals(Arrays.asList("incent_video_loaded_callback", "incent_video_failed_to_load_callback"), take_calls());

        m_ads.request_incent_video("bonus", "rv_placement", false);
        assertEquals("bonus", payload(1).getString("GC_PLACEMENT_ALIAS"));
        assertEquals("10", payload(1).getString("REWARD_AMOUNT"));
        // Showing gives displayed, reward granted and dismissed, in that order; the reward carries
        // the alias and the placement's amount as "10".
        assertEquals(Arrays.asList("incent_video_displayed_callback", "incent_video_reward_granted_callback",
                "incent_video_dismissed_callback"), take_calls());

        m_ads.init_incent_video(false);
        m_ads.onRewardedVideoAdRewarded(new Placement("rv_placement", 10));
        m_ads.onRewardedVideoAdRewarded(new Placement("rv_placement", 0));
        assertEquals("ERROR_GC_REWARDING_ERROR", payload(2).getString("ERROR_CODE_GC"));
        m_ads.onRewardedVideoAdClicked(new Placement("rv_placement", 10));
        m_ads.onRewardedVideoAdShowFailed(new IronSourceError(509, "no fill"));
        assertEquals("ERROR_GC_POSSIBLE_NO_FILL", payload(4).getString("ERROR_CODE_GC"));
        // After a loaded callback, a reward of 10 is only tracked and a reward of 0 fails with a
        // rewarding error. A show failure is reported as failed to load.
        assertEquals(Arrays.asList("incent_video_loaded_callback", "track_incent_video_reward_earned_callback",
                "incent_video_reward_failed_callback", "incent_video_clicked_callback", "incent_video_failed_to_load_callback"), take_calls());
    }

    @Test
    public void interstitial_is_cached_or_shown() throws Exception {
        m_ads.init("app-key", "player-1", m_callback);
        m_ads.init_interstitial();
        m_ads.request_interstitial("level_end", "", true);
        // An empty placement fails as the first call; init_interstitial itself gives none.
        assertEquals("ERROR_GC_INVALID_PLACEMENT", payload(0).getString("ERROR_CODE_GC"));
        take_calls();

        m_ads.request_interstitial("level_end", "int_placement", true);
        m_ads.request_interstitial("level_end", "int_placement", true);
        assertTrue(m_ads.has_cached_interstitial());
        m_ads.request_interstitial("level_end", "int_placement", false);
        // Two caching requests each report loaded. A request without caching then shows the cached
        // ad, displayed then dismissed, and empties the cache.
        assertFalse(m_ads.has_cached_interstitial());
        assertEquals("level_end", payload(3).getString("GC_PLACEMENT_ALIAS"));
        assertEquals(Arrays.asList("interstitial_loaded_callback", "interstitial_loaded_callback",
                "interstitial_displayed_callback", "interstitial_dismissed_callback"), take_calls());

        // Not caching: loaded, then shown at once
        m_ads.request_interstitial("level_end", "int_placement", false);
        m_ads.onInterstitialAdClicked();
        m_ads.onInterstitialAdLoadFailed(new IronSourceError(509, "no fill"));
        m_ads.onInterstitialAdShowFailed(new IronSourceError(520, "no internet"));
        assertEquals("ERROR_GC_POSSIBLE_NO_FILL", payload(4).getString("ERROR_CODE_GC"));
        assertEquals("ERROR_GC_SDK_REPORTED_ERROR", payload(5).getString("ERROR_CODE_GC"));
        // Load and show failures both come through interstitial_failed_to_load_callback; 509 maps
        // to possible no fill, 520 to an SDK error.
        assertEquals(Arrays.asList("interstitial_loaded_callback", "interstitial_displayed_callback",
                "interstitial_dismissed_callback", "interstitial_clicked_callback",
                "interstitial_failed_to_load_callback", "interstitial_failed_to_load_callback"), take_calls());
    }

    @Test
    public void banner_lands_in_the_shared_layout_and_follows_the_calls() throws Exception {
        m_ads.init("app-key", "player-1", m_callback);
        m_ads.create_banner(0, "main_banner");
        // get_cleaned_activity_layout also removes every child, so the first banner is gone from
        // here on. The same layout object is kept for the later checks.
        RelativeLayout layout = AdvertisingUtilities.get_cleaned_activity_layout();
        assertSame(m_activity.findViewById(android.R.id.content), layout.getParent());
        // 0 puts the banner at the bottom, and the layout hangs from the content view that the
        // activity's addContentView fills.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout.getGravity());
        assertEquals("main_banner", payload(0).getString("GC_PLACEMENT_ALIAS"));
        assertEquals(Arrays.asList("banner_loaded_callback"), take_calls());

        m_ads.create_banner(1, "top_banner");
        IronSourceBannerLayout banner = (IronSourceBannerLayout) layout.getChildAt(0);
        assertEquals(1, layout.getChildCount());
        // 1 moves it to the top, with exactly one banner in the layout.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, layout.getGravity());

        m_ads.hide_banner();
        // Hiding uses GONE, not INVISIBLE.
        assertEquals(View.GONE, layout.getVisibility());
        m_ads.show_banner();
        assertEquals(View.VISIBLE, layout.getVisibility());

        m_ads.refresh_banner();
        // Refresh swaps in a new banner view. The old one is detached, the position stays at the
        // top, and a second loaded callback carries top_banner.
        assertNull(banner.getParent());
        assertEquals(1, layout.getChildCount());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, layout.getGravity());
        assertEquals("top_banner", payload(1).getString("GC_PLACEMENT_ALIAS"));

        m_ads.onBannerAdClicked();
        m_ads.onBannerAdLoadFailed(new IronSourceError(1023, "no fill"));
        // The click and the load failure report at indices 2 and 3; 1023 maps to possible no fill.
        assertEquals("ERROR_GC_POSSIBLE_NO_FILL", payload(3).getString("ERROR_CODE_GC"));
        m_ads.destroy_banner();
        // Destroy leaves the layout empty, and the list of callback names shows no call for it.
        assertEquals(0, layout.getChildCount());
        assertEquals(Arrays.asList("banner_loaded_callback", "banner_loaded_callback",
                "banner_clicked_callback", "banner_failed_to_load_callback"), take_calls());
    }
}
