package com.telvovex.pridenix.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.telvovex.pridenix.util.TextUtil;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.yuncai.pridenix.R;

/**
 * 分享抽象类: the template screen with the Umeng share board. A share that succeeds calls
 * shareSuccess().
 */
public abstract class ShareAbstractActivity extends AbstractActivity {

    final protected UMSocialService mController = UMServiceFactory.getUMSocialService(
            "com.umeng.share", RequestType.SOCIAL);

    private BaseShareContent[] contents;

    private final SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // 200 is a share made; 40000 (cancelled) says nothing
            if (eCode == 200) {
                shareSuccess();
            } else if (eCode != 40000) {
                Toast.makeText(ShareAbstractActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS,
                SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        mController.getConfig().closeToast();
        contents = new BaseShareContent[] {new WeiXinShareContent(), new CircleShareContent(),
                new QZoneShareContent(), new QQShareContent(), new SinaShareContent()};
    }

    /**
     * 分享
     * @param platform null: the share board; else that platform at once
     * @param text 分享的内容
     * @param mode 0、1: the app icon as the picture; 2: the picture at imageUrl (the icon when empty);
     *             anything else: no picture
     * @param imageUrl 图片地址 (mode 2)
     * @param targetUrl 分享链接, or null
     */
    public void setShare(SHARE_MEDIA platform, String text, int mode, String imageUrl, String targetUrl) {
        UMImage image = null;
        if (mode == 0 || mode == 1 || (mode == 2 && TextUtil.stringIsNull(imageUrl))) {
            image = new UMImage(this, R.drawable.ic_launcher);
        } else if (mode == 2) {
            image = new UMImage(this, imageUrl);
        }
        mController.setShareContent(text);
        mController.setShareImage(image);
        for (BaseShareContent content : contents) {
            content.setTitle(getString(R.string.app_name));
            // Sina has no link of its own: it goes into the text
            content.setShareContent(content instanceof SinaShareContent && targetUrl != null ? text + targetUrl : text);
            content.setShareImage(image);
            content.setTargetUrl(targetUrl);
            mController.setShareMedia(content);
        }
        if (platform == null) {
            mController.registerListener(listener);
            mController.openShare(this, false);
        } else {
            mController.postShare(this, platform, listener);
        }
    }

    /**
     * 分享一段文字或一个链接
     * @param content the text (isText) or the link to share
     * @param withIcon the app icon as the picture
     * @param platform null: the share board
     */
    public void setShare2(String content, boolean isText, boolean withIcon, SHARE_MEDIA platform) {
        setShare(platform, content, withIcon ? 0 : -1, null, isText ? null : content);
    }

    /** 分享成功 */
    public void shareSuccess() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.unregisterListener(listener);
    }
}
