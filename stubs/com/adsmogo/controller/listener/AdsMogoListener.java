// Stand-in for the AdsMogo SDK's banner callbacks (see AdsMogoLayout).
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoListener {
    void onClickAd(String adName);

    void onCloseMogoDialog();

    void onFailedReceiveAd();

    void onReceiveAd(ViewGroup adView, String adName);

    void onRequestAd(String adName);

    boolean onCloseAd();

    void onRealClickAd();

    Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);
}
