package com.ironsource.adapters.supersonicads;

/*
 * Stand-in for the ironSource ads SDK, which is not served here: only the members the plug-ins
 * call. See IronSource for how its flows run.
 */
public class SupersonicConfig {
    private static final SupersonicConfig s_config = new SupersonicConfig();
    private boolean m_client_side_callbacks;

    public static SupersonicConfig getConfigObj() {
        return s_config;
    }

    public void setClientSideCallbacks(boolean client_side_callbacks) {
        m_client_side_callbacks = client_side_callbacks;
    }
}
