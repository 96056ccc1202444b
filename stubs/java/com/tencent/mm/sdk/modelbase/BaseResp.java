// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry under this package; a payment
// service that can't be had here): WeChat's answer to the app: its type (5: pay) and outcome (errCode 0:
// paid, -1: failed, -2: cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
