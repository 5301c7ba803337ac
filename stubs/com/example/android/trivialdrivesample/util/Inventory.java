// Stand-in for the billing helper's inventory (see IabHelper): the purchases not yet consumed.
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, GPurchase> purchases = new HashMap<>();

    void addPurchase(GPurchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public GPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
