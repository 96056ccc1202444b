/*
 * Sets up a base activity that configures the social sharing SDK once in onCreate and lets
 * subclasses publish a title, text, image and link to several platforms. shareInfo registers the
 * platform handlers and creates one reusable content object per platform. Each setShare or
 * setWebShare call overwrites those objects and the shared umImage, hands them to mController, and
 * then either opens the SDK's platform picker or posts straight to one platform. Results appear as
 * toasts, through the shared listener for picker shares or a per-call listener for direct posts.
 * onActivityResult forwards sign-in results to the matching SSO handler, and onDestroy unregisters
 * the shared listener.
 */
package com.pridenix.sinostore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.pridenix.sinostore.utils.TextUtil;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/** 
 * 分享抽象类，分享只需要考虑调用哪个接口去实现
 */
public abstract class ShareAbstractActivity extends BaseActivity {

    /**
     * One controller per activity, taken from the SDK factory; every share call and the SSO lookup
     * in onActivityResult go through it.
     */
    final protected UMSocialService mController = UMServiceFactory.getUMSocialService(
            "com.umeng.share", RequestType.SOCIAL);

    /**
     * Image used by the most recent share call; each call replaces it before passing it to the
     * content holders.
     */
    private UMImage umImage;
    /**
     * The per-platform content holders are created only in shareInfo, so no share method may run
     * before onCreate, or these fields are still null.
     */
    private WeiXinShareContent weixinContent;
    private CircleShareContent circleMedia;
    private QZoneShareContent qZoneShareContent;
    private QQShareContent qqShareContent;
    private SinaShareContent sinaContent;
    
    
    /**
     * shareInfo runs right after super, so a subclass that calls super.onCreate first can share
     * from its own onCreate with all holders already built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareInfo();
    }
    /**
     * web使用分享
     * @param share_media 要分享的平台 null:弹出选择分享页面 不为空：直接分享
     * @param title 分享的标题
     * @param text 分享的内容
     * @param mode 分享模式 0、1：shop_ic_launcher 2:字符串图片连接（为空时使用 shop_ic_launcher）
     * @param imagePath 图片路径 当mode等于2时才使用
     * @param url 分享链接 
     */
    public void setWebShare(SHARE_MEDIA share_media, final String title, final String text, int mode,
            final String imagePath, final String url) {
        // Modes 0 and 1 both use the launcher icon. Mode 2 uses imagePath unless
        // TextUtil.stringIsNull reports it empty. Any other mode leaves umImage as the previous
        // call set it, or null on the first call.
        switch (mode) {
            case 0:
                umImage = new UMImage(this, R.drawable.shop_ic_launcher);
                break;
            case 1:
                umImage = new UMImage(this, R.drawable.shop_ic_launcher);
                break;
            case 2:
                if (TextUtil.stringIsNull(imagePath)) {
                    umImage = new UMImage(this, R.drawable.shop_ic_launcher);
                } else {
                    umImage = new UMImage(this, imagePath);
                }
                break;

            default:
                break;
        }

        // 设置新浪微信分享内容，包括文字
        mController.setShareContent(text);
        mController.setShareImage(umImage);

        // 支持QZone分享
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setShareImage(umImage);
        qZoneShareContent.setTargetUrl(url);
        mController.setShareMedia(qZoneShareContent);

        // 支持qq分享
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(text);
        qqShareContent.setShareImage(umImage);
        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);

        circleMedia.setTitle(text);
        circleMedia.setShareContent(text);
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);

        weixinContent.setTitle(title);
        weixinContent.setShareContent(text);
        weixinContent.setShareImage(umImage);
        weixinContent.setTargetUrl(url);
        mController.setShareMedia(weixinContent);

        sinaContent.setTitle(title);
        // Sina gets no separate link field here, so the URL is joined straight onto the text; for
        // example, text "abc" and url "/p" give "abc/p".
        sinaContent.setShareContent(text + url);
        mController.setShareMedia(sinaContent);

        // A null platform opens the picker and relies on the shared listener for toasts; a
        // non-null platform posts directly with a listener created for this call only.
        if (share_media == null) {
            mController.openShare(this, false);
            mController.registerListener(listener);
        } else {
            mController.postShare(this, share_media, new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode,
                        SocializeEntity entity) {

                    // Any code other than 200 and 40000 counts as a failure. Unlike the setShare
                    // listeners, this one shows no toast on start.
                    if (eCode == 200) {
                        showShortToast("分享成功");
                    } else if (eCode == 40000) {
                        // 40000 时不提示
                    } else {
                        showShortToast("分享失败");
                    }
                }
            });

        }
    }

    /**
     * 调用友盟分享功能
     * 
     * @param text
     *            需要分享的内容
     * @param title
     *            分享标题
     * @param share_media
     *            分享平台，如果不想直接使用其中一个平台，请将这个参数设置为null
     */
    public void setShare(final String text, final String title, SHARE_MEDIA share_media,String url, Bitmap bm,String imageUrl) {
    	
    	// A non-null bitmap takes priority even when imageUrl is also given; only a null bitmap
    	// falls back to loading from the URL.
    	if(bm == null){
    		umImage = new UMImage(this, imageUrl);
    	} else {
    		umImage = new UMImage(this, bm);
    	}
        // 设置新浪微信分享内容，包括文字
        mController.setShareContent(text);
        mController.setShareImage(umImage);

        // 支持QZone分享
        qZoneShareContent.setTargetUrl(url);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setShareImage(umImage);
        mController.setShareMedia(qZoneShareContent);

        // 支持qq分享
        qqShareContent.setTargetUrl(url);
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(text);
        qqShareContent.setShareImage(umImage);
        mController.setShareMedia(qqShareContent);

        weixinContent.setTargetUrl(url);
        weixinContent.setTitle(title);
        weixinContent.setShareContent(text);
        weixinContent.setShareImage(umImage);
        mController.setShareMedia(weixinContent);

        circleMedia.setTargetUrl(url);
        circleMedia.setShareContent(title);
        circleMedia.setTitle(text);
        circleMedia.setShareImage(umImage);
        mController.setShareMedia(circleMedia);

        // The listener is registered before openShare so its callbacks are in place when the
        // picker appears. An exception from openShare is only printed, so no toast follows it.
        if (share_media == null) {
            mController.registerListener(listener);
            try {
                mController.openShare(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mController.postShare(this, share_media, new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {
                    // Start and result toasts come from string resources here, whereas setWebShare
                    // uses literal text.
                    showShortToast(getResources().getString(
                            R.string.shop_shareing));
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode,
                        SocializeEntity entity) {

                    if (eCode == 200) {
                        showShortToast(getString(R.string.shop_share_ok));
                    } else if (eCode == 40000) {
                        // 40000 时不提示
                    } else {
                        showShortToast(getString(R.string.shop_share_fail));
                    }
                }
            });

        }
    }
    /**
     * 调用友盟分享功能
     * 
     * @param text
     *            需要分享的内容
     * @param title
     *            分享标题
     * @param share_media
     *            分享平台，如果不想直接使用其中一个平台，请将这个参数设置为null
     */
    public void setShare(final String text, final String title, SHARE_MEDIA share_media,String url, int imageRes,String imageUrl) {
    	
    	// Android never assigns resource id 0, so 0 means there is no drawable, and the image is
    	// loaded from imageUrl instead.
    	if(imageRes == 0){
    		umImage = new UMImage(this, imageUrl);
    	} else {
    		umImage = new UMImage(this, imageRes);
    	}
        // 设置新浪微信分享内容，包括文字
        mController.setShareContent(text);
        mController.setShareImage(umImage);

        // 支持QZone分享
        qZoneShareContent.setTargetUrl(url);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setShareImage(umImage);
        mController.setShareMedia(qZoneShareContent);

        // 支持qq分享
        qqShareContent.setTargetUrl(url);
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(text);
        qqShareContent.setShareImage(umImage);
        mController.setShareMedia(qqShareContent);

        weixinContent.setTargetUrl(url);
        weixinContent.setTitle(title);
        weixinContent.setShareContent(text);
        weixinContent.setShareImage(umImage);
        mController.setShareMedia(weixinContent);

        circleMedia.setTargetUrl(url);
        circleMedia.setShareContent(title);
        circleMedia.setTitle(text);
        circleMedia.setShareImage(umImage);
        mController.setShareMedia(circleMedia);

        // Dispatches the same way as the Bitmap overload: the picker with the shared listener, or
        // a direct post with a per-call listener.
        if (share_media == null) {
            mController.registerListener(listener);
            try {
                mController.openShare(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mController.postShare(this, share_media, new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {
                    showShortToast(getResources().getString(
                            R.string.shop_shareing));
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode,
                        SocializeEntity entity) {

                    if (eCode == 200) {
                        showShortToast(getString(R.string.shop_share_ok));
                    } else if (eCode == 40000) {
                        // 40000 时不提示
                    } else {
                        showShortToast(getString(R.string.shop_share_fail));
                    }
                }
            });

        }
    }    

    /**
     * Built in shareInfo and kept in a field so that onDestroy can unregister the same instance
     * that the share methods registered.
     */
    private CallbackConfig.ICallbackListener listener;
    /**
     * 分享初始化数据
     */
    private void shareInfo() {
        // 需要使用新浪授权时需要设置
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        // 根据需求自行删除不需要的平台
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS,
                SHARE_MEDIA.TENCENT);

        // 设置分享平台以及顺序
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);

        // 不显示toast
        mController.getConfig().closeToast();

        // 初始化各个平台分享内容
        weixinContent = new WeiXinShareContent();
        // These holders are built once per activity and reused, so each share call overwrites
        // whatever the previous call left in them.
        circleMedia = new CircleShareContent();
        qZoneShareContent = new QZoneShareContent();
        qqShareContent = new QQShareContent();
        sinaContent = new SinaShareContent();

        // AppID和AppKey 以下不要更改
        String qqAppID = getString(R.string.qqAppID);
        // The QQ and QZone handlers share one app ID and secret read from string resources.
        String qqAppSecret = getString(R.string.qqAppSecret);

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppID,
                qqAppSecret);
        // addToSocialSDK registers the handler with the SDK so that this platform can authorize
        // and share.
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppID,
                qqAppSecret);
        qZoneSsoHandler.addToSocialSDK();

        String wxAppID = getString(R.string.wxAppID);
        String wxAppSecret = getString(R.string.wxAppSecret);

        UMWXHandler wxHandler = new UMWXHandler(this, wxAppID, wxAppSecret);
        wxHandler.addToSocialSDK();

        // A second WeChat handler with the same credentials is switched to circle mode by
        // setToCircle(true), so WEIXIN_CIRCLE has its own handler alongside WEIXIN.
        UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppID,
                wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        
        // Shared listener for picker shares: it shows a toast on start and on the result, treats
        // 200 as success, stays silent on 40000 and reports anything else as failure.
        listener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				showShortToast(getResources()
						.getString(R.string.shop_shareing));
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == 200) {
					showShortToast(getResources()
							.getString(R.string.shop_share_ok));
				} else if (eCode == 40000) {
					// 40000 时不提示
				} else {
					showShortToast(getResources()
							.getString(R.string.shop_share_fail));
				}

			}
		};
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// listener is assigned at the end of shareInfo; this check skips unregistering if that
		// assignment never happened.
		if(listener != null){
			mController.unregisterListener(listener);
		}
	}
    
    
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sign-in flows started by the SSO handlers return here. The request code selects the
        // handler, and results whose code has no handler are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

}
