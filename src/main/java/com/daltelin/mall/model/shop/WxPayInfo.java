/*
 * Keeps the payment JSON and reads each field on demand through get. A key that is absent or JSON
 * null gives null, and any other value gives its text, so a numeric timestamp of 42 comes back as
 * "42". The package key is read through getPackageValue.
 */
package com.daltelin.mall.model.shop;

import org.json.JSONObject;

public class WxPayInfo {

    private JSONObject json;

    public WxPayInfo(JSONObject json) {
        this.json = json;
    }

    private String get(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getAppid() {
        return get("appid");
    }

    public String getPartnerid() {
        return get("partnerid");
    }

    public String getPrepayid() {
        return get("prepayid");
    }

    public String getNoncestr() {
        return get("noncestr");
    }

    public String getTimestamp() {
        return get("timestamp");
    }

    public String getPackageValue() {
        return get("package");
    }

    public String getSign() {
        return get("sign");
    }

    public String getExtData() {
        return get("extData");
    }
}
