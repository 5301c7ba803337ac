// Stand-in for the AdsMogo SDK's core: it starts an adapter and hands its results to the layout
// and the layout's listener.
package com.adsmogo.controller;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

public class AdsMogoCore {
    public AdsMogoListener listener;
    private final ViewGroup layout;

    public AdsMogoCore(ViewGroup layout) {
        this.layout = layout;
    }

    public void start(AdsMogoAdapter adapter) {
        adapter.adsMogoCoreReference = new WeakReference<>(this);
        adapter.adsMogoCoreListener = this;
        adapter.handle();
    }

    public void requestAdSuccess(ViewGroup adView, int type, int width, int height) {
        L.i("AdsMOGO SDK", "ad received, type " + type);
        layout.removeAllViews();
        layout.addView(adView, new ViewGroup.LayoutParams(width, height));
        if (listener != null) {
            listener.onReceiveAd(layout, String.valueOf(type));
        }
    }

    public void requestAdFail(ViewGroup adView) {
        L.w("AdsMOGO SDK", "ad request failed");
        if (listener != null) {
            listener.onFailedReceiveAd();
        }
    }

    public void countClick(Ration ration) {
        L.i("AdsMOGO SDK", "click counted for " + ration.name);
        if (listener != null) {
            listener.onClickAd(ration.name);
        }
    }
}
