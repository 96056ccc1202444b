/*
 * Holds app-wide static state for the store module. init stores the context and the user fields
 * into Constants, reads the screen size, configures the image loader and turns on every log level.
 * initData, initScore and setAuth later update Constants without reinitializing anything else.
 * init must run before initData, because initData's broadcast depends on the stored context.
 */
package com.pridenix.sinostore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pridenix.sinostore.system.Constants;

public class SinoStore {

    /**
     * Assigned only by init and read by getDisplayMetrics and by initData's broadcast; null until
     * init runs.
     */
    public static Context context;

    /**
     * Within this class only getDisplayMetrics writes these, and it runs only from init, so the
     * values are captured once.
     */
    public static int HEIGHTPIXELS;
    public static int WIDTHPIXELS;

    public static void init(Context mContext, String userCode,
            String userCenterCode, String userTel, String userNickName,
            String score) {
        context = mContext;
        Constants.userId = userCode;
        Constants.userCenterId = userCenterCode;
        Constants.userName = userTel;
        Constants.nickName = userNickName;
        Constants.score = score;
        // context must be assigned before this line, because both the string lookup and
        // getDisplayMetrics read it.
        Constants.STOREFLAG = context.getString(R.string.STOREFLAG);
        getDisplayMetrics();
        initImageLoader(mContext);
        // Passing true switches on all five LogUtils levels at once.
        logToggle(true);
    }

    private static void logToggle(boolean flag) {
        LogUtils.allowD = flag;
        LogUtils.allowE = flag;
        LogUtils.allowI = flag;
        LogUtils.allowV = flag;
        LogUtils.allowW = flag;
    }

    /**
     * Initialize the universalImageLoader
     */
    private static void initImageLoader(Context context) {
        // Images decoded in memory are capped at 480x800, and three loader threads run at priority
        // NORM_PRIORITY - 2 (5 - 2 = 3). The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes
        // under MD5 file names. Downloads time out after 5000 ms to connect and 30000 ms to read,
        // and LIFO means the newest request is loaded first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(
                        new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    public static void initData(String userCode, String userCenterCode,
            String userTel, String userNickName, String score) {
        Constants.userId = userCode;
        Constants.userCenterId = userCenterCode;
        Constants.userName = userTel;
        Constants.nickName = userNickName;
        Constants.score = score;
        // The broadcast fires only when all four strings are null or empty and score is exactly
        // "0"; a score of "0.0" or null does not trigger it.
        if (TextUtils.isEmpty(userCode) && TextUtils.isEmpty(userCenterCode)
                && TextUtils.isEmpty(userTel)
                && TextUtils.isEmpty(userNickName)
                && "0".equals(score)) {
            Intent intent = new Intent(
                    context.getString(R.string.shop_action_change_shopcar_num));
            context.sendBroadcast(intent);
        }
    }

    public static void initScore(String score) {
        Constants.score = score;
    }

    public static void setAuth(String auth) {
        Constants.auth = auth;
    }

    private static void getDisplayMetrics() {
        // Both sizes are read in pixels from the current display metrics at the moment init calls
        // this method.
        WIDTHPIXELS = context.getResources().getDisplayMetrics().widthPixels;
        HEIGHTPIXELS = context.getResources().getDisplayMetrics().heightPixels;
    }
}
