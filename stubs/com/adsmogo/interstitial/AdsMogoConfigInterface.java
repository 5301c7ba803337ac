// Stand-in for the AdsMogo SDK: what an ad container hands to its adapters (see AdsMogoLayout).
package com.adsmogo.interstitial;

import android.app.Activity;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.util.Scheduler;

import java.lang.ref.WeakReference;

public interface AdsMogoConfigInterface {
    WeakReference<Activity> getActivityReference();

    Scheduler getScheduler();

    AdsMogoConfigCenter getAdsMogoConfigCenter();
}
