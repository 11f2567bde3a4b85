package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public class SkuDetails {
    private final JSONObject m_json;

    public SkuDetails(String json_sku_details) throws JSONException {
        m_json = new JSONObject(json_sku_details);
    }

    public String getSku() {
        return m_json.optString("productId");
    }

    public String getType() {
        return m_json.optString("type");
    }

    public String getPrice() {
        return m_json.optString("price");
    }

    public long getPriceAmountMicros() {
        return m_json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return m_json.optString("price_currency_code");
    }

    public String getTitle() {
        return m_json.optString("title");
    }

    public String getDescription() {
        return m_json.optString("description");
    }
}
