/*
 * Copies one cart line from a JSON object when constructed. Missing ints become 0 and missing
 * strings become empty. goods_id and item_id match the field names the cart calls in SPShopRequest
 * send, and the price stays text. There are no setters, so the values do not change after parsing.
 */
package com.daltelin.mall.model.shop;

import org.json.JSONObject;

/**
 * One line of a user's cart in one store.
 */
public class SPStoreCartForOTwoO {

    private int id;
    private int goods_id;
    private int item_id;
    private String goods_name;
    private int goods_num;
    private String goods_price;

    public SPStoreCartForOTwoO(JSONObject json) {
        id = json.optInt("id");
        goods_id = json.optInt("goods_id");
        item_id = json.optInt("item_id");
        goods_name = json.optString("goods_name");
        goods_num = json.optInt("goods_num");
        goods_price = json.optString("goods_price");
    }

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
