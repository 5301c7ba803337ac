package com.adsmogo.adapters.api;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

class AdWebViewClient extends WebViewClient {

	private final BaiduAdapter adapter;

	AdWebViewClient(BaiduAdapter adapter) {
		this.adapter = adapter;
	}

	// A text ad without picture is shown once its page is loaded; the others wait for their image.
	@Override
	public void onPageFinished(WebView view, String url) {
		if (adapter.baiduAd != null && adapter.baiduAd.getType().endsWith("text")
				&& TextUtils.isEmpty(adapter.baiduAd.getW_picurl())) {
			adapter.finishAd(true, adapter.webView);
		}
	}

	// A tap on the ad opens its link, sends the click log and counts the click.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			L.e("AdsMOGO SDK", "no activity for " + url);
		}
		final String clickLogUrl = BaiduAdapter.getClickLogUrl(adapter);
		if (clickLogUrl != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					new AdsMogoNetWorkHelper().getStatusCodeByGetType(clickLogUrl);
				}
			}).start();
		}
		adapter.countClick();
		return true;
	}
}
