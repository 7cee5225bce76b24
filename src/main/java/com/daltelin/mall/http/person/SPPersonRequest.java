/*
 * Builds the form fields for the user's login, voucher and coupon calls and hands them to
 * SPHttpClient.post with a parser for each result. The result comes back as an SPUser, a list of
 * SPVouchersCentre, the result's text, or the raw result. Like every post, each call also carries
 * user_id and token when someone is logged in, and that includes login.
 */
package com.daltelin.mall.http.person;

import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPHttpClient;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.model.person.SPUser;
import com.daltelin.mall.model.person.SPVouchersCentre;
import com.loopj.android.http.RequestParams;

/**
 * The user's requests: login, vouchers and coupons.
 */
public class SPPersonRequest {

    public static void login(String mobile, String password, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // The result must be a JSON object. The SPUser is only handed to the listener; this method
        // does not store it.
        SPHttpClient.post("Person/login", params, result -> new SPUser((org.json.JSONObject) result),
                successListener, failuredListener);
    }

    /**
     * @param type 1 default order, 2 price low to high, 3 high to low
     */
    public static void getVouchersCentreList(int page, int type, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The page number is sent as field p.
        params.put("p", page);
        params.put("type", type);
        SPHttpClient.post("Person/getVouchersCentreList", params,
                result -> SPHttpClient.list(result, SPVouchersCentre::new), successListener, failuredListener);
    }

    /**
     * Orders a voucher; the result is the order number.
     */
    public static void buyVouchers(String voucherId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("voucher_id", voucherId);
        // toString gives the result's JSON text when it is an object or array, and the plain value
        // otherwise.
        SPHttpClient.post("Person/buyVouchers", params, result -> result.toString(), successListener, failuredListener);
    }

    public static void getMyVouchers(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Sends no fields of its own: the user is known only from the user_id and token that post
        // adds, so the request names no user when nobody is logged in.
        SPHttpClient.post("Person/getMyVouchers", new RequestParams(),
                result -> SPHttpClient.list(result, SPVouchersCentre::new), successListener, failuredListener);
    }

    public static void gainCoupon(String couponId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("coupon_id", couponId);
        // The parsed result is passed through unchanged, whatever JSON type it has.
        SPHttpClient.post("Person/gainCoupon", params, result -> result, successListener, failuredListener);
    }
}
