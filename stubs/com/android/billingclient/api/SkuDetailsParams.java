package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public final class SkuDetailsParams {
    private final List<String> m_skus_list;
    private final String m_sku_type;

    private SkuDetailsParams(List<String> skus_list, String sku_type) {
        m_skus_list = skus_list;
        m_sku_type = sku_type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return m_skus_list;
    }

    public String getSkuType() {
        return m_sku_type;
    }

    public static final class Builder {
        private List<String> m_skus_list;
        private String m_sku_type;

        public Builder setSkusList(List<String> skus_list) {
            m_skus_list = new ArrayList<>(skus_list);
            return this;
        }

        public Builder setType(String sku_type) {
            m_sku_type = sku_type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(m_skus_list, m_sku_type);
        }
    }
}
