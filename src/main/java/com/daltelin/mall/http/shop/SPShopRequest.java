/*
 * Wraps the shop endpoints for payment, a store's cart and its coupons. Each method only fills
 * form fields and chooses how SPHttpClient.post parses the result. The two payment calls send the
 * caller's params as built, and post adds the user's id and token into that same object. Cart and
 * coupon lists come back as lists of SPStoreCartForOTwoO and SPStoreActivity, while the cart
 * changes hand back the raw result for the caller to check.
 */
package com.daltelin.mall.http.shop;

import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPHttpClient;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.model.shop.SPStoreActivity;
import com.daltelin.mall.model.shop.SPStoreCartForOTwoO;
import com.daltelin.mall.model.shop.WxPayInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Payment, store cart and store coupon requests.
 */
public class SPShopRequest {

    public static void getAlipayOrderSignInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The sign info is handed on as text; a JSON string result arrives as its plain value.
        SPHttpClient.post("Shop/getAlipayOrderSignInfo", params, result -> result.toString(), successListener, failuredListener);
    }

    public static void getWxPayInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The result must be a JSON object; WxPayInfo reads its keys only when each getter is
        // called.
        SPHttpClient.post("Shop/getWxPayInfo", params, result -> new WxPayInfo((JSONObject) result), successListener, failuredListener);
    }

    public static void getCartListForStore(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        // Gives one cart line per array element, in the order the server sent them.
        SPHttpClient.post("Shop/getCartListForStore", params,
                result -> SPHttpClient.list(result, SPStoreCartForOTwoO::new), successListener, failuredListener);
    }

    /**
     * @param cartIds cart line ids joined with commas
     */
    public static void deleteShopCartProductWithIds(String cartIds, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("cart_ids", cartIds);
        SPHttpClient.post("Shop/deleteShopCartProductWithIds", params, result -> result, successListener, failuredListener);
    }

    public static void getStoreCouponList(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        SPHttpClient.post("Shop/getStoreCouponList", params,
                result -> SPHttpClient.list(result, SPStoreActivity::new), successListener, failuredListener);
    }

    /**
     * Sets the count of a cart line; the result is positive when the cart changed.
     */
    public static void ChangeNumCart(int goodsId, int itemId, int goodsNum, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The line is named by goods_id together with item_id; unlike
        // shopCartGoodsOperationForO2O, this call sends no cart_num.
        params.put("goods_id", goodsId);
        params.put("item_id", itemId);
        params.put("goods_num", goodsNum);
        SPHttpClient.post("Shop/ChangeNumCart", params, result -> result, successListener, failuredListener);
    }

    /**
     * Adds goodsNum of the goods to the cart, which held cartNum of it; the result is positive
     * when the cart changed.
     */
    public static void shopCartGoodsOperationForO2O(int goodsId, int itemId, int goodsNum, int cartNum, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // Both counts are sent side by side, for example goods_num 1 with cart_num 2.
        params.put("goods_id", goodsId);
        params.put("item_id", itemId);
        params.put("goods_num", goodsNum);
        params.put("cart_num", cartNum);
        SPHttpClient.post("Shop/shopCartGoodsOperationForO2O", params, result -> result, successListener, failuredListener);
    }
}
