package com.daltelin.mall.http.base;

import android.content.Context;

/**
 * Called with the server's message and status when a request fails, or with -1 when no answer
 * came.
 */
public abstract class SPFailuredListener {

    protected Context context;

    public SPFailuredListener() {
    }

    public SPFailuredListener(Context context) {
        this.context = context;
    }

    public abstract void onRespone(String msg, int errorCode);
}
