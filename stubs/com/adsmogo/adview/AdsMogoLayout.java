// Stand-in for the AdsMogo SDK's banner layout (the SDK is not rebuilt here). Acting as the SDK, it
// holds a banner config for the given id with one Baidu ration, sends the project's Audience report
// and runs the project's BaiduAdapter for that ration; the ad view it reports is shown in the layout.
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.api.BaiduAdapter;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.audience.Audience;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AdsMogoLayout extends RelativeLayout implements AdsMogoConfigInterface {
    public static final String BAIDU_KEY = "YOUR_BAIDU_KEY";

    private final WeakReference<Activity> activityReference;
    private final Scheduler scheduler = new Scheduler();
    private final AdsMogoConfigCenter configCenter;
    private final AdsMogoCore core = new AdsMogoCore(this);
    private final BaiduAdapter adapter;

    // The flag is taken as the SDK's callers give it; this stand-in has no use for it.
    public AdsMogoLayout(Activity activity, String appid, boolean flag) {
        super(activity);
        activityReference = new WeakReference<>(activity);
        configCenter = new AdsMogoConfigCenter(appid, AdsMogoConfigCenter.TYPE_BANNER);
        Ration ration = new Ration();
        ration.name = "baidu";
        ration.key = BAIDU_KEY;
        scheduler.schedule(() -> new Audience(this).sendAudience(), 0, TimeUnit.SECONDS);
        adapter = new BaiduAdapter(this, ration);
        core.start(adapter);
    }

    public void setAdsMogoListener(AdsMogoListener listener) {
        core.listener = listener;
    }

    public void clearThread() {
        scheduler.shutdown();
        adapter.finish();
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public AdsMogoConfigCenter getAdsMogoConfigCenter() {
        return configCenter;
    }
}
