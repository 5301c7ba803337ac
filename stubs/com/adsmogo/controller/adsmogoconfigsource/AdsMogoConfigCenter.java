// Stand-in for the AdsMogo SDK's config center: the app id, the ad type and one config data with
// its Extra, as the AdsMogo server would hand them out, and the location the Audience report found.
package com.adsmogo.controller.adsmogoconfigsource;

import com.adsmogo.model.obj.Extra;

public class AdsMogoConfigCenter {
    public static final int TYPE_BANNER = 2;

    public static class ConfigData {
        private final Extra extra = new Extra();

        public Extra getExtra() {
            return extra;
        }
    }

    public static class ConfigDataList {
        private final ConfigData curConfigData = new ConfigData();

        public ConfigData getCurConfigData() {
            return curConfigData;
        }
    }

    public final ConfigDataList adsMogoConfigDataList = new ConfigDataList();
    private final String appid;
    private final int adType;
    private String countryCode = "";
    private String cityName;
    private String latitudeAndlongitude;

    public AdsMogoConfigCenter(String appid, int adType) {
        this.appid = appid;
        this.adType = adType;
    }

    public String getAppid() {
        return appid;
    }

    public int getAdType() {
        return adType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLatitudeAndlongitude() {
        return latitudeAndlongitude;
    }

    public void setLatitudeAndlongitude(String latitudeAndlongitude) {
        this.latitudeAndlongitude = latitudeAndlongitude;
    }
}
