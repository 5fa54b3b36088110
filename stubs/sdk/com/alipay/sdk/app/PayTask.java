// Stand-in for the Alipay SDK (billing): a payment answers unpaid (user cancelled) unless a test says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** There is no Alipay here: payV2 answers at once, by default status 6001 (the user cancelled). */
public class PayTask {
    private static boolean paid = false;

    /** For tests only: whether the next payments succeed (status 9000). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public PayTask(Activity activity) {
    }

    /** The result map has resultStatus, result (the paid order string, or empty) and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "cancelled by the user");
        return result;
    }
}
