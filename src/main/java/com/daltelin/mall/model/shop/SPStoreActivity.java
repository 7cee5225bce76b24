package com.daltelin.mall.model.shop;

import org.json.JSONObject;

/**
 * A store coupon: money off when the order reaches condition.
 */
public class SPStoreActivity {

    public int id;
    public String condition;
    public String money;

    public SPStoreActivity(JSONObject json) {
        id = json.optInt("id");
        condition = json.optString("condition");
        money = json.optString("money");
    }
}
