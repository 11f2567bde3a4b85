package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public final class ConsumeParams {
    private final String m_purchase_token;

    private ConsumeParams(String purchase_token) {
        m_purchase_token = purchase_token;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return m_purchase_token;
    }

    public static final class Builder {
        private String m_purchase_token;

        public Builder setPurchaseToken(String purchase_token) {
            m_purchase_token = purchase_token;
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(m_purchase_token);
        }
    }
}
