/*
 * Banner adapter for a Gallery. getCount reports Integer.MAX_VALUE once there are two or more
 * banners, and getItem folds any position back with modulo, so scrolling appears endless. Each row
 * is a full-size image view, filled from the banner's ad_img or left showing its gray background
 * when that is empty.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telvovex.pridenix.beans.BannerBean;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 首页轮播图: with more than one banner the row never ends, position N showing banner N % size.
 */
public class MyAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<BannerBean> list;
	private final FinalBitmap fb;

	public MyAdapter(Activity activity, List<BannerBean> list) {
		this.activity = activity;
		this.list = list;
		fb = FinalBitmap.create(activity);
	}

	@Override
	public int getCount() {
		// Zero or one banner gives the real count, so an empty list never reaches the modulo in
		// getItem.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public Object getItem(int position) {
		// With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(activity);
			view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setBackgroundResource(R.color.line_gray);
		}
		String img = ((BannerBean) getItem(position)).getAd_img();
		// the "敬请期待" placeholder has no picture: the gray background shows
		if (TextUtil.IsEmpty(img)) {
			// Cleared because a recycled view may still hold another banner's picture.
			view.setImageDrawable(null);
		} else {
			fb.display(view, ConnectionUtil.localUrl + img);
		}
		return view;
	}
}
