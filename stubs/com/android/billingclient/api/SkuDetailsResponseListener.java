package com.android.billingclient.api;

import java.util.List;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billing_result, List<SkuDetails> sku_details_list);
}
