// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    RENREN, DOUBAN, SMS, TENCENT, WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
