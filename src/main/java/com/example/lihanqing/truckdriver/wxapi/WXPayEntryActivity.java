/*
 * Activity the WeChat SDK opens to return a payment result. onResp passes the raw error code to
 * OpenVIPActivity as the "resultCode" extra and then closes this activity.
 */
package com.example.lihanqing.truckdriver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.lihanqing.truckdriver.activity.OpenVIPActivity;
import com.example.lihanqing.truckdriver.constants.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调：把结果（resultCode）交回OpenVIPActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(this, OpenVIPActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes the activities above an existing OpenVIPActivity and
        // gives it the intent through onNewIntent, rather than creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passed on as received, so the result is judged in OpenVIPActivity.
        intent.putExtra("resultCode", resp.errCode);
        startActivity(intent);
        finish();
    }
}
