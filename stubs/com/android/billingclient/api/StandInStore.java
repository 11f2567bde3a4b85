package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
 * Stand-in for the Play Store behind the billing stand-in (not part of the real billing API):
 * it lists no products and answers unpaid until a test's own call says otherwise. Nothing in
 * src/ calls it.
 */
public final class StandInStore {
    static final List<SkuDetails> s_listed_products = new ArrayList<>();
    static final List<Purchase> s_owned_purchases = new ArrayList<>();
    static boolean s_next_purchase_paid = false;
    private static int s_order_count = 0;

    private StandInStore() {
    }

    /**
     * Lists a product, given as the JSON that SkuDetails(json) takes.
     */
    public static void list_product(String sku_details_json) throws JSONException {
        s_listed_products.add(new SkuDetails(sku_details_json));
    }

    /**
     * Lets the next purchase flow be paid.
     */
    public static void pay_next_purchase() {
        s_next_purchase_paid = true;
    }

    public static void reset() {
        s_listed_products.clear();
        s_owned_purchases.clear();
        s_next_purchase_paid = false;
    }

    static Purchase buy(String package_name, String sku) throws JSONException {
        JSONObject purchase_json = new JSONObject()
                .put("orderId", "GPA.STANDIN-" + (++s_order_count))
                .put("packageName", package_name)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString());
        // Unsigned: no store key signs the stand-in's purchases.
        Purchase purchase = new Purchase(purchase_json.toString(), "");
        s_owned_purchases.add(purchase);
        return purchase;
    }
}
