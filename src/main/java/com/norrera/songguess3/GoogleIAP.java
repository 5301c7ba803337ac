/*
 * Drives in-app billing for five coin packs through IabHelper, each with a SKU made of IapPrefix
 * plus a digit from 1 to 5. The constructor starts setup asynchronously; when setup succeeds, it
 * queries the inventory and consumes any coin pack already owned. iapBuy launches the purchase
 * flow and shows a progress dialog. On success, the purchase listener consumes the item, and the
 * consume listener maps the SKU back to an index, credits gold through JniTestHelper.BuyCallback
 * and closes the dialog. The hosting activity must pass its activity results to
 * HandleActivityResult so that the purchase flow can finish.
 */
package com.norrera.songguess3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.example.android.trivialdrivesample.util.GPurchase;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;

public class GoogleIAP {

	private IabHelper mHelper;
    private ProgressDialog mProgressDialog;
    private Context mParent;
    
    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    static final String TAG = "GoogleIAP";
    static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Products are this prefix followed by 1 to 5, for example "com.norrera.songguess3.coins3".
     */
    static final String IapPrefix = "com.norrera.songguess3.coins";
    
    
	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs once, after setup succeeds. If the query fails, nothing is consumed and nothing is
        // logged beyond the first line.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            if (!result.isFailure())
            {
            	// Checks each pack from "...coins1" to "...coins5". Owned packs are consumed here,
            	// so purchases left unconsumed from earlier runs are still credited through
            	// mConsumeFinishedListener.
            	for(int i = 1; i <= 5; i ++)
            	{
    	    		String tmpTieName = IapPrefix + i;
    	            GPurchase coinPurchase = inventory.getPurchase(tmpTieName);
    	            if (coinPurchase != null && verifyDeveloperPayload(coinPurchase)) {
    		            Log.d(TAG, "We have coins. Consuming it.");
    		            mHelper.consumeAsync(inventory.getPurchase(tmpTieName), mConsumeFinishedListener);            	
    	            }
            	}
            	
        		Log.d(TAG, "Query inventory was successful.");
        		Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            }
        }
    };
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(GPurchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // A failed consume credits nothing, but the progress dialog is still dismissed below.
            if (result.isSuccess()) {
            	Log.d(TAG, "Consumption successful. Provisioning.");

        		for(int i = 1; i <= 5; i ++)
        		{
        			String tmpTieName = IapPrefix + i;
        			// Only the digit at the end of the SKU matters; a SKU outside the five packs
        			// matches no pass of the loop and credits no gold.
        			if(purchase.getSku().equals(tmpTieName))
        			{
        				// Shifts the SKU digit (1 to 5) to a zero-based index into JniTestHelper's
        				// gold table; for example, "...coins2" gives index 1, which credits 1600
        				// gold.
        				JniTestHelper.BuyCallback(i - 1);
        				break;
        			}
        		}
            }
            else {
                Log.d(TAG, "Error while consuming: " + result);
            }

            // Closes the dialog that iapBuy opened, on both success and failure.
            dismissProgressDialog();
            Log.d(TAG, "End consumption flow.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, GPurchase purchase)
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // On failure or a rejected payload, only the dialog is closed and the purchase is not
            // consumed.
            if (result.isFailure()) {
                // Handle error
                dismissProgressDialog();
            	
            	return;
            }
            else if (!verifyDeveloperPayload(purchase)) {
                dismissProgressDialog();
                return;
            }

        	Log.d(TAG, "Purchase successful.");

            // Consuming, not the purchase itself, is what credits the coins, through
            // mConsumeFinishedListener.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };


    public GoogleIAP(Context context)
    {
    	mParent = context;
    	init();
    }
    
    public boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Returns true when IabHelper recognised the result as belonging to its purchase flow; the
    	// caller should handle it otherwise.
    	return mHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
    public void Destroy()
    {
    	if (mHelper != null)
    	{
    		mHelper.dispose(); 
    	}
    	// After this, mHelper is null, so IsSetup and iapBuy must not be called again.
    	mHelper = null;
    }
    
    public boolean IsSetup()
    {
    	// Reads IabHelper's setup flag directly; it stays false until the asynchronous setup in
    	// init succeeds.
    	return mHelper.mSetupDone;
    }
	
	public void iapBuy(int tie)
	{
	  Log.d("cocos2d", "iapBuy invoked tie is " + tie);
	  
	  // Until setup has finished, the user gets an alert with a single dismiss button and no
	  // purchase is started.
	  if (!mHelper.mSetupDone)
	  { 
		  Resources res = mParent.getResources();  
			new AlertDialog.Builder(mParent)
				.setTitle(res.getString(R.string.iap_title))
				.setMessage(res.getString(R.string.iap_message))
				.setPositiveButton(res.getString(R.string.exit_btn_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
		      		 
	    return;
	  }
	  else
	  {
		  Log.d("cocos2d", "iapBuy invoked tie succeed");
			// tie is the pack digit, 1 to 5, which becomes the SKU suffix.
			String sku = IapPrefix + tie;
	        // Requires mParent to be an Activity because of the cast; RC_REQUEST is the code that
	        // HandleActivityResult passes back to the helper.
	        mHelper.launchPurchaseFlow((Activity)mParent, sku, RC_REQUEST, mPurchaseFinishedListener);
        
        // Either mPurchaseFinishedListener or mConsumeFinishedListener dismisses this dialog.
        showProgressDialog();
	    
	  }
	}
	
	public void showProgressDialog()
	{
		// Created once and reused; the isShowing check below keeps repeated calls from showing it
		// twice.
		if(mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(mParent);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if(!mProgressDialog.isShowing())
		{
			mProgressDialog.show();
		}
	}
	
    public void dismissProgressDialog()
    {
    	if((mProgressDialog != null) && mProgressDialog.isShowing())
    	{
    		mProgressDialog.dismiss();
    	}
    }
    
    private void init()
    {
    	mHelper = new IabHelper(mParent, base64EncodedPublicKey);
    	mHelper.enableDebugLogging(true);
    	
        Log.d(TAG, "Starting setup.");
      	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
              public void onIabSetupFinished(IabResult result) {
                  Log.d(TAG, "Setup finished.");

                  // If setup fails, mSetupDone stays unset, so later iapBuy calls show the alert
                  // instead of purchasing.
                  if (!result.isSuccess()) {
                      // Oh noes, there was a problem.
                      Log.d(TAG, "onIabSetupFinished iap is not support");
                      return;
                  }else 
                      {
	              
		              // Hooray, IAP is fully set up. Now, let's get an inventory of stuff we own.
		              Log.d(TAG, "Setup successful. Querying inventory.");
		              // Starts the inventory pass that consumes packs bought but not yet credited.
		              mHelper.queryInventoryAsync(mGotInventoryListener);
                  }
                  
              }
          });
    }
    
    // The developer payload is not checked; every purchase is accepted.
    boolean verifyDeveloperPayload(GPurchase p) {
    	return true;
    }
}
