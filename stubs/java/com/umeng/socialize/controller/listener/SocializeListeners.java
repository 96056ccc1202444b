// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): the listener told of a share.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    public interface SnsPostListener extends CallbackConfig.ICallbackListener {
        void onStart();

        /** eCode 200: shared. */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
