// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): a controller's settings; the share board offers the platforms in the order set here,
// less the removed ones.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

    /** The platforms the share board offers, in order. */
    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    public void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }

    public void setPlatformOrder(SHARE_MEDIA... order) {
        platforms.removeAll(Arrays.asList(order));
        platforms.addAll(0, Arrays.asList(order));
    }

    public void closeToast() {
    }

    /** No sign-in through a platform's app happens here, so a handler is never waited for. */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
