package com.ironsource.mediationsdk;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
