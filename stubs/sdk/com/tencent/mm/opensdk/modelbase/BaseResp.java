/* Stand-in for the WeChat open SDK (see WXAPIFactory). */
package com.tencent.mm.opensdk.modelbase;

/**
 * Concrete, with only errCode; the SDK's BaseResp is abstract.
 */
public class BaseResp {

    public int errCode;
}
