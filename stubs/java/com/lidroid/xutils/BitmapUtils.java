// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils, not served by any registry): loads a picture into an
// ImageView through universal-image-loader, with the configured loading and failure images.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
    private final Context context;
    private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true);

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        options.showImageOnLoading(resId);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        options.showImageOnFail(resId).showImageForEmptyUri(resId);
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        options.bitmapConfig(config);
        return this;
    }

    public void display(ImageView view, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        // Unlike xUtils, which loads with its own cache, this uses the process-wide ImageLoader,
        // setting it up with defaults if nothing else has.
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(context));
        loader.displayImage(uri, view, options.build());
    }
}
