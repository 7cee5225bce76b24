package com.daltelin.mall.http.base;

/**
 * Called with the server's message and the parsed result when a request succeeds (status 1).
 */
public abstract class SPSuccessListener {

    public abstract void onRespone(String msg, Object response);
}
