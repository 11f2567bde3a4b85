/*
 * Answers every call at once, on the calling thread, from StandInStore's lists. Setup, product
 * queries, purchase flows and consumes all call their listeners before returning, whereas the real
 * client works through the Play Store service and reports asynchronously.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Google Play Billing (billing client 3.x), which is not served here: only the
 * members the plug-ins call. See StandInStore for the store behind it.
 */
public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private final Context m_context;
        private PurchasesUpdatedListener m_listener;

        private Builder(Context context) {
            m_context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            m_listener = listener;
            return this;
        }

        /**
         * Does nothing here, and build() checks neither this nor a missing listener, both of which
         * the real builder requires.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(m_context, m_listener);
        }
    }

    private final Context m_context;
    private final PurchasesUpdatedListener m_listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        m_context = context;
        m_listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * onBillingServiceDisconnected is never called here, unlike a real connection, which can drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String sku_type) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(StandInStore.s_owned_purchases));
    }

    /**
     * Answers with the listed products among the asked skus; an empty sku list is a developer error.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (params.getSkusList().isEmpty()) {
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.DEVELOPER_ERROR), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : StandInStore.s_listed_products) {
            if (params.getSkusList().contains(product.getSku()) && product.getType().equals(params.getSkuType())) {
                found.add(product);
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * The flow's outcome goes to the PurchasesUpdatedListener: unpaid (USER_CANCELED) unless a
     * test has let the next purchase be paid.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails sku_details = params.getSkuDetails();
        if (sku_details == null) {
            m_listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.DEVELOPER_ERROR), null);
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        }
        if (!StandInStore.s_next_purchase_paid) {
            m_listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            return new BillingResult(BillingResponseCode.OK);
        }
        StandInStore.s_next_purchase_paid = false;
        Purchase purchase;
        try {
            purchase = StandInStore.buy(m_context.getPackageName(), sku_details.getSku());
        } catch (JSONException exception) {
            throw new IllegalStateException(exception);
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        m_listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * An owned purchase's token is consumed (the purchase is gone); any other is ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        for (Purchase purchase : StandInStore.s_owned_purchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                StandInStore.s_owned_purchases.remove(purchase);
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), token);
                return;
            }
        }
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED), token);
    }
}
