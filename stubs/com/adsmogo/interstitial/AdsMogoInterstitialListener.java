// Stand-in for the AdsMogo SDK's interstitial callbacks (see AdsMogoInterstitial).
package com.adsmogo.interstitial;

import android.view.View;

public interface AdsMogoInterstitialListener {
    void onInterstitialStartReady(String adName);

    void onInterstitialReadyed(String adName);

    int onInterstitialSucceed(String adName);

    int onInterstitialFailed();

    void onInterstitialClickAd(String adName);

    void onInterstitialRealClickAd(String adName);

    boolean onInterstitialCloseAd();

    View onInterstitialGetView();

    void OnVideoEnd();

    void OnVideoStart();

    void onVideoError();

    void onVideoFinishedLoading();
}
