// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; the served alipaysdk-android lacks pay(String),
// and the payment service can't be had here): every payment answers "cancelled by the user" (resultStatus
// 6001), in the SDK's result form resultStatus={..};memo={..};result={..}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The resultStatus pay answers: 6001, unpaid. Only test code may set another. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
