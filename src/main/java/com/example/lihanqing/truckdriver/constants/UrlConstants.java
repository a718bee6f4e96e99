/*
 * Builds every server endpoint by appending a path to one base URL, so changing BASE_URL moves all
 * requests together.
 */
package com.example.lihanqing.truckdriver.constants;

public class UrlConstants {

    /**
     * 服务器地址：本机上的替身服务器（stubs/server）
     */
    public static final String BASE_URL = "http://127.0.0.1:18765/truck/";

    /**
     * Each URL is a compile-time constant, so classes that use it keep the value they were
     * compiled with.
     */
    public static final String URL_GET_VIP_MONEY_INFO = BASE_URL + "vip/getVipMoney";
    public static final String URL_GET_ALI_PAY_INFO = BASE_URL + "pay/aliPay";
    public static final String URL_GET_WX_PAY_INFO = BASE_URL + "pay/wxPay";
    public static final String URL_QUERY_SHARE_TIME = BASE_URL + "share/queryShareTime";
    public static final String URL_SAVE_SHARE = BASE_URL + "share/saveShare";
    public static final String URL_ACTIVITY_SUCCESS = BASE_URL + "activity/success";
}
