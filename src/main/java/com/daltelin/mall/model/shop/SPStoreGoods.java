/*
 * One goods item of a store, read from a JSON object. When a key is missing, goodsId becomes 0 and
 * the name and price become empty strings; the price is kept as text.
 */
package com.daltelin.mall.model.shop;

import org.json.JSONObject;

public class SPStoreGoods {

    private int goodsId;
    private String goodsName;
    private String shopPrice;

    public SPStoreGoods(JSONObject json) {
        goodsId = json.optInt("goods_id");
        goodsName = json.optString("goods_name");
        shopPrice = json.optString("shop_price");
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }
}
