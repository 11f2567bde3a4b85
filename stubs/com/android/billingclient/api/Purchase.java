/*
 * Parses the purchase JSON once and reads each field with opt getters, so a missing key gives an
 * empty string or 0 rather than an error.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public class Purchase {
    private final JSONObject m_json;
    private final String m_signature;

    public Purchase(String json_purchase_info, String signature) throws JSONException {
        m_json = new JSONObject(json_purchase_info);
        m_signature = signature;
    }

    public String getOrderId() {
        return m_json.optString("orderId");
    }

    public String getPackageName() {
        return m_json.optString("packageName");
    }

    public String getSku() {
        return m_json.optString("productId");
    }

    public long getPurchaseTime() {
        return m_json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return m_json.optString("purchaseToken");
    }

    public String getSignature() {
        return m_signature;
    }

    public static class PurchasesResult {
        private final BillingResult m_billing_result;
        private final List<Purchase> m_purchases_list;

        PurchasesResult(BillingResult billing_result, List<Purchase> purchases_list) {
            m_billing_result = billing_result;
            m_purchases_list = purchases_list;
        }

        public int getResponseCode() {
            return m_billing_result.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return m_purchases_list;
        }
    }
}
