/*
 * Wraps the universal-image-loader singleton. The first loadImage initialises it with the default
 * configuration. Each call builds display options from the current placeholder, with memory and
 * disk caching, and decodes within a fixed square bound.
 */
package com.dradatro.activitymodule.waterfall.bitmaputil;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 按 URL 把图片载入 ImageView（universal-image-loader），解码不超过 imageSize 见方；
 * 载入中和失败时显示 setLoadingImage 给的图。
 */
public class ImageFetcher {
	private final Context mContext;
	private final ImageSize mImageSize;
	private int mLoadingImage;

	public ImageFetcher(Context context, int imageSize) {
		// The application context is kept, so the fetcher holds no reference to the calling
		// activity.
		mContext = context.getApplicationContext();
		// The decode bound is a square: for example, 200 gives a 200 x 200 bound.
		mImageSize = new ImageSize(imageSize, imageSize);
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void loadImage(String url, ImageView imageView) {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is global, so it is initialised lazily, at most once per process.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(mContext));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(mLoadingImage)
				.showImageOnFail(mLoadingImage).cacheInMemory(true).cacheOnDisk(true).build();
		loader.displayImage(url, new ImageViewAware(imageView), options, mImageSize, null, null);
	}
}
