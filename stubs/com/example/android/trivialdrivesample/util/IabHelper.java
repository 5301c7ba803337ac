// Stand-in for the Google Play billing helper. It answers unpaid: setup succeeds only where a
// billing service answers Play's bind intent, and a purchase exists only when Play's purchase
// screen returns RESULT_OK with purchase data. Purchases not yet consumed are kept on the device.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;

public class IabHelper {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
    public static final String VENDING_PACKAGE = "com.android.vending";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, GPurchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(GPurchase purchase, IabResult result);
    }

    public boolean mSetupDone;
    private boolean debugLogging;
    private Context context;
    private int requestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        Intent bind = new Intent(BIND_ACTION).setPackage(VENDING_PACKAGE);
        mSetupDone = !context.getPackageManager().queryIntentServices(bind, 0).isEmpty();
        logDebug("Billing service " + (mSetupDone ? "found." : "unavailable."));
        listener.onIabSetupFinished(mSetupDone ? new IabResult(0, "Setup successful.") : new IabResult(3, "Billing service unavailable on device."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        try {
            for (Object json : purchases().getAll().values()) {
                inventory.addPurchase(new GPurchase((String) json));
            }
        } catch (JSONException e) {
            listener.onQueryInventoryFinished(new IabResult(-1002, "Bad purchase data: " + e), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        this.requestCode = requestCode;
        purchaseListener = listener;
        logDebug("Launching purchase flow for " + sku);
        activity.startActivityForResult(new Intent(PURCHASE_ACTION).setPackage(VENDING_PACKAGE).putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        if (resultCode != Activity.RESULT_OK || json == null) {
            listener.onIabPurchaseFinished(new IabResult(-1005, "Purchase not completed, result code " + resultCode), null);
            return true;
        }
        GPurchase purchase;
        try {
            purchase = new GPurchase(json);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(-1002, "Bad purchase data: " + e), null);
            return true;
        }
        purchases().edit().putString(purchase.getSku(), json).apply();
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        return true;
    }

    public void consumeAsync(GPurchase purchase, OnConsumeFinishedListener listener) {
        purchases().edit().remove(purchase.getSku()).apply();
        listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
    }

    public void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        purchaseListener = null;
    }

    private SharedPreferences purchases() {
        return context.getSharedPreferences("iab_purchases", Context.MODE_PRIVATE);
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }
}
