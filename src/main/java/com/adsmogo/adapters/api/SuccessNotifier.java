package com.adsmogo.adapters.api;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

// Reports a shown ad to its show URL.
class SuccessNotifier extends Thread {

	private final BaiduAdapter adapter;

	SuccessNotifier(BaiduAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (adapter.baiduAd != null) {
			L.i("AdsMOGO SDK", "baidu show report status code-->"
					+ new AdsMogoNetWorkHelper().getStatusCodeByGetType(adapter.baiduAd.getSurl()));
		}
	}
}
