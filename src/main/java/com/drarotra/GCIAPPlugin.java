package com.drarotra;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Bridges the C# side to GCIAPNativeGoogle. The lists, query flags and callback object are static,
 * so every instance shares them, and the flags decide whether purchase_product and consume_product
 * may go ahead.
 */
public class GCIAPPlugin
{
    //Singleton
    private static GCIAPPlugin s_instance;

    /**
     * The GCIAPNativeGoogle object used internally.
     */
    public GCIAPNativeGoogle m_google_native;

    /**
     * The reference to the Activity.
     */
    public Activity m_activity;

    /**
     * The reference to the callback object.
     */
    private static GCIAPCallback s_callback_object;

    /**
     * Error text to output when it appears as though billing is not supported or the service is not running.
     */
    private static final String ERROR_BILLING_NOT_RUNNING = "The billing service is not running or billing is not " +
                                                            "supported. Aborting.";

    /**
     * JSON key for the Product ID ("sku" in Google).
     */
    private static final String JSON_KEY_PRODUCT_ID = "product_id";

    /**
     * JSON key for the type.
     */
    private static final String JSON_KEY_TYPE = "type";

    /**
     * JSON key for the order_id.
     */
    private static final String JSON_KEY_ORDER_ID = "order_id";

    /**
     * JSON key for the purchase_token.
     */
    private static final String JSON_KEY_PURCHASE_TOKEN = "purchase_token";

    /**
     * JSON key for the purchase_time.
     */
    private static final String JSON_KEY_PURCHASE_TIME = "purchase_time";

    /**
     * JSON key for the signature.
     */
    private static final String JSON_KEY_SIGNATURE = "signature";

    /**
     * JSON key for the currency_code.
     */
    private static final String JSON_KEY_CURRENCY_CODE = "currency_code";

    /**
     * JSON key for the price_amount_micros.
     */
    private static final String JSON_KEY_PRICE_AMOUNT_MICROS = "price_amount_micros";

    /**
     * JSON key for the price.
     */
    private static final String JSON_KEY_PRICE = "price";

    /**
     * JSON key for the package_name.
     */
    private static final String JSON_KEY_PACKAGE_NAME = "package_name";

    /**
     * JSON key for the title.
     */
    private static final String JSON_KEY_TITLE = "title";

    /**
     * JSON key for the description.
     */
    private static final String JSON_KEY_DESCRIPTION = "description";

    /**
     * JSON key for the list of skus in a JSON Object.
     */
    private static final String JSON_KEY_SKUS = "skus";

    /**
     * JSON key for the list of purchases in a JSON Object.
     */
    private static final String JSON_KEY_PURCHASES = "purchases";

    /**
     * The default type.
     */
    private static final String TYPE_IN_APP = "in_app";

    /**
     * The UpdateListener object.
     */
    private UpdateListener m_update_listener;

    /**
     * Keep track of whether or not purchases have been queried with the app.
     */
    private static boolean s_has_queried_purchases;

    /**
     * Keep track of whether or not skus have been queried with the app.
     */
    private static boolean s_has_queried_skus;

    /**
     * This is a list that holds the complete list of all items ("skus" in Google).
     */
    private static List<SkuDetails> s_all_available_skus;

    /**
     * This is a list that holds the complete list of all purchases.
     */
    private static List<Purchase> s_purchases;

    /**
     * Grabs or creates the singleton.
     * @return The GCIAPPlugin singleton.
     */
    public static GCIAPPlugin Instance()
    {
        // Created on the first call; every later call returns that same object.
        if(s_instance == null)
        {
            s_instance = new GCIAPPlugin();
        }

        return s_instance;
    }

    /**
     * Default class constructor.
     */
    public GCIAPPlugin()
    {
        m_update_listener = new UpdateListener();
        // The activity is captured once, here. run_async_on_ui_thread posts through it, so it must
        // be non-null by the time any task is run.
        m_activity = NativeUtilities.get_activity();
    }

    /**
     * //To prevent crashes on release builds, use this.
     * //If something goes wrong, find the associated function callback as a String
     * //and use reflection to find it and fire it.
     * @param task_to_run The task to run on the UI thread.
     * @param callback The callback to invoke if an error is encountered.
     */
    protected void run_async_on_ui_thread(Runnable task_to_run, String callback)
    {
        // Returns at once; the task runs later on the UI thread, and any exception it throws is
        // caught there instead of reaching the caller.
        m_activity.runOnUiThread(new Runnable()
                                 {
                                     @Override
                                     public void run()
                                     {
                                         try
                                         {
                                            task_to_run.run();
                                         }
                                         catch(Exception e)
                                         {
                                             //If we encountered an exception and a callback was passed in,
                                             //try to invoke it using reflection.
                                             if(callback != null && ! callback.isEmpty())
                                             {
                                                 try
                                                 {
                                                     // getMethod matches only a public method with this
                                                     // name that takes no arguments. Any failure to find
                                                     // or invoke it is logged below and not rethrown.
                                                     Method m = s_callback_object.getClass().getMethod(callback);
                                                     m.invoke(s_callback_object);
                                                 }
                                                 catch(Exception ex)
                                                 {
                                                     NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR,
                                                             "GCIAPPlugin: run_async_on_ui_thread: " +
                                                             "Exception invoking callback on UI thread: " +
                                                                     ex.getMessage());
                                                 }
                                             }

                                             // The original exception is logged whether or not the
                                             // named callback ran.
                                             NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR,
                                                        "GCIAPPlugin: run_async_on_ui_thread: " +
                                                                "Exception running command on UI thread: " +
                                                                e.getMessage());
                                         }
                                     }
                                 }
        );
    }

    /**
     * This function starts the billing services.
     * @param base64_public_key The public key for the store
     * @param callback_object The C# callback object.
     */
    public void init(String base64_public_key, GCIAPCallback callback_object)
    {
        //Create new lists.
        s_all_available_skus = new ArrayList<>();
        // Each init replaces both lists, so skus and purchases known from an earlier init are
        // dropped.
        s_purchases = new ArrayList<>();

        // Set before GCIAPNativeGoogle is built, because the update listener handed to it calls
        // into s_callback_object when billing reports back.
        s_callback_object = callback_object;

        //Create the new GCIAPNativeGoogle class.
        m_google_native = new GCIAPNativeGoogle(m_activity, base64_public_key, m_update_listener);
    }

    /**
     * Queries the store for the details of inventory items.
     * @param skus The string array of SKUs to query for details on.
     */
    public void query_inventory(final String[] skus)
    {
        // m_google_native stays null until init has run.
        if(null == m_google_native)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING,
                             "GCIAPPlugin: query_inventory: " + ERROR_BILLING_NOT_RUNNING);
            return;
        }

        // A null array is only logged; no failure callback is sent for it.
        if(null == skus)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING,
                             "GCIAPPlugin: query_inventory: received a null skus array");
            return;
        }

        // Cleared before the async query starts, so purchase_product refuses to run until this
        // query's sku list has been stored.
        s_has_queried_skus = false;

        // If the task throws, "query_inventory_failed" is looked up and invoked by reflection.
        run_async_on_ui_thread(new Runnable()
        {
            @Override
            public void run()
            {
                List<String> skus_list = Arrays.asList(skus);
                if(null == skus_list)
                {
                    NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING,
                            "GCIAPPlugin: query_inventory: " + "failed to generate an skus " +
                                    "list from the sku array");
                    return;
                }

                //Get a list of SkuDetails objects representing the items we want to find information about.
                m_google_native.query_sku_details_async(BillingClient.SkuType.INAPP, skus_list,
                                                          new SkuDetailsResponseListener()
                                                          {
                                                              @Override
                                                              public void onSkuDetailsResponse(BillingResult billing_result,
                                                                                               List<SkuDetails> skuDetailsList)
                                                              {
                                                                  int response_code = billing_result.getResponseCode();

                                                                  // Any non-OK code is passed to the caller with the
                                                                  // code in the message, and the stored sku list is
                                                                  // left unchanged.
                                                                  if(response_code != BillingClient.BillingResponseCode.OK)
                                                                  {
                                                                      s_callback_object.
                                                                          query_inventory_failed("queryInventory " +
                                                                                                 "failed with response " +
                                                                                                 "code: " +
                                                                                                 response_code);
                                                                      return;
                                                                  }

                                                                  //A null products list is reported as a failure.
                                                                  if(skuDetailsList == null)
                                                                  {
                                                                      s_callback_object.
                                                                          query_inventory_failed("queryInventory failed due to a " +
                                                                                                 "null products list.");
                                                                      return;
                                                                  }

                                                                  //Ok, this should be safe to send in with no error checking.
                                                                  s_has_queried_skus = true;

                                                                  //Keep track of the full list so that we may
                                                                  //purchase items.
                                                                  s_all_available_skus = skuDetailsList;

                                                                  // The sku list is stored either way, but
                                                                  // query_inventory_succeeded is sent only once the
                                                                  // first purchases update has arrived. Without that
                                                                  // update, this response produces no callback.
                                                                  if(s_has_queried_purchases)
                                                                  {
                                                                      List<HashMap<String, Object>> sku_json_list =
                                                                          new ArrayList<HashMap<String, Object>>();
                                                                      for(SkuDetails sku : skuDetailsList)
                                                                      {
                                                                          sku_json_list.add(
                                                                              prep_sku_details_for_json(sku));
                                                                      }

                                                                      HashMap<String, Object> data_dict =
                                                                          new HashMap<>();

                                                                      if(s_purchases.toString() == null)
                                                                      {
                                                                          //If there are no purchases you should still send
                                                                          //an empty list if there is no data here.
                                                                          data_dict.put(JSON_KEY_PURCHASES, new ArrayList[0]);
                                                                      }
                                                                      else
                                                                      {
                                                                          // Each purchase is flattened with the same keys that
                                                                          // purchase_succeeded and consume_purchase_succeeded
                                                                          // use.
                                                                          List<HashMap<String, Object>> purchase_json_list =
                                                                                  new ArrayList<HashMap<String, Object>>();
                                                                          for(Purchase p : s_purchases)
                                                                          {
                                                                              purchase_json_list.add(
                                                                                  prep_purchase_details_for_json(p));
                                                                          }

                                                                          data_dict.put(JSON_KEY_PURCHASES, purchase_json_list);
                                                                      }

                                                                      // The payload has two keys: "purchases" holds a list
                                                                      // of purchase maps and "skus" holds a list of sku
                                                                      // maps.
                                                                      data_dict.put(JSON_KEY_SKUS, sku_json_list);


                                                                      Gson gson = new Gson();
                                                                      s_callback_object.
                                                                              query_inventory_succeeded(gson.toJson(data_dict));
                                                                  }
                                                              }
                                                          });
            }
        }, "query_inventory_failed");
    }

    /**
     * Gets the latest purchases.
     */
    public void query_purchases()
    {
        // Unlike the other entry points, this one does not check m_google_native before using it.
        m_google_native.query_purchases();
    }

    /**
     * This function converts a SkuDetails object into a dictionary to be serialized to JSON
     * and parsed on the C# side.
     * @param sku The SkuDetails object representing product information.
     * @return The SkuDetails JSON dictionary.
     */
    private HashMap<String, Object> prep_sku_details_for_json(SkuDetails sku)
    {
        // Keys must match what the C# side parses. price_amount_micros is the price times
        // 1,000,000, so a price of 0.99 arrives as 990000.
        HashMap<String, Object> data_dict = new HashMap<String, Object>();
        data_dict.put(JSON_KEY_PRODUCT_ID, sku.getSku());
        data_dict.put(JSON_KEY_TYPE, sku.getType());
        data_dict.put(JSON_KEY_PRICE, sku.getPrice());
        data_dict.put(JSON_KEY_TITLE, sku.getTitle());
        data_dict.put(JSON_KEY_DESCRIPTION, sku.getDescription());
        data_dict.put(JSON_KEY_CURRENCY_CODE, sku.getPriceCurrencyCode());
        data_dict.put(JSON_KEY_PRICE_AMOUNT_MICROS, sku.getPriceAmountMicros());

        return data_dict;
    }

    /**
     * This function helps prep the Purchase objects to be parsed on the C# side.
     * @param purchase The Purchase object created by Google when a purchase is made or when it is querying their DB.
     * @return The Purchase JSON dictionary.
     */
    private HashMap<String, Object> prep_purchase_details_for_json(Purchase purchase)
    {
        HashMap<String, Object> data_dict = new HashMap<String, Object>();
        // The type is always "in_app", whatever kind of product the purchase was for.
        data_dict.put(JSON_KEY_TYPE, TYPE_IN_APP);
        data_dict.put(JSON_KEY_ORDER_ID, purchase.getOrderId());
        data_dict.put(JSON_KEY_PACKAGE_NAME, purchase.getPackageName());
        data_dict.put(JSON_KEY_PRODUCT_ID, purchase.getSku());
        data_dict.put(JSON_KEY_PURCHASE_TIME, purchase.getPurchaseTime());
        data_dict.put(JSON_KEY_PURCHASE_TOKEN, purchase.getPurchaseToken());
        data_dict.put(JSON_KEY_SIGNATURE, purchase.getSignature());

        return data_dict;
    }

    /**
     * This function begins to purchase an item.
     * @param sku The SKU of the item to purchase.
     */
    public void purchase_product(String sku)
    {
        if(null == m_google_native)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "GCIAPPlugin: purchase_product: " +
                             ERROR_BILLING_NOT_RUNNING);
            return;
        }

        // A purchase needs the sku details from a completed inventory query, because the details
        // object is what is handed to the purchase flow.
        if(! s_has_queried_skus)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "GCIAPPlugin: purchase_product: " +
                             "Have not yet queried inventory so " +
                             "we do not have the required information to proceed.");
            return;
        }

        //Warn if the item has already been purchased, but let the purchase go on.
        for(Purchase p : s_purchases)
        {
            // Case-insensitive match. A match only produces a warning, and it is logged once for
            // each matching purchase.
            if(p.getSku().equalsIgnoreCase(sku))
            {
                NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: purchase_product: Attempting to " +
                                                                 "purchase an item that has already " +
                                                                 "been purchased. That is probably not a good " +
                                                                 "idea: " + sku);
            }
        }

        // Used when no queried sku matches the requested one.
        String sku_type = TYPE_IN_APP;

        // s_has_queried_skus is always true here because of the check above, so only the list
        // contents decide this branch.
        if(s_has_queried_skus && s_all_available_skus != null && s_all_available_skus.size() != 0)
        {
            for(SkuDetails search_sku : s_all_available_skus)
            {
                if(search_sku.getSku().equalsIgnoreCase(sku))
                {
                    sku_type = search_sku.getType().toString();
                    break;
                }
            }
        }
        else
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: purchase_product: " + "Cannot fetch sku " +
                             "type due to either inventory not being queried or it returned no valid skus.");
        }

        // Google Play's static test product id is always sent with the in-app type, whatever its
        // details reported.
        if(sku.equalsIgnoreCase("android.test.purchased"))
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: purchase_product: " + "Fixing Google bug " +
                             "where they think the sku " + sku + " is a subscription. resetting to type " +
                             BillingClient.SkuType.INAPP);

            sku_type = TYPE_IN_APP;
        }

        // sku_type can only be null here if a matched SkuDetails returned a null type.
        if(null == sku_type)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: purchase_product: " +
                             "Attempted to purchase a sku that was not returned when querying the inventory: " + sku);

            sku_type = TYPE_IN_APP;
        }

        SkuDetails sku_details = null;
        for(SkuDetails search_sku : s_all_available_skus)
        {
            // Exact, case-sensitive match. If nothing matches, sku_details stays null and is passed
            // on as it is.
            if(Objects.equals(search_sku.getSku(), sku))
            {
                sku_details = search_sku;
                break;
            }
        }

        m_google_native.initiate_purchase_flow(sku_details, sku_type);
    }

    /**
     * This function needs a better name but basically starts consuming an item.
     * @param product_id The SKU of the item to consume.
     */
    public void consume_product(String product_id)
    {
        if(null == m_google_native)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: consume_product: " +
                             ERROR_BILLING_NOT_RUNNING);
            return;
        }

        //We need an inventory for this to work.
        if(! s_has_queried_purchases)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: consume_product: Unable to consume " +
                             "purchases because we do not have an inventory list!");
            return;
        }

        Purchase found_purchase = null;
        // The first purchase whose sku matches ignoring case is the one consumed.
        for(Purchase p : s_purchases)
        {
            if(p.getSku().equalsIgnoreCase(product_id))
            {
                found_purchase = p;
                break;
            }
        }

        //The item is not in the purchases list.
        if(null == found_purchase)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: consume_product: Attempted to consume " +
                             "an item that cannot be found for sku: " + product_id);

            //Notify the C# side that the item is null, unable to be consumed.
            s_callback_object.
                consume_purchase_failed(product_id + ": could not be found in the purchases list and is " +
                                        "unable to be consumed.");

            return;
        }

        //Final copy of the purchase for use in the runnable.
        final Purchase final_purchase = found_purchase;

        // The consume result comes back later through onConsumeFinished. If this task throws,
        // "consume_purchase_failed" is invoked by reflection.
        run_async_on_ui_thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The purchase is identified by its token, and onConsumeFinished uses that same
                // token to find the entry to remove.
                m_google_native.consume_async(final_purchase.getPurchaseToken());
            }
        }, "consume_purchase_failed");
    }

    //This is the BillingUpdatesListener handler.
    //It handles returned callbacks and will output a callback to Unity if needed.
    private class UpdateListener implements GCIAPNativeGoogle.BillingUpdatesListener
    {
        /**
         * Called when the billing client setup has finished.
         * It notifies the C# side by calling "billing_supported".
         */
        @Override
        public void onBillingClientSetupFinished()
        {
            // Always forwarded to the C# side as billing_supported, with no arguments.
            s_callback_object.billing_supported();
        }

        /**
         * Handler to billing updates.
         * This is where we are sent the purchases made by this user.
         * This should be the latest purchase made.
         * @param purchaseList The list of purchases.
         * @param response_code The response code of the update.
         */
        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList, int response_code)
        {
            // On a non-OK code the stored purchases and the queried flag are left as they were.
            if(response_code != BillingClient.BillingResponseCode.OK)
            {
                String error_message =
                    "onPurchasesUpdated received a non-OK response code: " + String.valueOf(response_code);
                NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: onPurchasesUpdated: " + error_message);
                s_callback_object.purchase_failed(error_message);
                return;
            }

            if(purchaseList == null)
            {
                NativeLogger.log(NativeLogger.LOG_LEVEL.ERROR, "GCIAPPlugin: onPurchasesUpdated: " +
                                 "onPurchasesUpdated received a null purchaseList");
                s_callback_object.purchase_failed("onPurchasesUpdated received a null purchaseList");
                return;
            }

            // The list is stored by reference, not copied. onConsumeFinished later removes entries
            // from this same list object.
            s_purchases = purchaseList;

            if(! s_has_queried_purchases)
            {
                //The first update only marks the purchases as queried;
                //no purchase callback is sent for it.
                s_has_queried_purchases = true;
            }
            else
            {
                // After the first update, an empty list produces no callback at all.
                if(purchaseList.size() == 0)
                {
                    return;
                }

                //Only the last purchase in the list is returned to the caller.
                //TODO: Make this a list, supply ourselves or Google with a proper callback for this.
                Gson gson = new Gson();
                // Index size - 1. For example, with 3 purchases only get(2) is serialized.
                String data = gson.toJson(prep_purchase_details_for_json(purchaseList.get(purchaseList.size() - 1)));

                s_callback_object.purchase_succeeded(data);
            }
        }

        /**
         * This is the call for when we query for owned items this user owns.
         * @param purchaseList The list of purchases returned.
         * @param response_code The response code from the query.
         */
        @Override
        public void onQueryPurchasesFinished(List<Purchase> purchaseList, int response_code)
        {
            // A non-OK code is only logged, and the caller gets no callback.
            if(response_code != BillingClient.BillingResponseCode.OK)
            {
                NativeLogger.log(NativeLogger.LOG_LEVEL.WARNING, "GCIAPPlugin: onQueryPurchasesFinished: " +
                                 "received a non-OK response code: " + String.valueOf(response_code));
                return;
            }

            // This handler never updates s_purchases or s_has_queried_purchases. It only reports
            // the list it was given.
            if(purchaseList != null && purchaseList.size() > 0)
            {
                //We should translate the purchase list to a list in JSON format and return it to the caller.
                List<HashMap<String, Object>> json_list = new ArrayList<HashMap<String, Object>>();

                for(Purchase p : purchaseList)
                {
                    json_list.add(prep_purchase_details_for_json(p));
                }

                Gson gson = new Gson();
                // Sends a JSON array of purchase maps.
                String data = gson.toJson(json_list);
                s_callback_object.query_purchases_succeeded(data);
            }
            else
            {
                // A null or empty list is reported as success with an empty string rather than
                // "[]".
                NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "GCIAPPlugin: onQueryPurchasesFinished: " +
                                 "No purchases returned.");
                //TODO: Should be fine to send in an empty string.
                s_callback_object.query_purchases_succeeded("");
            }
        }

        /**
         * A special callback used specifically for when we consume items.
         * It also removes the consumed item from the purchases list.
         * @param purchase_token The token that contains the information on what was consumed.
         *                       If the list does not contain this token then we cannot find the matching item in the list.
         * @param result         The result.
         */
        @Override
        public void onConsumeFinished(String purchase_token, int result)
        {
            NativeLogger.log(NativeLogger.LOG_LEVEL.DEBUG, "GCIAPPlugin.UpdateListener: onConsumeFinished: " +
                                                            "consume finished, got response: " + result);

            // Only an OK result removes the matching entry from s_purchases.
            if(result == BillingClient.BillingResponseCode.OK)
            {
                Purchase item_to_consume = null;

                //Reconcile our list to account for the fact that we just consumed an item.
                if(s_purchases == null)
                {
                    s_callback_object.consume_purchase_failed("s_purchases list is null, can't consume nothing");
                    return;
                }

                // The loop stops right after remove(i), since later entries shift down one index.
                for(int i = 0; i < s_purchases.size(); ++i)
                {
                    item_to_consume = s_purchases.get(i);

                    if(Objects.equals(item_to_consume.getPurchaseToken(), purchase_token))
                    {
                        s_purchases.remove(i);
                        break;
                    }
                }

                Gson gson = new Gson();
                String return_value = gson.toJson(prep_purchase_details_for_json(item_to_consume));

                s_callback_object.consume_purchase_succeeded(return_value);
            }
            else
            {
                // Every non-OK result is reported with the token in the message, whatever the
                // response code was.
                s_callback_object.consume_purchase_failed("Bad purchase token: " + purchase_token);
            }
        }
    }
}
