// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): the share controller. Opening the share board shares, as the user would, what the app
// set for the board's first platform; a share reports status 200 to the listeners, on the UI thread after
// the call returns, and is kept in SHARED.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMSocialService {
    /** Every share made, oldest first. */
    public static final List<SocializeEntity> SHARED = Collections.synchronizedList(new ArrayList<SocializeEntity>());

    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(
            SHARE_MEDIA.class);
    private final Set<CallbackConfig.ICallbackListener> listeners = new LinkedHashSet<CallbackConfig.ICallbackListener>();
    private String shareContent;
    private UMImage shareImage;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareMedia(BaseShareContent content) {
        media.put(content.platform, content);
    }

    public void registerListener(CallbackConfig.ICallbackListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(CallbackConfig.ICallbackListener listener) {
        listeners.remove(listener);
    }

    /** The share board: the user shares to its first platform; the registered listeners are told. */
    public void openShare(Activity activity, boolean forceToShowDialog) {
        share(config.getPlatforms().get(0), null);
    }

    /** Shares to PLATFORM at once; LISTENER is told. */
    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        share(platform, listener);
    }

    private void share(final SHARE_MEDIA platform, final SnsPostListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BaseShareContent content = media.get(platform);
                SocializeEntity entity = content == null
                        ? new SocializeEntity(platform, null, shareContent, null, shareImage)
                        : new SocializeEntity(platform, content.title,
                                content.shareContent != null ? content.shareContent : shareContent,
                                content.targetUrl, content.image != null ? content.image : shareImage);
                SHARED.add(entity);
                List<Object> told = new ArrayList<Object>(listeners);
                if (listener != null) told = Collections.<Object>singletonList(listener);
                for (Object each : told) {
                    if (each instanceof SnsPostListener) {
                        ((SnsPostListener) each).onStart();
                        ((SnsPostListener) each).onComplete(platform, 200, entity);
                    }
                }
            }
        });
    }
}
