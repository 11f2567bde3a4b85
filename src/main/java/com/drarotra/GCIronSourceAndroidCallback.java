/*
 * Defines the callbacks an implementing object must supply, grouped by ad format under the
 * existing comments. Every method returns nothing and takes one String, so the implementer learns
 * what happened only from which method is called and from that string.
 */
package com.drarotra;

public interface GCIronSourceAndroidCallback
{
    //Banners
    void banner_loaded_callback(String caller_id);
    void banner_clicked_callback(String caller_id);
    void banner_failed_to_load_callback(String caller_id);

    //Interstitials
    void interstitial_loaded_callback(String caller_id);
    void interstitial_displayed_callback(String caller_id);
    void interstitial_dismissed_callback(String caller_id);
    void interstitial_clicked_callback(String caller_id);
    void interstitial_failed_to_load_callback(String caller_id);

    //Incentifiable Video
    void incent_video_loaded_callback(String caller_id);
    /**
     * Reward success and failure are separate methods, so the outcome is told by which one is
     * called, not by the argument.
     */
    void incent_video_reward_granted_callback(String caller_id);
    void incent_video_reward_failed_callback(String caller_id);
    void incent_video_displayed_callback(String caller_id);
    void incent_video_dismissed_callback(String caller_id);
    void incent_video_clicked_callback(String caller_id);
    void incent_video_failed_to_load_callback(String caller_id);

    //Offerwall
    void track_offerwall_action_callback(String caller_id);
    void offerwall_loaded_callback(String caller_id);
    void offerwall_reward_granted_callback(String caller_id);
    void offerwall_reward_failed_callback(String caller_id);
    void offerwall_displayed_callback(String caller_id);
    void offerwall_dismissed_callback(String caller_id);
    void offerwall_clicked_callback(String caller_id);
    void offerwall_failed_to_load_callback(String caller_id);

    //Tracking rewards
    void track_incent_video_reward_earned_callback(String data);
    /**
     * Unlike the rest, these two take a data string rather than a caller id; this interface does
     * not fix that string's format.
     */
    void track_offerwall_reward_earned_callback(String data);
}
