/*
 * Wraps one BillingClient for one activity and turns the billing service's answers into calls on
 * the BillingUpdatesListener, each with the raw response code. The constructor starts the
 * connection. After a setup that returns OK, the listener hears onBillingClientSetupFinished and
 * then the owned in-app purchases through onPurchasesUpdated. Purchases started by
 * initiate_purchase_flow come back through that same onPurchasesUpdated, because this object is
 * the client's purchases listener. query_purchases reports on onQueryPurchasesFinished and
 * consume_async on onConsumeFinished, while SKU details go to the listener the caller passes.
 */
package com.drarotra;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Google Play Billing for GCIAPPlugin. Every result comes back through the BillingUpdatesListener
 * handed to the constructor. Each purchase's signature goes to the caller in its JSON, so no
 * signature is checked here.
 */
public class GCIAPNativeGoogle implements PurchasesUpdatedListener
{
    /**
     * The results GCIAPPlugin listens for.
     */
    public interface BillingUpdatesListener
    {
        void onBillingClientSetupFinished();
        /**
         * Reached both by the report of owned purchases after setup and by every purchase update,
         * so the call alone does not tell the two apart.
         */
        void onPurchasesUpdated(List<Purchase> purchases, int response_code);
        /**
         * Reached only from query_purchases, never from setup.
         */
        void onQueryPurchasesFinished(List<Purchase> purchases, int response_code);
        void onConsumeFinished(String token, int result);
    }

    private Activity m_activity;

    private BillingUpdatesListener m_billing_updates_listener;

    private BillingClient m_billing_client;

    /**
     * Connects to the billing service. Once it is set up, the owned in-app purchases are reported
     * as the first onPurchasesUpdated.
     */
    public GCIAPNativeGoogle(Activity activity, String base64_public_key, BillingUpdatesListener updates_listener)
    {
        m_activity = activity;
        m_billing_updates_listener = updates_listener;
        // setListener(this) routes each purchase update into onPurchasesUpdated at the end of this
        // class.
        m_billing_client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        m_billing_client.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billing_result)
            {
                // A failed setup is only logged: no retry is made, and the listener never hears
                // that setup finished.
                if(billing_result.getResponseCode() != BillingClient.BillingResponseCode.OK)
                {
                    NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPNativeGoogle: onBillingSetupFinished: " +
                                     "setup failed with response code: " + billing_result.getResponseCode());
                    return;
                }

                m_billing_updates_listener.onBillingClientSetupFinished();

                // The result is handed on at once, list and code as they come, so this first
                // onPurchasesUpdated after setup reports owned in-app purchases rather than a
                // purchase outcome.
                Purchase.PurchasesResult purchases_result = m_billing_client.queryPurchases(BillingClient.SkuType.INAPP);
                m_billing_updates_listener.onPurchasesUpdated(purchases_result.getPurchasesList(),
                                                              purchases_result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                // Only logged; nothing here reconnects, so later calls go to the disconnected
                // client.
                NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPNativeGoogle: onBillingServiceDisconnected");
            }
        });
    }

    /**
     * The details go to the caller's listener, not to BillingUpdatesListener; type is a
     * BillingClient.SkuType value such as "inapp".
     */
    public void query_sku_details_async(String type, List<String> skus, SkuDetailsResponseListener listener)
    {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        m_billing_client.querySkuDetailsAsync(params, listener);
    }

    /**
     * The purchase's outcome arrives later through onPurchasesUpdated. The type travels in the
     * SkuDetails itself.
     */
    public void initiate_purchase_flow(SkuDetails sku_details, String type)
    {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(sku_details).build();
        // The launch result is only logged; the outcome callers act on arrives through
        // onPurchasesUpdated.
        BillingResult billing_result = m_billing_client.launchBillingFlow(m_activity, params);
        NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "GCIAPNativeGoogle: initiate_purchase_flow: type " + type +
                         ", launch response code: " + billing_result.getResponseCode());
    }

    public void consume_async(String token)
    {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        m_billing_client.consumeAsync(params, new ConsumeResponseListener()
        {
            @Override
            public void onConsumeResponse(BillingResult billing_result, String purchase_token)
            {
                // The token reported is the one the service hands back with the response.
                m_billing_updates_listener.onConsumeFinished(purchase_token, billing_result.getResponseCode());
            }
        });
    }

    public void query_purchases()
    {
        // The same query as after setup, but reported on onQueryPurchasesFinished, so the listener
        // can tell it from a purchase update.
        Purchase.PurchasesResult purchases_result = m_billing_client.queryPurchases(BillingClient.SkuType.INAPP);
        m_billing_updates_listener.onQueryPurchasesFinished(purchases_result.getPurchasesList(),
                                                            purchases_result.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billing_result, List<Purchase> purchases)
    {
        // The listener takes the list first and the code second, the reverse of this callback's
        // order.
        m_billing_updates_listener.onPurchasesUpdated(purchases, billing_result.getResponseCode());
    }
}
