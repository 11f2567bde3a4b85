package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public final class BillingResult {
    private final int m_response_code;

    BillingResult(int response_code) {
        m_response_code = response_code;
    }

    public int getResponseCode() {
        return m_response_code;
    }
}
