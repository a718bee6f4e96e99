/*
 * Lets the user pick one of three membership plans, pay for it through Alipay or WeChat Pay, and
 * get half prices by sharing the app to WeChat. onCreate binds the views and calls loadVipMoney,
 * which replaces the default prices with the server plan list and preselects the third plan. When
 * the caller passed hasShare "0", it then calls queryShareTime, which runs halvePrices once the
 * server counts three shares. The pay button opens a dialog whose choice sets payType, and
 * requestPayInfo fetches order data for that type and passes it to startAliPay or startWxPay. The
 * Alipay result returns through payHandler on the main thread, and onRestart reports a pending
 * share through saveShare.
 */
package com.example.lihanqing.truckdriver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.lihanqing.truckdriver.R;
import com.example.lihanqing.truckdriver.constants.Constants;
import com.example.lihanqing.truckdriver.constants.UrlConstants;
import com.example.lihanqing.truckdriver.data.PayInfo;
import com.example.lihanqing.truckdriver.data.PayResult;
import com.example.lihanqing.truckdriver.data.VipMoneyInfo;
import com.example.lihanqing.truckdriver.event.PaySuccessEvent;
import com.example.lihanqing.truckdriver.event.VipRefreshEvent;
import com.example.lihanqing.truckdriver.manager.UserInfoManager;
import com.example.lihanqing.truckdriver.util.GsonUtils;
import com.example.lihanqing.truckdriver.util.SharedPreferencesUtil;
import com.example.lihanqing.truckdriver.util.ToastUtil;
import com.example.lihanqing.truckdriver.util.Util;
import com.example.lihanqing.truckdriver.view.CustomDialog;
import com.example.lihanqing.truckdriver.view.FastClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OpenVIPActivity extends BaseActivity {

    /**
     * Default plan prices, shown until loadVipMoney replaces them with the balances of the first
     * three server plans. halvePrices divides these fields in place, so after a discount they hold
     * the reduced amounts.
     */
    public double oneYearPrice = 600, twoYearPrice = 1000, threeYearPrice = 1200;
    private TextView oneYearLabel;
    private TextView twoYearLabel;
    private TextView threeYearLabel;
    /**
     * Each half-price label shows half of its plan price; all three are hidden when hasShare is
     * "1".
     */
    private TextView oneHalfPrice, twoHalfPrice, threeHalfPrice, notifyText;
    private TextView payButton;
    private CheckBox oneYearCheck, twoYearCheck, threeYearCheck, alipayCheck, wxCheck;
    private TextView shareMoneyText;
    private CustomDialog payDialog;

    private int selectedProId; //选中的会员卡
    /**
     * Only checked against zero by the pay button, never sent to the server; the server charges by
     * selectedProId.
     */
    private double selectedAmount; //选中的支付金额
    /**
     * Set once the server reports three shares; with hasShare "0" it makes a successful Alipay
     * payment report the completed share activity.
     */
    private boolean shareCompleted;
    /**
     * 0 before any choice, 1 for Alipay, 2 for WeChat; requestPayInfo reads it both to pick the
     * URL and again when the response arrives.
     */
    private int payType = 0;
    /**
     * Server plans in display order: indexes 0, 1 and 2 feed the one-, two- and three-year rows,
     * so updatePriceTexts needs at least three entries.
     */
    private ArrayList<VipMoneyInfo> vipMoneyList;

    /**
     * "1" hides the share row and half-price labels, "0" turns on the share-count query; onCreate
     * overwrites this default with the intent extra.
     */
    private String hasShare = "1";
    private IWXAPI wxApi;

    /**
     * Alipay order string from the server, written in the request callback and read by payRunnable
     * on its worker thread.
     */
    private String payUrl;
    private String orderNum;

    /**
     * Records the price, and the plan id only when the list is loaded and long enough. Example:
     * clicking the two-year row with three plans loaded sets selectedProId to the id at index 1;
     * before loading, the id keeps its previous value.
     */
    private void selectPlan(double price, int position) {
        selectedAmount = price;
        if (vipMoneyList != null && vipMoneyList.size() > position) {
            selectedProId = vipMoneyList.get(position).getId();
        }
    }

    /**
     * The row and the label of each plan share one case; each plan case checks its own box and
     * clears the other two, so the boxes act as a single choice.
     */
    FastClickListener clickListener = new FastClickListener() {

        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.tv_one_year:
                case R.id.one_year:
                    oneYearCheck.setChecked(true);
                    twoYearCheck.setChecked(false);
                    threeYearCheck.setChecked(false);
                    selectPlan(oneYearPrice, 0);
                    break;
                case R.id.tv_two_year:
                case R.id.two_year:
                    oneYearCheck.setChecked(false);
                    twoYearCheck.setChecked(true);
                    threeYearCheck.setChecked(false);
                    selectPlan(twoYearPrice, 1);
                    break;
                case R.id.tv_three_year:
                case R.id.three_year:
                    oneYearCheck.setChecked(false);
                    twoYearCheck.setChecked(false);
                    threeYearCheck.setChecked(true);
                    selectPlan(threeYearPrice, 2);
                    break;

                case R.id.nav_left_bt:
                    onBackPressed();
                    break;

                // Sharing goes through the WeChat API, so without WeChat installed only a toast is
                // shown.
                case R.id.btn_share:
                    if (Util.isWXInstall(OpenVIPActivity.this)) {
                        shareToWx();
                    } else {
                        ToastUtil.showToast(OpenVIPActivity.this, "未安装微信");
                    }
                    break;

                case R.id.btn_pay:
                    // Zero means neither a click nor a loaded plan list has set an amount, so no
                    // payment dialog is offered.
                    if (selectedAmount == 0) {
                        Toast.makeText(OpenVIPActivity.this, "请选择支付金额", Toast.LENGTH_SHORT).show();
                    } else {
                        showPayDialog();
                    }
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on the thread started by startAliPay;
     * the result map goes to payHandler with what 1, the case that handler checks.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(OpenVIPActivity.this);
            Map<String, String> result = alipay.payV2(payUrl, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };


    /**
     * A null payInfo, for example from a failed parse, is ignored without a message. The WeChat
     * Pay result does not come back through payHandler.
     */
    private void startWxPay(PayInfo payInfo) {
        if (payInfo != null) {
            // 570425345 (0x22000001): lowest WeChat API level that supports payment
            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                PayReq request = new PayReq();
                request.appId = payInfo.getAppid();
                request.nonceStr = payInfo.getNoncestr();
                request.partnerId = payInfo.getPartnerid();
                request.prepayId = payInfo.getPrepayid();
                // The request is filled from the server's signed fields; packageValue is the fixed
                // value that WeChat app payment uses.
                request.packageValue = "Sign=WXPay";
                request.timeStamp = payInfo.getTimestamp();
                request.sign = payInfo.getSign();
                // The app id is registered before each send so the request goes out under
                // Constants.WX_APP_ID.
                wxApi.registerApp(Constants.WX_APP_ID);
                wxApi.sendReq(request);//唤起微信支付页面
            } else {
                ToastUtil.showToast(OpenVIPActivity.this, "不支持微信支付");
            }
        }
    }

    /**
     * Builds a unique transaction tag from the type plus the current millisecond clock, for
     * example "webPage" followed by that number; a null type gives the number alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToWx() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.lihanqing.truckdriver";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "发大件,调板车,就用板车兄弟平台";
        msg.description = "据说用板车兄弟找车找货的人都发财了！";
        // The full-size icon is scaled to 150 by 150 for the thumbnail and then recycled, because
        // only the scaled copy is sent.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app2);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webPage");
        req.message = msg;
        // WXSceneSession sends the page to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Both option handlers dismiss through the payDialog field, which builder.create() assigns
     * before show(), so it is set before any click can arrive.
     */
    private void showPayDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_pay, null);
        builder.setContentView(view);
        view.findViewById(R.id.item_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                payType = 1;
                requestPayInfo();
            }
        });
        view.findViewById(R.id.item_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                payType = 2;
                requestPayInfo();
            }
        });
        payDialog = builder.create();
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.show();
    }


    /**
     * Posts the user token to fetch the plan list. A nonzero returnCode shows the server message,
     * and network errors are ignored.
     */
    private void loadVipMoney() {
        RequestParams params = new RequestParams(UrlConstants.URL_GET_VIP_MONEY_INFO);
        params.addBodyParameter("token", UserInfoManager.getInstance().getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("returnCode");
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // getString throws JSONException when proList is missing, and the catch
                        // below only logs it.
                        String proStr = data.getString("proList");
                        if (proStr != null) {
                            Gson gson = new Gson();
                            vipMoneyList = gson.fromJson(proStr, new TypeToken<ArrayList<VipMoneyInfo>>() {
                            }.getType());
                            // With fewer than three plans, the default prices and labels stay as
                            // they are.
                            if (vipMoneyList != null && vipMoneyList.size() >= 3) {
                                oneYearPrice = vipMoneyList.get(0).getBalance();
                                twoYearPrice = vipMoneyList.get(1).getBalance();
                                threeYearPrice = vipMoneyList.get(2).getBalance();
                                // Example: a third plan balance of 1200 gives the plan name
                                // followed by 600.0元, because the double is concatenated directly.
                                shareMoneyText.setText("超值低价：" + vipMoneyList.get(2).getName() + (threeYearPrice / 2) + "元");
                                oneHalfPrice.setText("最低价：" + (oneYearPrice / 2) + "元");
                                twoHalfPrice.setText("最低价：" + (twoYearPrice / 2) + "元");
                                threeHalfPrice.setText("最低价：" + (threeYearPrice / 2) + "元");
                                updatePriceTexts();
                                // Preselects the third plan's amount and id, so paying works
                                // without a click even though no checkbox is changed here.
                                selectedAmount = threeYearPrice;
                                selectedProId = vipMoneyList.get(2).getId();
                                // The share count is only queried when the caller said the
                                // discount has not been used yet.
                                if ("0".equals(hasShare)) {
                                    queryShareTime();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(OpenVIPActivity.this, jsonObject.optString("returnMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server for payment data for selectedProId, using the Alipay or WeChat endpoint
     * according to payType.
     */
    private void requestPayInfo() {
        String url = UrlConstants.URL_GET_ALI_PAY_INFO;
        if (payType == 2) { //微信支付
            url = UrlConstants.URL_GET_WX_PAY_INFO;
        }

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", UserInfoManager.getInstance().getToken());
        params.addBodyParameter("proId", String.valueOf(selectedProId));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Only returnCode 0 starts a payment; 99 and every other code just show
                    // returnMsg.
                    if (jsonObject.optInt("returnCode") == 0) {
                        if (data != null) {
                            // payType is read when the response arrives, so it reflects the most
                            // recent dialog choice.
                            if (payType == 1) {
                                payUrl = data.optString("forwardUrl");
                                orderNum = data.optString("orderNum");
                                startAliPay();
                            } else {
                                // The whole data object is converted to PayInfo for the WeChat
                                // request.
                                PayInfo payInfo = GsonUtils.toObject(data.toString(), new TypeToken<PayInfo>() {
                                }.getType());
                                startWxPay(payInfo);
                            }
                        }
                    } else if (jsonObject.optInt("returnCode") == 99) {
                        ToastUtil.showShortToast(OpenVIPActivity.this, jsonObject.optString("returnMsg"));
                    } else {
                        ToastUtil.showShortToast(OpenVIPActivity.this, jsonObject.optString("returnMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts a new thread on every call, because payRunnable blocks while Alipay runs.
     */
    private void startAliPay() {
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Divides the current fields, not the server values. Example: a loaded three-year price of
     * 1200 becomes 600.0, and a preselected amount of 1200 becomes 600.0.
     */
    private void halvePrices() {
        oneYearPrice = oneYearPrice / 2;
        twoYearPrice = twoYearPrice / 2;
        threeYearPrice = threeYearPrice / 2;
        selectedAmount = selectedAmount / 2;
        updatePriceTexts();
        // After halving, these labels show the stored price as it is, since it is already the
        // discounted amount.
        oneHalfPrice.setText("最低价：" + oneYearPrice + "元");
        twoHalfPrice.setText("最低价：" + twoYearPrice + "元");
        threeHalfPrice.setText("最低价：" + threeYearPrice + "元");
    }

    /**
     * Reads indexes 0 to 2 of vipMoneyList, so the list must hold at least three plans.
     */
    private void updatePriceTexts() {
        oneYearLabel.setText(vipMoneyList.get(0).getName() + oneYearPrice + "元");
        twoYearLabel.setText(vipMoneyList.get(1).getName() + twoYearPrice + "元");
        threeYearLabel.setText(vipMoneyList.get(2).getName() + threeYearPrice + "元");
    }

    /**
     * Posts the token with shareType and shareTo both "0" to read how many shares the server has
     * counted.
     */
    private void queryShareTime() {
        RequestParams params = new RequestParams(UrlConstants.URL_QUERY_SHARE_TIME);
        params.addBodyParameter("token", UserInfoManager.getInstance().getToken());
        params.addBodyParameter("shareType", "0");
        params.addBodyParameter("shareTo", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("returnCode");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int shareTimes = data.optInt("shareTimes");
                        // Only exactly 3 applies the discount; a count of 2 or 4 leaves the prices
                        // unchanged.
                        if (shareTimes == 3) {
                            halvePrices();
                            shareCompleted = true;
                        }
                    } else {
                        Toast.makeText(OpenVIPActivity.this, jsonObject.optString("returnMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Records one share with the same parameters as queryShareTime and reads back the new count,
     * applying the same rule of exactly three.
     */
    private void saveShare() {
        RequestParams params = new RequestParams(UrlConstants.URL_SAVE_SHARE);
        params.addBodyParameter("token", UserInfoManager.getInstance().getToken());
        params.addBodyParameter("shareType", "0");
        params.addBodyParameter("shareTo", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("returnCode");
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int shareTimes = data.optInt("shareTimes");
                        if (shareTimes == 3) {
                            halvePrices();
                            shareCompleted = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showLongToast(OpenVIPActivity.this, "保存分享失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Tells the server the share activity ended in a payment; the reply is not used.
     */
    private void reportActivitySuccess() {
        RequestParams params = new RequestParams(UrlConstants.URL_ACTIVITY_SUCCESS);
        params.addBodyParameter("token", UserInfoManager.getInstance().getToken());
        params.addBodyParameter("activityType", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created on the main thread with the default constructor, so messages run on the main looper
     * where the views below may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                        // finish() in onPaySuccess only schedules the close, so this block still
                        // runs. Setting hasShare to "1" makes sure the completed activity is
                        // reported at most once.
                        if (shareCompleted && "0".equals(hasShare)) {
                            reportActivitySuccess();
                            hasShare = "1";
                            findViewById(R.id.ll_share).setVisibility(View.GONE);
                            oneHalfPrice.setVisibility(View.GONE);
                            twoHalfPrice.setVisibility(View.GONE);
                            threeHalfPrice.setVisibility(View.GONE);
                        }
                    } else {
                        // "8000"：支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(OpenVIPActivity.this, "支付结果确认中");
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtil.showToast(OpenVIPActivity.this, "支付取消");
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                ToastUtil.showToast(OpenVIPActivity.this, "网络异常");
                            } else if (TextUtils.equals(resultStatus, "5000")) {
                                ToastUtil.showToast(OpenVIPActivity.this, "重复请求");
                            } else {
                                ToastUtil.showToast(OpenVIPActivity.this, "支付失败");
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Sets the user manager's IsExpen flag to 1, returns RESULT_OK, posts PaySuccessEvent through
     * EventBus for other listeners, and closes the screen.
     */
    private void onPaySuccess() {
        UserInfoManager.getInstance().setIsExpen(1);
        ToastUtil.showToast(this, "支付成功");
        setResult(RESULT_OK);
        EventBus.getDefault().post(new PaySuccessEvent());
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        // wxApi is created before any click handler can share or pay through it.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        oneYearLabel = (TextView) findViewById(R.id.tv_one_year);
        twoYearLabel = (TextView) findViewById(R.id.tv_two_year);
        threeYearLabel = (TextView) findViewById(R.id.tv_three_year);
        oneHalfPrice = (TextView) findViewById(R.id.one_half_price);
        twoHalfPrice = (TextView) findViewById(R.id.two_half_price);
        threeHalfPrice = (TextView) findViewById(R.id.three_half_price);
        notifyText = (TextView) findViewById(R.id.notify);
        payButton = (TextView) findViewById(R.id.btn_pay);
        oneYearCheck = (CheckBox) findViewById(R.id.checkbox_one_year);
        twoYearCheck = (CheckBox) findViewById(R.id.checkbox_two_year);
        threeYearCheck = (CheckBox) findViewById(R.id.checkbox_three_year);
        alipayCheck = (CheckBox) findViewById(R.id.checkbox_alipay);
        wxCheck = (CheckBox) findViewById(R.id.checkbox_wx);
        shareMoneyText = (TextView) findViewById(R.id.share_money);

        findViewById(R.id.one_year).setOnClickListener(clickListener);
        findViewById(R.id.two_year).setOnClickListener(clickListener);
        findViewById(R.id.three_year).setOnClickListener(clickListener);
        findViewById(R.id.nav_left_bt).setOnClickListener(clickListener);
        findViewById(R.id.btn_share).setOnClickListener(clickListener);
        oneYearLabel.setOnClickListener(clickListener);
        twoYearLabel.setOnClickListener(clickListener);
        threeYearLabel.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);

        // A missing extra leaves hasShare null, which matches neither "1" nor "0", so the share
        // row stays visible but no share count is queried.
        hasShare = getIntent().getStringExtra("hasShare");
        if ("1".equals(hasShare)) { //已经分享
            findViewById(R.id.ll_share).setVisibility(View.GONE);
            oneHalfPrice.setVisibility(View.GONE);
            twoHalfPrice.setVisibility(View.GONE);
            threeHalfPrice.setVisibility(View.GONE);
        }
        // The notify text is shown only while the user manager reports IsExpen as 0.
        if (UserInfoManager.getInstance().getIsExpen() == 0) {
            notifyText.setVisibility(View.VISIBLE);
        } else {
            notifyText.setVisibility(View.GONE);
        }


        // Runs after all views are bound, because its callback writes prices into them.
        loadVipMoney();
    }

    /**
     * A relaunch with resultCode 0, or with no resultCode extra, since 0 is the default, returns
     * RESULT_OK and closes; any other value keeps the screen open.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int resultCode = intent.getIntExtra("resultCode", 0);
        if (resultCode == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
    /**
     * Event handler named for EventBus main-thread delivery; it takes no action.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(VipRefreshEvent event) {

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before saveShare runs, so each stored success is reported to the
        // server only once when the user comes back from sharing.
        if (SharedPreferencesUtil.getBoolean(this, "share_success", false)) {
            SharedPreferencesUtil.saveBoolean(this, "share_success", false);
            saveShare();
        }
    }
}
