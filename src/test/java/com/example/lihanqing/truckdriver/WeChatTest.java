package com.example.lihanqing.truckdriver;

import static com.example.lihanqing.truckdriver.TestSupport.click;
import static com.example.lihanqing.truckdriver.TestSupport.waitFor;
import static com.example.lihanqing.truckdriver.VipScreenTest.awaitToast;
import static com.example.lihanqing.truckdriver.VipScreenTest.open;
import static com.example.lihanqing.truckdriver.VipScreenTest.pay;
import static com.example.lihanqing.truckdriver.VipScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.example.lihanqing.truckdriver.activity.OpenVIPActivity;
import com.example.lihanqing.truckdriver.wxapi.WXEntryActivity;
import com.example.lihanqing.truckdriver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Covers the WeChat paths of OpenVIPActivity: paying through WXPayEntryActivity, sharing through
 * WXEntryActivity with half price after three shares, and the checks for an absent or too-old
 * WeChat. WXAPIFactory turns each sendReq into a started intent. The test takes that intent with
 * answer, builds the entry activity from it by hand, and feeds whatever the entry activity starts
 * back into OpenVIPActivity. These tests reuse VipScreenTest's helpers and register the WeChat
 * package through TestSupport.installWeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * versionCode given to the installed WeChat package; weChatAbsentOrTooOld expects one less
     * than this to be refused for payment.
     */
    private static final int PAY_API_LEVEL = 570425345;

    /** What WeChat started in answer, checked to be that entry activity. */
    private static Intent answer(Activity activity, Class<?> entry) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // the next start. If nothing was started, the component lookup below throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void payByWeChatComesBackThroughTheEntryActivity() throws Exception {
        TestSupport.start("wx-pay");
        TestSupport.installWeChat(PAY_API_LEVEL);
        Intent intent = new Intent().putExtra("hasShare", "1");
        ActivityController<OpenVIPActivity> controller = Robolectric.buildActivity(OpenVIPActivity.class, intent).setup();
        OpenVIPActivity activity = controller.get();
        waitFor(() -> text(activity, R.id.tv_three_year).length() > 0);

        // -2 first: the cancelled payment must leave the activity open, so the same activity can
        // then be paid with 0, which finishes it.
        for (int errCode : new int[]{-2, 0}) {
            WXAPIFactory.setPayErrCode(errCode);
            pay(activity, R.id.item_wx);
            // peek waits for the start without consuming it, so answer still gets the intent.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent answer = answer(activity, WXPayEntryActivity.class);
            // Only create runs; the entry activity is expected to hand on the result and finish
            // within it.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
            assertTrue(entry.isFinishing());
            Intent back = answer(entry, OpenVIPActivity.class);
            // The default of 1 matches neither case, so a missing extra cannot pass.
            assertEquals(errCode, back.getIntExtra("resultCode", 1));
            // newIntent hands the result to the OpenVIPActivity that is still running, not to a
            // new instance.
            controller.newIntent(back);
            assertEquals(errCode == 0, activity.isFinishing());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void threeSharesHalveThePriceAndThePaidDiscountIsReported() throws Exception {
        StubServer server = TestSupport.start("wx-share");
        TestSupport.installWeChat(PAY_API_LEVEL);
        Intent intent = new Intent().putExtra("hasShare", "0");
        ActivityController<OpenVIPActivity> controller = Robolectric.buildActivity(OpenVIPActivity.class, intent).setup();
        OpenVIPActivity activity = controller.get();
        waitFor(() -> text(activity, R.id.tv_three_year).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_share).getVisibility());
        // 600.0 is half of the 1200 three-year price.
        assertEquals("超值低价：三年会员600.0元", text(activity, R.id.share_money));

        // Each round shares, lets WXEntryActivity handle WeChat's answer (errCode 0 for messages),
        // then cycles the activity back to the front as if it had returned from WeChat.
        for (int share = 1; share <= 3; share++) {
            click(activity.findViewById(R.id.btn_share));
            Robolectric.buildActivity(WXEntryActivity.class, answer(activity, WXEntryActivity.class)).create();
            controller.pause().stop().restart().resume();
        }
        // After three shares the server halves every price: 1200 becomes 600 and 600 becomes 300.
        waitFor(() -> text(activity, R.id.tv_three_year).equals("三年会员600.0元"));
        assertEquals("一年会员300.0元", text(activity, R.id.tv_one_year));

        // A fresh activity with the same token also gets half price: 1000 / 2 = 500 for two years.
        OpenVIPActivity reopened = open("0");
        waitFor(() -> text(reopened, R.id.tv_two_year).equals("两年会员500.0元"));

        PayTask.setResultStatus("9000");
        // The three-year plan is paid at 600. The test then waits for the server to record the
        // discount as used, which stops it from being offered again.
        pay(activity, R.id.item_alipay);
        waitFor(() -> server.discountUsed("wx-share"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_share).getVisibility());
        assertEquals(600, server.orders.values().stream()
                .filter(o -> o.token.equals("wx-share")).findFirst().get().amount, 0);
    }

    @Test
    public void weChatAbsentOrTooOld() throws Exception {
        TestSupport.start("wx-checks");
        OpenVIPActivity activity = open("0");
        // No WeChat package is installed yet, so the refusal toast is already there without
        // waiting.
        click(activity.findViewById(R.id.btn_share));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Installed, but one below the pay level, so sharing would pass while paying is refused.
        TestSupport.installWeChat(PAY_API_LEVEL - 1);
        pay(activity, R.id.item_wx);
        awaitToast("不支持微信支付");
        assertFalse(activity.isFinishing());
    }
}
