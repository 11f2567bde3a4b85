package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public final class BillingFlowParams {
    private final SkuDetails m_sku_details;

    private BillingFlowParams(SkuDetails sku_details) {
        m_sku_details = sku_details;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return m_sku_details;
    }

    public static final class Builder {
        private SkuDetails m_sku_details;

        public Builder setSkuDetails(SkuDetails sku_details) {
            m_sku_details = sku_details;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(m_sku_details);
        }
    }
}
