/*
 * Activity the WeChat SDK opens to return a share result. handleIntent hands the intent to the
 * SDK, which calls onResp on this handler. A successful share sets the "share_success" flag in the
 * app's preferences, and the activity closes in every case.
 */
package com.example.lihanqing.truckdriver.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.lihanqing.truckdriver.constants.Constants;
import com.example.lihanqing.truckdriver.util.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享的回调：分享成功后记下share_success，由OpenVIPActivity.onRestart上报
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success; any other code leaves the flag unchanged.
        if (resp.errCode == 0) {
            SharedPreferencesUtil.saveBoolean(this, "share_success", true);
        }
        // Closes on every response so that this activity never stays on screen.
        finish();
    }
}
