// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask): no Alipay app or server can
// be had here. pay() answers as Alipay does when the user leaves without paying
// (resultStatus 6001) unless a test's own call set another answer. Whatever it answers, the app
// still asks its server for the pay result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
    public static final String PAID = "resultStatus={9000};memo={};result={}";

    private static volatile String answer = UNPAID;
    private static volatile String lastPayInfo;

    public PayTask(Activity activity) {
    }

    /**
     * No checkout opens and the call returns at once, where the SDK's pay blocks until Alipay
     * finishes.
     */
    public String pay(String payInfo) {
        lastPayInfo = payInfo;
        return answer;
    }

    /** Test-only: what the next pay() answers. */
    public static void answer(String result) {
        answer = result;
    }

    /** Test-only: the order string the app last sent, or null. */
    public static String lastPayInfo() {
        return lastPayInfo;
    }
}
