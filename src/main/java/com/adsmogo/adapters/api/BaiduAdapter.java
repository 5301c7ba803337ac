package com.adsmogo.adapters.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Baidu;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;
import com.adsmogo.util.Scheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduAdapter extends AdsMogoAdapter {

	String baiduUrlTemplate = "http://mobads.baidu.com/cpro/ui/mads.php?u=default&ie=1&n=1&tm=512&cm=512&at=3&v=api_mongo&q=%s&appid=%s&w=48&h=320&tp=%s&brd=%s&bdr=%s&sw=%s&sh=%s&sn=%s&nop=%s&im=%s&os=android&g=%s&ip=%s&swi=%s&act=%s";

	WebView webView;

	Activity activity;
	AdsMogoConfigInterface configInterface;
	AdsMogoConfigCenter configCenter;

	private double density = 0.0D;

	private double bannerHeight = 0.0D;
	private double bannerWidth = 0.0D;

	Extra extra;
	Baidu baiduAd;

	public BaiduAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.i("AdsMOGO SDK", "start baidu api");
	}

	final void countClick() {
		AdsMogoCore core=adsMogoCoreReference.get();
		if(null != core){
			core.countClick(getRation());
		}
	}

	final void finishAd(boolean success, ViewGroup container) {
		this.shoutdownTimer();
		if ((this.activity == null) || (this.activity.isFinishing()))
			return;
		if (this.adsMogoCoreListener != null) {
			if (!success) {
				this.adsMogoCoreListener.requestAdFail(container);
			} else {
				new SuccessNotifier(this).start();
				this.adsMogoCoreListener.requestAdSuccess(container, 44, (int) this.bannerWidth, (int) this.bannerHeight);
			}
			this.adsMogoCoreListener = null;
		}
	}

	static String encodeUrl(String u) {
		try {
			return URLEncoder.encode(u, "utf-8");
		} catch (UnsupportedEncodingException ex) {
		}
		return u;
	}

	static Baidu parseAd(String json) {
		Baidu result = null;
		try {
			JSONObject jsonData = new JSONObject(json);
			JSONArray jsonArray = jsonData.getJSONArray("ad");
			if (jsonArray.length() > 0) {
				jsonData = jsonArray.getJSONObject(0);
				result = new Baidu();
				result.setId(jsonData.getString("id"));
				result.setSrc(jsonData.getString("src"));
				result.setTit(jsonData.getString("tit"));
				result.setDesc(jsonData.getString("desc"));
				result.setPhone(jsonData.getString("phone"));
				result.setSurl(jsonData.getString("surl"));
				result.setCurl(jsonData.getString("curl"));
				result.setClklogurl(jsonData.getString("clklogurl"));
				result.setAd_charge(jsonData.getString("ad_charge"));
				result.setType(jsonData.getString("type"));
				result.setW_picurl(jsonData.getString("w_picurl"));
				result.setActt(jsonData.getString("actt"));
				result.setPict(jsonData.getString("pict"));
				result.setStyt(jsonData.getString("styt"));
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "baidu api analysisJson err:" + e);
			result = null;
		}
		return result;
	}

	static void loadWebView(BaiduAdapter adapter, String html) {
		if (adapter.activity != null) {
			L.d("AdsMOGO SDK", "Serving LmMob type: banner");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.addJavascriptInterface(new AdJavaScriptInterface(adapter), "javaScriptInterface");
			adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new AdWebViewClient(adapter));
		}
	}

	static String getAdHtml(BaiduAdapter adapter) {
		String html;
		if (adapter.baiduAd == null) {
			L.e("AdsMOGO SDK", "getadHtml baidumidel is null");
			html = null;
		} else {
			String clickUrl;
			if (!TextUtils.isEmpty(adapter.baiduAd.getPhone())) {
				clickUrl = "tel:" + adapter.baiduAd.getPhone();
			} else {
				clickUrl = String.format("http://mobads.baidu.com/ad.html?url=%s&sn=%s&clk=1", encodeUrl(adapter.baiduAd.getCurl()),
						GetUserInfo.getImei(adapter.activity));
			}
			if (adapter.baiduAd.getType().endsWith("text")) {
				String bgColor = adapter.extra.bgColor;
				String textColor = adapter.extra.textColor;
				if (TextUtils.isEmpty(adapter.baiduAd.getW_picurl())) {
					html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
							+ String.format("<a href='%s'><div style='width:320px;height:50px;background-color:%s'> <table width=\"320\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" style=\"color:%s\">%s</td></tr></table></div></a>",
									TextUtils.htmlEncode(clickUrl), "#" + bgColor, "#" + textColor,
									TextUtils.htmlEncode(adapter.baiduAd.getTit() + adapter.baiduAd.getDesc()));
				} else {
					html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
							+ String.format("<a href='%s'><div style='width:320px;height:50px;background-color:%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" style=\"color:%s\">%s</td></tr></table></div></a>",
									TextUtils.htmlEncode(clickUrl), "#" + bgColor, TextUtils.htmlEncode(adapter.baiduAd.getW_picurl()), "#" + textColor,
									TextUtils.htmlEncode(adapter.baiduAd.getTit() + adapter.baiduAd.getDesc()));
				}
			} else if (adapter.baiduAd.getType().endsWith("image")) {
				html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
						+ String.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
								TextUtils.htmlEncode(clickUrl), TextUtils.htmlEncode(adapter.baiduAd.getW_picurl()));
			} else {
				L.e("AdsMOGO SDK", "getadHtml nonsupport type");
				html = null;
			}
		}
		return html;
	}

	static String getClickLogUrl(BaiduAdapter adapter) {
		return adapter.baiduAd == null ? null
				: String.format("%s&v=%s&extra2=nj0snjDsnj0snj0snj0sniskrHTsnjDsnH0snj0sn0Cb", adapter.baiduAd.getClklogurl(),
						"api_mongo");
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView.clearView();
			webView = null;
		}

	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "Baidu Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		configInterface=adsMogoConfigInterfaceReference.get();
		if(null == configInterface){
			return;
		}
		WeakReference<Activity> reference=configInterface.getActivityReference();
		if(null == reference){
			return;
		}
		activity =reference.get();
		if(null == activity){
			return;
		}
		Scheduler scheduler=configInterface.getScheduler();
		if(null == scheduler){
			return;
		}
		configCenter =configInterface.getAdsMogoConfigCenter();
		if(null == configCenter){
			return;
		}

		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			finishAd(false, null);
		} else {
			startTimer(50000);

			density = AdsMogoScreenCalc.getDensity(activity);
			bannerHeight = AdsMogoScreenCalc.convertToScreenPixels(50, density);
			bannerWidth = AdsMogoScreenCalc.convertToScreenPixels(320, density);
			extra = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
			// a true result means the request could not be scheduled
			if (scheduler.schedule(new RequestTask(this), 0L, TimeUnit.SECONDS)) {
				finishAd(false, null);
			}
		}
	}

	@Override
	public void onPageComplete() {
		countClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "baidu API time out");
		this.finishAd(false, this.webView);
	}

}
