// Stand-in for the AdsMogo SDK's adapter base: what the SDK gives an ad network's adapter, and
// the request timer that calls requestTimeOut() on the main looper.
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {
    public WeakReference<AdsMogoConfigInterface> adsMogoConfigInterfaceReference;
    public WeakReference<AdsMogoCore> adsMogoCoreReference;
    public AdsMogoCore adsMogoCoreListener;
    private final Ration ration;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = this::requestTimeOut;

    public AdsMogoAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
        adsMogoConfigInterfaceReference = new WeakReference<>(configInterface);
        this.ration = ration;
    }

    public Ration getRation() {
        return ration;
    }

    public void startTimer(long millis) {
        timer.postDelayed(timeOut, millis);
    }

    public void shoutdownTimer() {
        timer.removeCallbacks(timeOut);
    }

    public abstract void handle();

    public abstract void finish();

    public abstract void clearCache();

    public abstract Ration click();

    public abstract void onPageComplete();

    public abstract void requestTimeOut();
}
