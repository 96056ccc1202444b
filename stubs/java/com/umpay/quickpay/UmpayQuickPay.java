// Stand-in for the UmPay quick-pay SDK (com.umpay.quickpay, not served by any registry; a payment service
// that can't be had here): a payment ends as the user leaving it unpaid. As after the SDK's own pay screen,
// the activity's onActivityResult gets the request code and the String extra umpResultCode "1001"
// (cancelled), on the UI thread after the call returns.
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UmpayQuickPay {
    /** The umpResultCode a payment answers: 1001, unpaid. Only test code may set another. */
    public static String umpResultCode = "1001";

    public static void requestPayWithBind(final Activity activity, String tradeNo, String cardId, String payType,
            String identity, UmpPayInfoBean payInfo, final int requestCode) {
        final Intent data = new Intent().putExtra("umpResultCode", umpResultCode);
        final int resultCode = "0000".equals(umpResultCode) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // no pay screen of the SDK's was started, so the result is handed to the activity directly
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class,
                            int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
