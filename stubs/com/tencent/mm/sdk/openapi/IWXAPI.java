/*
 * Stand-in for the old WeChat SDK's API, which is not served.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** Hands the request to WeChat; false when it was not sent. */
    boolean sendReq(PayReq req);
}
