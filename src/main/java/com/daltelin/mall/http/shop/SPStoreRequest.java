/*
 * Sends the store page's calls, each keyed only by store_id. The answers are parsed into an
 * SPStore, a list of SPStoreGoods, a list of comment lines, or the raw result. getStoreInfo takes
 * the id as text, while the other methods take an int and turn it into text first.
 */
package com.daltelin.mall.http.shop;

import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPHttpClient;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.model.shop.SPStore;
import com.daltelin.mall.model.shop.SPStoreGoods;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Store page requests: the store, its goods and comments, and following it.
 */
public class SPStoreRequest {

    /**
     * Every call here posts store_id as text, so an int 12 and the string "12" send the same
     * field.
     */
    private static RequestParams store(String storeId) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        return params;
    }

    public static void getStoreInfo(String storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPHttpClient.post("Store/getStoreInfo", store(storeId), result -> new SPStore((JSONObject) result),
                successListener, failuredListener);
    }

    /**
     * Follows the store, or unfollows it when followed; the message tells which.
     */
    public static void collectOrCancelStoreWithID(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPHttpClient.post("Store/collectOrCancelStoreWithID", store("" + storeId), result -> result, successListener, failuredListener);
    }

    public static void getStoreGoods(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPHttpClient.post("Store/getStoreGoods", store("" + storeId),
                result -> SPHttpClient.list(result, SPStoreGoods::new), successListener, failuredListener);
    }

    /**
     * The result is a list of lines "user：comment".
     */
    public static void getStoreComments(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // optString gives an empty string for a missing key, so {"username":"a"} becomes "a：" and
        // an empty object gives just the colon.
        SPHttpClient.post("Store/getStoreComments", store("" + storeId),
                result -> SPHttpClient.list(result, json -> json.optString("username") + "：" + json.optString("content")),
                successListener, failuredListener);
    }
}
