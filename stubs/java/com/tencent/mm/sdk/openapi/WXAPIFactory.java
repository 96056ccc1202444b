// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry under this package; a payment
// service that can't be had here): makes the link to WeChat. No WeChat pays here: what reaches the pay
// screen is WeChat's pay answer "cancelled" (errCode -2).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** The errCode of the pay answer: -2, unpaid. Only test code may set another. */
    public static int payErrCode = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                handler.onResp(new BaseResp(5, payErrCode));
                return true;
            }
        };
    }
}
