package com.drarotra;

/**
 * Implemented on the C# side and handed to GCIAPPlugin.init. The String arguments are JSON or an
 * error message. query_inventory_failed and consume_purchase_failed are also looked up by name,
 * with no arguments, when a task on the UI thread throws.
 */
public interface GCIAPCallback
{
    void billing_supported();

    void query_inventory_succeeded(String data);
    void query_inventory_failed(String error);
    void query_inventory_failed();

    void query_purchases_succeeded(String data);

    void purchase_succeeded(String data);
    void purchase_failed(String error);

    void consume_purchase_succeeded(String data);
    void consume_purchase_failed(String error);
    void consume_purchase_failed();
}
