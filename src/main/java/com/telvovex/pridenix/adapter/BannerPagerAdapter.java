/*
 * Pages banner images in a ViewPager: one ImageView per banner is built up front, added to the
 * pager when its page is instantiated and removed when it is destroyed. Because each position maps
 * to the same view every time, that view doubles as the page key that isViewFromObject compares by
 * identity.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvovex.pridenix.beans.BannerBean;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.yuncai.pridenix.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private Activity activity;

	private int count;

	private ImageView[] imageViews;

	private List<BannerBean> data;

	FinalBitmap fb;

	Bitmap defaultPic;

	public BannerPagerAdapter(Activity activity, List<BannerBean> data) {
		super();
		this.activity = activity;
		this.data = data;
		defaultPic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default12);
		fb = FinalBitmap.create(activity);
		// Null or empty data gives zero pages and an empty view array.
		count = data != null && data.size() > 0 ? data.size() : 0;

		createImg(count, activity);
	}

	private void createImg(int count, Activity activity) {
		imageViews = new ImageView[count];
		for (int i = 0; i < count; ++i) {
			imageViews[i] = new ImageView(activity);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	/**
	 * Removes the pre-built view from the pager but keeps it in the array, so instantiating that
	 * page again reuses it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(imageViews[position]);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(imageViews[position]);
		String imgUrl = data.get(position).getAd_img();

		// An empty image path skips loading; otherwise the path is joined to localUrl and fetched,
		// with defaultPic passed as both placeholder bitmaps.
		if (!imgUrl.equals("")) {
			imgUrl = ConnectionUtil.localUrl + imgUrl;
			fb.display(imageViews[position], imgUrl, defaultPic, defaultPic);
		}

		return imageViews[position];
	}

}
