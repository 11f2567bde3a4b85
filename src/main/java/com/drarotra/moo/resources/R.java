package com.drarotra.moo.resources;

public final class R
{
    private R() {}

    public static final class xml
    {
        public static final int network_security_config = 0x7f0e0000;

        private xml()
        {
        }
    }

    public static final class string
    {
        public static final int AdMobAppId = 0x7f0b0000;
        public static final int GooglePlayGamesAppId = 0x7f0b0001;
        public static final int InternalVersion = 0x7f0b0002;

        private string()
        {
        }
    }

    public static final class drawable
    {
        public static final int default_notification_icon = 0x7f06006c;
        public static final int stub_18x18 = 0x7f06008f;
        public static final int stub_24x24 = 0x7f060090;
        public static final int stub_36x36 = 0x7f060091;
        public static final int stub_48x48 = 0x7f060092;
        public static final int zoo = 0x7f060095;

        private drawable()
        {
        }
    }
}
