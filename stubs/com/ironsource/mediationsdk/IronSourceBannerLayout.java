package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener m_banner_listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener banner_listener) {
        m_banner_listener = banner_listener;
    }

    BannerListener get_banner_listener() {
        return m_banner_listener;
    }
}
