package com.daltelin.mall.utils;

import java.util.Map;

/**
 * The answer of Alipay's payV2: resultStatus 9000 paid, 8000 waiting, anything else failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
