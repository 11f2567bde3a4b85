package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billing_result, String purchase_token);
}
