/*
 * A store's header data, read once from the result of getStoreInfo. Text fields default to empty
 * strings and isCollect defaults to 0 when missing. Sales stay text, so a value of 120 is kept as
 * "120" and shown as it came.
 */
package com.daltelin.mall.model.shop;

import org.json.JSONObject;

public class SPStore {

    private String logo;
    private String storeName;
    private String storeSales;
    private int isCollect;
    private String address;

    public SPStore(JSONObject json) {
        logo = json.optString("store_logo");
        storeName = json.optString("store_name");
        storeSales = json.optString("store_sales");
        isCollect = json.optInt("is_collect");
        address = json.optString("address");
    }

    public String getLogo() {
        return logo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreSales() {
        return storeSales;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getAddress() {
        return address;
    }
}
