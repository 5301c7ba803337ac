// Stand-in for the AdsMogo SDK's full-screen ad: no interstitial network is served here, so an
// interstitial is never ready and showing one fails.
package com.adsmogo.interstitial;

import android.app.Activity;

import com.adsmogo.util.L;

public class AdsMogoInterstitial {
    private AdsMogoInterstitialListener listener;

    // The flag is taken as the SDK's callers give it; this stand-in has no use for it.
    public AdsMogoInterstitial(Activity activity, String appid, boolean flag) {
    }

    public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean getInterstitialAdStart() {
        return false;
    }

    public void showInterstitialAD() {
        L.w("AdsMOGO SDK", "no interstitial ad is ready");
        if (listener != null) {
            listener.onInterstitialFailed();
        }
    }
}
