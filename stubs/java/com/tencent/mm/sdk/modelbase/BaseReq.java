// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry under this package; a payment
// service that can't be had here): a request from WeChat to the app; none comes here.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
