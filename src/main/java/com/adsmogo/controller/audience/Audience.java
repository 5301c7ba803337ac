package com.adsmogo.controller.audience;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Audience {
	private AdsMogoConfigInterface configInterface;

	public Audience(AdsMogoConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	private static String parseCityName(String json) {
		String cityName = "";
		String provinceName = "";
		try {
			JSONArray components = new JSONObject(json).getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
			for (int i = 0; i < components.length(); i++) {
				JSONObject component = components.getJSONObject(i);
				String type = component.getJSONArray("types").getString(0);
				if (type.equals("locality")) {
					cityName = component.getString("long_name");
				} else if (type.equals("administrative_area_level_1")) {
					provinceName = component.getString("long_name");
				}
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()",
					e);
			return "";
		}
		if ((TextUtils.isEmpty(cityName))
				|| (TextUtils.isEmpty(provinceName)))
			provinceName = "";
		else
			provinceName = provinceName + "," + cityName;
		return provinceName;
	}

	private static String parseCountryCode(String json) {
		String countryCode = "";
		try {
			JSONArray components = new JSONObject(json)
					.getJSONArray("results").getJSONObject(0)
					.getJSONArray("address_components");
			for (int i = 0; i < components.length(); i++) {
				JSONObject component = components.getJSONObject(i);
				JSONArray types = component
						.getJSONArray("types");
				if ((types.length() <= 1)
						|| (!types.getString(1).equals("political")))
					continue;
				countryCode = component.getString("short_name");
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "Caught JSONException in parseCityJsonString()",
					e);
			return "";
		}
		if (TextUtils.isEmpty(countryCode))
			return "";
		return countryCode.toLowerCase();
	}

	public final void sendAudience() {
		L.i("AdsMOGO SDK", "sendAudiance start");
		if (this.configInterface == null) {
			L.i("AdsMOGO SDK", "AdsMogoAudiance sendAudiance adsMogoConfigInterface is null");
			return;
		}
		AdsMogoConfigCenter configCenter = this.configInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		WeakReference<Activity> reference = this.configInterface.getActivityReference();
		if (reference == null) {
			return;
		}
		Activity activity = reference.get();
		if (activity == null) {
			return;
		}
		boolean locationOn = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1;
		if (locationOn) {
			if (this.configInterface == null) {
				L.i("AdsMOGO SDK",
						"AdsMogoConfigServiceSource  startLocationAndGeocode adsMogoConfigInterface is null");
			} else {
				AdsMogoConfigCenter locationConfigCenter = this.configInterface.getAdsMogoConfigCenter();
				if (locationConfigCenter == null) {
					L.e("AdsMOGO SDK", "configCenter is null");
				} else {
					WeakReference<Activity> locationReference = this.configInterface.getActivityReference();
					if (locationReference != null) {
						Activity locationActivity = locationReference.get();
						if (locationActivity != null) {
							LocationManager locationManager = (LocationManager) locationActivity.getSystemService(Context.LOCATION_SERVICE);
							Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (lastKnownLocation == null) {
								lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							}
							if (lastKnownLocation == null) {
								L.w("AdsMOGO SDK", "location is null");
							} else {
								String latLng = lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
								L.i("AdsMOGO SDK", "Location success latitudeAndlongitude-->" + latLng);
								locationConfigCenter.setLatitudeAndlongitude(latLng);
								String geocodeUrl = "http://maps.google.com/maps/api/geocode/json?latlng=" + latLng
										+ "&sensor=false&language=zh-cn";
								String geocodeContent = new AdsMogoNetWorkHelper().getContentByGetType(geocodeUrl);
								if (TextUtils.isEmpty(geocodeContent)) {
									L.e("AdsMOGO SDK", "adsmogo geocode fail");
								} else {
									String parsedCountryCode = parseCountryCode(geocodeContent);
									if (!TextUtils.isEmpty(parsedCountryCode)) {
										locationConfigCenter.setCountryCode(parsedCountryCode);
									}
									String parsedCityName = parseCityName(geocodeContent);
									if (!TextUtils.isEmpty(parsedCityName)) {
										locationConfigCenter.setCityName(parsedCityName);
									}
								}
							}
						}
					}
				}
			}
		}
		String domain = AdsMogoRequestDomain.getThirdDomains().get(
				Math.abs(new Random().nextInt())
						% AdsMogoRequestDomain.getThirdDomains().size());
		String appId = configCenter.getAppid();
		String deviceID = GetUserInfo.getDeviceID(activity);
		String packageName = GetUserInfo.getPackageName(activity);
		String versionName = GetUserInfo.getVersionName(activity);
		String versionCode = GetUserInfo.getVersionCode(activity) + "";
		String networkType = GetUserInfo.getNetworkType(activity);
		String operators = GetUserInfo.getOperators(activity);
		String release = URLEncoder.encode(Build.VERSION.RELEASE);
		String deviceName = URLEncoder.encode(Build.MODEL);
		String screenSize = GetUserInfo.getScreenSize(activity);
		String cpuInfo = GetUserInfo.GetCPUInfo();
		String memoryInfo = GetUserInfo.getMemoryInfo(activity);

		String countryCode = configCenter.getCountryCode();
		String sendCityName = "";
		if (configCenter.getCityName() != null) {
			sendCityName = URLEncoder.encode(configCenter.getCityName());
		}
		String latitudeAndlongitude = "";
		if (configCenter.getLatitudeAndlongitude() != null) {
			latitudeAndlongitude = configCenter.getLatitudeAndlongitude();
		}
		String requestUrl = String
				.format("http://cfg."
						+ AdsMogoRequestDomain.getSecondDomain()
						+ domain
						+ "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s&ll=%s",
						appId, deviceID, "1.3.3",
								packageName, versionName, versionCode,
								networkType, operators, release, deviceName,
								screenSize, cpuInfo, memoryInfo, countryCode,
								sendCityName, latitudeAndlongitude);
		L.i("AdsMOGO SDK", "sendAudiance finish status code-->"
				+ new AdsMogoNetWorkHelper().getStatusCodeByGetType(requestUrl));
	}
}
