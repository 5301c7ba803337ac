package com.adsmogo.adapters.api;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

class RequestTask implements Runnable {

	private final BaiduAdapter adapter;

	RequestTask(BaiduAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		final Activity activity = adapter.activity;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		String location = adapter.configCenter.getLatitudeAndlongitude();
		// act: the click actions this adapter opens, a landing page or a phone call
		String url = String.format(adapter.baiduUrlTemplate,
				BaiduAdapter.encodeUrl(adapter.getRation().key),
				BaiduAdapter.encodeUrl(adapter.configCenter.getAppid()),
				BaiduAdapter.encodeUrl(Build.MODEL),
				BaiduAdapter.encodeUrl(Build.BRAND),
				BaiduAdapter.encodeUrl(Build.VERSION.RELEASE),
				metrics.widthPixels, metrics.heightPixels,
				GetUserInfo.getImei(activity),
				GetUserInfo.getOperators(activity),
				GetUserInfo.getDeviceID(activity),
				location == null ? "" : BaiduAdapter.encodeUrl(location),
				GetUserInfo.getIpAddress(),
				"wifi".equals(GetUserInfo.getNetworkType(activity)) ? 1 : 0,
				BaiduAdapter.encodeUrl("LP,PH"));
		L.d("AdsMOGO SDK", "baidu api request: " + url);
		String content = new AdsMogoNetWorkHelper().getContentByGetType(url);
		String html = null;
		if (content == null) {
			L.e("AdsMOGO SDK", "baidu api request failed");
		} else {
			adapter.baiduAd = BaiduAdapter.parseAd(content);
			html = BaiduAdapter.getAdHtml(adapter);
		}
		final String adHtml = html;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adHtml == null) {
					adapter.finishAd(false, null);
				} else {
					BaiduAdapter.loadWebView(adapter, adHtml);
				}
			}
		});
	}
}
