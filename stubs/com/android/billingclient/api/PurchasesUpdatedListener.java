package com.android.billingclient.api;

import java.util.List;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billing_result, List<Purchase> purchases);
}
