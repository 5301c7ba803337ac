/*
 * Wraps an AdsMogo banner and a full-screen interstitial for one activity. The constructor builds
 * both ads and pins the banner, hidden, to the bottom of a full-screen layout laid over the
 * activity's content. ShowAd shows the interstitial when it is ready and the banner otherwise;
 * ShowAdBanner and HideAdBanner share a counter, so the banner hides only once every show has been
 * matched by a hide. Destroy stops the banner's thread, and the listener callbacks only log or do
 * nothing.
 */
package com.norrera.songguess3;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.util.L;

public class AdMogo implements AdsMogoListener
{
	/**
	 * Count of pending show requests, raised by ShowAd and ShowAdBanner and lowered by
	 * HideAdBanner. For example, two ShowAdBanner calls and then one HideAdBanner leave it at 1
	 * and the banner visible; a second HideAdBanner brings it to 0 and hides the banner.
	 */
	private int AdShowReference = 0;
	private AdsMogoInterstitial adsmogoFull;
	private AdsMogoLayout adsMogoLayoutCode;
	private Activity mParent;
	private final String bannerMogoId = "YOUR_ADSMOGO_ID";
	private final String fullMogoId = "YOUR_ADSMOGO_ID";
	
	/**
	 * These interstitial callbacks only log through the SDK's L helper, and the video callbacks do
	 * nothing.
	 */
	AdsMogoInterstitialListener adsmogoFullListener = new AdsMogoInterstitialListener()
	{

		@Override
		public void onInterstitialStartReady(String arg0) 
		{
			L.v("AdsMoGo", "=====onInterstitialStartReady=====:" + arg0);
		}

		@Override
		public void onInterstitialReadyed(String arg0) 
		{
			L.v("AdsMoGo", "=====onInterstitialReadyed=====:" + arg0);
		}

		@Override
		public int onInterstitialSucceed(String arg0) 
		{
			L.v("AdsMoGo", "=====onInterstitialSucceed=====:" + arg0);
			return 15;
		}

		@Override
		public int onInterstitialFailed() 
		{
			L.v("AdsMoGo", "=====onInterstitialFailed=====");
			return 15;
		}

		@Override
		public void onInterstitialClickAd(String arg0) 
		{
			L.v("AdsMoGo", "=====onInterstitialClickAd=====:" + arg0);
		}

		@Override
		public void onInterstitialRealClickAd(String arg0) 
		{
			L.v("AdsMoGo", "=====onInterstitialRealClickAd=====:" + arg0);
		}

		@Override
		public boolean onInterstitialCloseAd() 
		{
			L.v("AdsMoGo", "=====onInterstitialCloseAd=====");
			return false;
		}

		@Override
		public View onInterstitialGetView() 
		{
			L.v("AdsMoGo", "=====onInterstitialGetView=====");
			return fullStart;
		}

		@Override
		public void OnVideoEnd()
		{
		}

		@Override
		public void OnVideoStart()
		{
		}

		@Override
		public void onVideoError() 
		{
		}

		@Override
		public void onVideoFinishedLoading() 
		{
		}
	};

	private TextView fullStart;

	
	public AdMogo(Activity activity)
	{
		mParent = activity;
		init();
	}
	
	public void ShowAd()
	{
		// The interstitial is preferred; if getInterstitialAdStart reports false, the banner is
		// shown instead. The counter rises on both paths, so each ShowAd needs a matching
		// HideAdBanner before the banner can hide.
		if(adsmogoFull.getInterstitialAdStart())
		{
			AdShowReference ++;
			Log.i("AdsMoGo","showFullAd Loading");
			adsmogoFull.showInterstitialAD();
		}else
		{
			ShowAdBanner();
		}
	}
	
	public void ShowAdBanner()
	{
		AdShowReference ++;
		adsMogoLayoutCode.setVisibility(View.VISIBLE);
		Log.d("AdsMOGO SDK","SHOW_AD_Banner");
	}
	
	public void HideAdBanner()
	{
		AdShowReference --;
		// The check is for exactly zero, so the banner hides only on the hide that balances the
		// last show.
		if(AdShowReference == 0)
			adsMogoLayoutCode.setVisibility(View.INVISIBLE);
		Log.d("AdsMOGO SDK","REMOVE_AD");
	}
	
	public void Destroy()
	{
		// The check is kept even though init always creates the banner during construction.
		if(adsMogoLayoutCode != null)
		{
			adsMogoLayoutCode.clearThread();
		}
	}
	
	private void init()
	{
		// The banner must exist before it can be added to the layout below. The interstitial is
		// created next with the same activity, and each ad gets its own listener.
		adsMogoLayoutCode = new AdsMogoLayout(mParent, bannerMogoId, false);
		adsMogoLayoutCode.setAdsMogoListener(this);
		adsmogoFull = new AdsMogoInterstitial(mParent, fullMogoId, true);
		adsmogoFull.setAdsMogoInterstitialListener(adsmogoFullListener);
		RelativeLayout parentLayout = new RelativeLayout(mParent);
		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchors the full-width, wrap-height banner to the bottom of a full-screen
		// RelativeLayout. addContentView then lays that layout over whatever content the activity
		// has already set.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		parentLayout.addView(adsMogoLayoutCode, layoutParams);
		mParent.addContentView(parentLayout, parentLayoutParams);
        // The banner starts hidden; only ShowAdBanner, called directly or from the fallback in
        // ShowAd, makes it visible.
        adsMogoLayoutCode.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The banner listener callbacks are empty; registering this object in init is what routes them
	 * here.
	 */
	@Override
	public void onClickAd(String arg0) {
	}

	@Override
	public void onCloseMogoDialog() {
	}

	@Override
	public void onFailedReceiveAd() {
	}

	@Override
	public void onReceiveAd(ViewGroup arg0, String arg1) {
	}

	@Override
	public void onRequestAd(String arg0) {
	}

	@Override
	public boolean onCloseAd() {
		return false;
	}

	@Override
	public void onRealClickAd() {
	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {
		return null;
	}
}
