/*
 * Holds the WeChat Pay order fields the server returns. Gson matches the lowercase field names to
 * the JSON keys, so renaming a field stops that field from loading. The class has getters only.
 */
package com.example.lihanqing.truckdriver.data;

import java.io.Serializable;

/**
 * @描述 微信支付订单
 */
public class PayInfo implements Serializable {

    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
