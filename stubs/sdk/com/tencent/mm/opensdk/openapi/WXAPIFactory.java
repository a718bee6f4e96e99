/*
 * Stand-in for the WeChat open SDK: the WeChat app it talks to is not on this machine.
 * WeChat counts as installed when the device's package manager has com.tencent.mm; its versionCode
 * is its API level. sendReq hands the request to "WeChat", which answers the app's entry activity
 * (<package>.wxapi.WXEntryActivity for a message, .wxapi.WXPayEntryActivity for a payment):
 * a message is answered as sent (0); a payment answers unpaid (-2) unless a test's own call sets it.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_ERR_CODE = "wx_resp_err_code";

    private static volatile int payErrCode = -2;

    /** For tests only: what WeChat answers the next payments with. */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    /**
     * appId is ignored, and registerApp only reports whether the package is installed; the SDK
     * registers the app with WeChat.
     */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {

            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return wechat() != null;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                PackageInfo info = wechat();
                return info == null ? 0 : info.versionCode;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                boolean pay = req instanceof PayReq;
                Intent answer = new Intent();
                answer.setClassName(context.getPackageName(),
                        context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
                answer.putExtra(EXTRA_ERR_CODE, pay ? payErrCode : 0);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }

            private PackageInfo wechat() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
