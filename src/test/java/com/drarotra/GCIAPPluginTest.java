/*
 * Drives GCIAPPlugin through StandInStore, which lists one product, gem_pack, and records each
 * GCIAPCallback call as text. Tests call init, then check the calls in order and the JSON the
 * plug-in builds: an inventory of skus and purchases, a purchase with product_id, type and
 * purchase_token, and the array of owned purchases. Failures carry the store's response code or a
 * message naming the product. Calls made before init, or before an inventory query, produce no
 * callback.
 */
package com.drarotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.StandInStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCIAPPluginTest {
    /**
     * The product in Play Billing's JSON form. The plug-in's report renames productId to
     * product_id and keeps price_amount_micros as the number 990000.
     */
    private static final String GEM_PACK = "{\"productId\":\"gem_pack\",\"type\":\"inapp\",\"price\":\"$0.99\","
            + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"Gems\",\"description\":\"100 gems\"}";

    /** The C# side: every call it gets, as "method" or "method:argument". */
    private static class RecordingCallback implements GCIAPCallback {
        /**
         * Read straight after each plug-in call, so every assertion relies on the callbacks having
         * run before that call returned.
         */
        final List<String> m_calls = new ArrayList<>();

        public void billing_supported() { m_calls.add("billing_supported"); }
        public void query_inventory_succeeded(String data) { m_calls.add("query_inventory_succeeded:" + data); }
        public void query_inventory_failed(String error) { m_calls.add("query_inventory_failed:" + error); }
        public void query_inventory_failed() { m_calls.add("query_inventory_failed"); }
        public void query_purchases_succeeded(String data) { m_calls.add("query_purchases_succeeded:" + data); }
        public void purchase_succeeded(String data) { m_calls.add("purchase_succeeded:" + data); }
        public void purchase_failed(String error) { m_calls.add("purchase_failed:" + error); }
        public void consume_purchase_succeeded(String data) { m_calls.add("consume_purchase_succeeded:" + data); }
        public void consume_purchase_failed(String error) { m_calls.add("consume_purchase_failed:" + error); }
        public void consume_purchase_failed() { m_calls.add("consume_purchase_failed"); }

        /** The argument of the last call, which must be to method. */
        String last(String method) {
            // Only the last call counts. For example, "purchase_failed:x" checked against
            // purchase_failed gives "x", while a different method fails the test with the call as
            // its message.
            String call = m_calls.get(m_calls.size() - 1);
            assertTrue(call, call.startsWith(method + ":"));
            return call.substring(method.length() + 1);
        }
    }

    private final RecordingCallback m_callback = new RecordingCallback();
    private GCIAPPlugin m_plugin;

    /**
     * Runs before each test in this order, so the plug-in is taken from Instance() only after its
     * statics and the store were reset and gem_pack was listed.
     */
    @Before
    public void start() throws Exception {
        TestSupport.start_launcher();
        TestSupport.reset_statics(GCIAPPlugin.class);
        StandInStore.reset();
        StandInStore.list_product(GEM_PACK);
        m_plugin = GCIAPPlugin.Instance();
    }

    @Test
    public void init_reports_billing_supported() {
        m_plugin.init("public-key", m_callback);

        assertEquals(Collections.singletonList("billing_supported"), m_callback.m_calls);
    }

    @Test
    public void query_inventory_reports_the_listed_skus_and_the_purchases() throws Exception {
        m_plugin.init("public-key", m_callback);
        // not_listed is left out rather than failing the query, so one sku comes back; the
        // purchases array is present though empty.
        m_plugin.query_inventory(new String[]{"gem_pack", "not_listed"});

        JSONObject inventory = new JSONObject(m_callback.last("query_inventory_succeeded"));
        JSONArray skus = inventory.getJSONArray("skus");
        assertEquals(1, skus.length());
        assertEquals("gem_pack", skus.getJSONObject(0).getString("product_id"));
        assertEquals(990000, skus.getJSONObject(0).getLong("price_amount_micros"));
        assertEquals(0, inventory.getJSONArray("purchases").length());

        // An empty sku list fails, and the message carries the response code.
        m_plugin.query_inventory(new String[0]);
        assertEquals("queryInventory failed with response code: 5", m_callback.last("query_inventory_failed"));
    }

    @Test
    public void unpaid_purchase_fails_and_paid_purchase_succeeds() throws Exception {
        m_plugin.init("public-key", m_callback);
        m_plugin.query_inventory(new String[]{"gem_pack"});

        m_plugin.purchase_product("gem_pack");
        // With no pay_next_purchase armed, the store answers 1, which becomes purchase_failed.
        assertEquals("onPurchasesUpdated received a non-OK response code: 1", m_callback.last("purchase_failed"));

        // A sku the inventory did not return cannot be bought
        StandInStore.pay_next_purchase();
        m_plugin.purchase_product("not_listed");
        assertEquals("onPurchasesUpdated received a non-OK response code: 5", m_callback.last("purchase_failed"));

        // The failed not_listed attempt did not use the payment armed above, so this purchase
        // succeeds without arming another.
        m_plugin.purchase_product("gem_pack");
        JSONObject purchase = new JSONObject(m_callback.last("purchase_succeeded"));
        assertEquals("gem_pack", purchase.getString("product_id"));
        // The type reads in_app, not the store's inapp.
        assertEquals("in_app", purchase.getString("type"));
        assertTrue(purchase.getString("purchase_token").length() > 0);
    }

    @Test
    public void query_purchases_reports_the_owned_purchases() throws Exception {
        m_plugin.init("public-key", m_callback);
        m_plugin.query_purchases();
        // No owned purchases gives an empty string, not an empty JSON array.
        assertEquals("", m_callback.last("query_purchases_succeeded"));

        m_plugin.query_inventory(new String[]{"gem_pack"});
        StandInStore.pay_next_purchase();
        m_plugin.purchase_product("gem_pack");
        m_plugin.query_purchases();
        JSONArray purchases = new JSONArray(m_callback.last("query_purchases_succeeded"));
        assertEquals(1, purchases.length());
        assertEquals("gem_pack", purchases.getJSONObject(0).getString("product_id"));
    }

    @Test
    public void consume_of_an_owned_product_succeeds_once() throws Exception {
        m_plugin.init("public-key", m_callback);
        m_plugin.query_inventory(new String[]{"gem_pack"});
        StandInStore.pay_next_purchase();
        m_plugin.purchase_product("gem_pack");
        String token = new JSONObject(m_callback.last("purchase_succeeded")).getString("purchase_token");

        // Upper case still finds the gem_pack purchase, and the consume report carries the token
        // the purchase gave.
        m_plugin.consume_product("GEM_PACK");
        JSONObject consumed = new JSONObject(m_callback.last("consume_purchase_succeeded"));
        assertEquals(token, consumed.getString("purchase_token"));

        // Once consumed, the product is no longer among the purchases: a second consume fails, and
        // query_purchases is empty again.
        m_plugin.consume_product("gem_pack");
        assertEquals("gem_pack: could not be found in the purchases list and is unable to be consumed.",
                     m_callback.last("consume_purchase_failed"));
        m_plugin.query_purchases();
        assertEquals("", m_callback.last("query_purchases_succeeded"));
    }

    @Test
    public void calls_before_init_or_inventory_do_nothing() {
        StandInStore.pay_next_purchase();
        m_plugin.query_inventory(new String[]{"gem_pack"});
        m_plugin.purchase_product("gem_pack");
        m_plugin.consume_product("gem_pack");

        // Nothing reached the callback before init. After init, a purchase made before any
        // inventory query and a null sku list add no call either.
        m_plugin.init("public-key", m_callback);
        m_plugin.purchase_product("gem_pack");
        m_plugin.query_inventory(null);

        assertEquals(Arrays.asList("billing_supported"), m_callback.m_calls);
        m_plugin.query_purchases();
        // The purchase tried before init bought nothing.
        assertEquals("", m_callback.last("query_purchases_succeeded"));
    }
}
