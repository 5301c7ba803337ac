// Stand-in for the billing helper's purchase (see IabHelper), read from Play's purchase data JSON.
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

public class GPurchase {
    private final String sku;
    private final String json;

    public GPurchase(String json) throws JSONException {
        this.sku = new JSONObject(json).getString("productId");
        this.json = json;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + json;
    }
}
