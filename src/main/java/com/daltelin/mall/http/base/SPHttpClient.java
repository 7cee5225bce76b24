/*
 * Sends every API call as a form POST through one shared AsyncHttpClient, adds the logged-in
 * user's id and token, and turns the JSON reply into a callback. A reply with status 1 has its
 * result run through the caller's Parser and goes to the success listener. Any other status, a
 * reply that is not JSON, or a failed request goes to the failure listener. Parsers use list to
 * turn a JSON array into a typed list, with one ItemParser call per item.
 */
package com.daltelin.mall.http.base;

import android.content.Context;

import com.daltelin.mall.common.SPMobileConstants;
import com.daltelin.mall.global.SPMobileApplication;
import com.daltelin.mall.model.person.SPUser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Posts a request to {@code <base>/api/<path>} and hands the reply to the listeners.
 */
public class SPHttpClient {

    /**
     * Each request gets its own context over the shared one, which holds the connection in use:
     * requests in flight together would otherwise read each other's, already released.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The new context looks up anything it does not hold in the shared httpContext, while
            // attributes written during this request stay in the new one.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public interface Parser {
        Object parse(Object result) throws JSONException;
    }

    public interface ItemParser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    /**
     * The result must be a JSONArray, and items keep the array's order. An element that is not an
     * object throws JSONException, which post reports as code -1.
     */
    public static <T> List<T> list(Object array, ItemParser<T> parser) throws JSONException {
        List<T> items = new ArrayList<>();
        JSONArray json = (JSONArray) array;
        for (int i = 0; i < json.length(); i++) {
            items.add(parser.parse(json.getJSONObject(i)));
        }
        return items;
    }

    public static void post(String path, RequestParams params, final Parser parser,
                            final SPSuccessListener successListener, final SPFailuredListener failuredListener) {
        SPMobileApplication application = SPMobileApplication.getInstance();
        // The user's fields are put into the caller's params object itself, so a RequestParams
        // that is reused keeps them.
        if (application != null && application.isLogined()) {
            SPUser user = application.getLoginUser();
            params.put("user_id", user.getUserID());
            params.put("token", user.getToken());
        }
        client.post(SPMobileConstants.getBaseUrl() + "/api/" + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    String msg = json.optString("msg");
                    // optInt gives 0 for a missing status, so a body of {"msg":"x"} reaches the
                    // failure listener as ("x", 0).
                    int status = json.optInt("status");
                    if (status == 1) {
                        successListener.onRespone(msg, parser.parse(json.opt("result")));
                    } else {
                        failuredListener.onRespone(msg, status);
                    }
                } catch (JSONException e) {
                    // Also reached when the parser throws JSONException, so a bad result is
                    // reported the same way as an unreadable body.
                    failuredListener.onRespone(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // Failed requests land here with code -1; statusCode is not passed on to the
                // listener.
                failuredListener.onRespone(error.getMessage(), -1);
            }
        });
    }
}
