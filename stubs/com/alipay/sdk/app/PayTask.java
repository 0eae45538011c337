// Stand-in for the Alipay SDK's PayTask: the payment service is not rebuilt. A payment answers "6001" (not
// paid) unless a test's own call has set setPaid(true); then it answers "9000" and, as the payment service
// does, notifies the notify_url that the order names, posting the order's fields with trade_status=TRADE_SUCCESS.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean succeeds) {
        paid = succeeds;
    }

    public PayTask(Activity activity) {
    }

    /**
     * showLoading and the activity are ignored and no payment page opens, unlike the Alipay SDK,
     * which shows its cashier.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        try {
            String notifyUrl = null;
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("notify_url=")) {
                    notifyUrl = URLDecoder.decode(pair.substring(11), "UTF-8");
                }
            }
            if (notifyUrl != null) {
                HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((orderInfo + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            }
            result.put("resultStatus", "9000");
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("memo", e.toString());
        }
        return result;
    }
}
