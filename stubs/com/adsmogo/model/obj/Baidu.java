// Stand-in for the AdsMogo SDK's model of one Baidu ad, as BaiduAdapter.parseAd fills it.
package com.adsmogo.model.obj;

public class Baidu {
    private String id;
    private String src;
    private String tit;
    private String desc;
    private String phone;
    private String surl;
    private String curl;
    private String clklogurl;
    private String ad_charge;
    private String type;
    private String w_picurl;
    private String actt;
    private String pict;
    private String styt;

    public void setId(String id) {
        this.id = id;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public String getClklogurl() {
        return clklogurl;
    }

    public void setClklogurl(String clklogurl) {
        this.clklogurl = clklogurl;
    }

    public void setAd_charge(String ad_charge) {
        this.ad_charge = ad_charge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getW_picurl() {
        return w_picurl;
    }

    public void setW_picurl(String w_picurl) {
        this.w_picurl = w_picurl;
    }

    public void setActt(String actt) {
        this.actt = actt;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public void setStyt(String styt) {
        this.styt = styt;
    }
}
