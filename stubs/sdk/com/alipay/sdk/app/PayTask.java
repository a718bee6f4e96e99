/*
 * Stand-in for Alipay's SDK (the Alipay app and its servers are not here). A billing stand-in:
 * every payment answers unpaid ("6001", the payer left) unless a test's own call sets the status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "6001";

    /** For tests only: the status that the next payments answer with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Answers at once with the set status; the Alipay SDK waits for the payer in Alipay.
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "");
        return result;
    }
}
