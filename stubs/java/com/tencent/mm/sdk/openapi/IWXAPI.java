// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry under this package; a payment
// service that can't be had here): the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Reads what WeChat sent the app with INTENT and tells HANDLER; true when it was WeChat's. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
