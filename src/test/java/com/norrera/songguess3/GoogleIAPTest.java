package com.norrera.songguess3;

import static com.norrera.songguess3.SongGuessIIITest.idle;
import static com.norrera.songguess3.SongGuessIIITest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.norrera.songguess3.SongGuessIIITest.ShadowJniTestHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniTestHelper.class)
public class GoogleIAPTest {

    @Before
    public void reset() {
        ShadowJniTestHelper.golds.clear();
    }

    static void registerBillingService() {
        ComponentName service = new ComponentName(IabHelper.VENDING_PACKAGE, "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(IabHelper.BIND_ACTION));
    }

    static Intent paid(int coins) {
        return new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA,
                "{\"orderId\":\"order" + coins + "\",\"productId\":\"com.norrera.songguess3.coins" + coins + "\"}");
    }

    static SharedPreferences kept() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("iab_purchases", Context.MODE_PRIVATE);
    }

    SongGuessIII buy(int tie) {
        registerBillingService();
        SongGuessIII activity = Robolectric.setupActivity(SongGuessIII.class);
        JniTestHelper.iapBuy(tie);
        idle();
        return activity;
    }

    @Test
    public void withoutBillingTheDialogSaysSoAndNoPurchaseStarts() {
        SongGuessIII activity = Robolectric.setupActivity(SongGuessIII.class);
        JniTestHelper.iapBuy(2);
        idle();
        assertEquals("无法购买", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void paidPurchaseIsConsumedAndCredited() {
        SongGuessIII activity = buy(3);
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleIAP.RC_REQUEST, purchase.requestCode);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, paid(3));
        assertEquals(Collections.singletonList(5000), ShadowJniTestHelper.golds);
        assertFalse(progress.isShowing());
        assertTrue(kept().getAll().isEmpty());
    }

    @Test
    public void cancelledPurchaseCreditsNothingAndOtherResultsGoToTheActivity() {
        SongGuessIII activity = buy(1);
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        Intent other = new Intent("other");
        activity.startActivityForResult(other, 7);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, paid(1));
        assertFalse(logged("SongGuessIII", "onActivityResult handled by IABUtil."));

        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logged("SongGuessIII", "onActivityResult handled by IABUtil."));
        assertTrue(ShadowJniTestHelper.golds.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unconsumedPurchaseIsRestoredOnceAtStart() {
        kept().edit().putString("com.norrera.songguess3.coins2", paid(2).getStringExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA)).commit();
        registerBillingService();
        Robolectric.setupActivity(SongGuessIII.class);
        Robolectric.setupActivity(SongGuessIII.class);
        assertEquals(Arrays.asList(1600), ShadowJniTestHelper.golds);
    }
}
