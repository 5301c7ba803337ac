package com.adsmogo.adapters.api;

import android.webkit.JavascriptInterface;

class AdJavaScriptInterface {

	private final BaiduAdapter adapter;

	AdJavaScriptInterface(BaiduAdapter adapter) {
		this.adapter = adapter;
	}

	@JavascriptInterface
	public void adsmogoImageOnload() {
		finish(true);
	}

	@JavascriptInterface
	public void adsmogoImageOnError() {
		finish(false);
	}

	// JavaScript calls come on a WebView thread; the ad is finished on the UI thread.
	private void finish(final boolean success) {
		adapter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.finishAd(success, adapter.webView);
			}
		});
	}
}
