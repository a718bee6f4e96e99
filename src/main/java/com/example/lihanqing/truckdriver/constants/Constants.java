/*
 * Holds the WeChat Open Platform app ID that both WeChat callback activities pass to WXAPIFactory.
 */
package com.example.lihanqing.truckdriver.constants;

public class Constants {

    /**
     * 微信开放平台分配的AppID（占位，换成登记的AppID）
     */
    public static final String WX_APP_ID = "wx0000000000000000";
}
