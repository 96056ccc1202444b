// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): one share that was made, as the listeners get it and UMSocialService.SHARED keeps it.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
    public final SHARE_MEDIA platform;
    public final String title;
    public final String text;
    public final String targetUrl;
    public final UMImage image;

    public SocializeEntity(SHARE_MEDIA platform, String title, String text, String targetUrl, UMImage image) {
        this.platform = platform;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        this.image = image;
    }
}
