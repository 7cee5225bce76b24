/*
 * One voucher as a list item, read from a JSON object. The id, name and price stay text, and any
 * missing key becomes an empty string.
 */
package com.daltelin.mall.model.person;

import org.json.JSONObject;

public class SPVouchersCentre {

    private String id;
    private String name;
    private String price;

    public SPVouchersCentre(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        price = json.optString("price");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
