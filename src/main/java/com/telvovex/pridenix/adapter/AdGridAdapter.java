/*
 * Binds advertisement entries to grid cells: each cell gets a thumbnail sized from the screen
 * width, a name, and a description line that is hidden when the description is empty. Thumbnails
 * load through FinalBitmap from the image path joined to ConnectionUtil.localUrl, with one decoded
 * placeholder bitmap shared by every cell.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvovex.pridenix.beans.BannerBean;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.PxAndDip;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

import java.util.List;

public class AdGridAdapter extends AbBaseAdapter<BannerBean> {
	FinalBitmap fb;
	Bitmap defaultBitmap;
	/**
	 * Same list handed to the base class; setView reads each row from it.
	 */
	List<BannerBean> data;

	public AdGridAdapter(Activity context, int ly, List<BannerBean> data) {
		super(context, ly, data);
		this.fb = new FinalBitmap(context);
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_no_ad_default);
		this.data = data;
	}

	@Override
	void setView(int position, View view) {

		// Width is a third of half the screen minus a 20dp margin, and height keeps an 88:102
		// ratio; e.g. with WINDOW_WIDTH 1080 and dip2px giving 60, (540 - 60) / 3 = 160 and 160 *
		// 102 / 88 = 185 after integer truncation.
		int imgWidth = (Constants.WINDOW_WIDTH / 2 - PxAndDip.dip2px(context, 20)) / 3;
		int imgHeight = imgWidth * 102 / 88;

		ImageView img_thumb = ViewHolder.getViewById(view, R.id.ad_thumb);
		img_thumb.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));
		TextView ad_name = ViewHolder.getViewById(view, R.id.ad_name);
		TextView ad_intro = ViewHolder.getViewById(view, R.id.ad_intro);
		BannerBean banner = data.get(position);

		// A null entry leaves the cell's views as they were.
		if (banner != null) {
			fb.display(img_thumb, ConnectionUtil.localUrl + banner.getAd_img(), defaultBitmap, defaultBitmap);
			ad_name.setText(banner.getAd_name());
			if (TextUtil.IsEmpty(banner.getAd_depict())) {
				ad_intro.setVisibility(View.GONE);
			} else {
				ad_intro.setVisibility(View.VISIBLE);
				ad_intro.setText(banner.getAd_depict());
			}

		}
	}

}
