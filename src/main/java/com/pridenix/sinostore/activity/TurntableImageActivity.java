/*
 * Full-screen image browser: builds one ImageView page for each ImageVo in the "imgurls" extra,
 * loads it from Constants.PIC_HOST plus its url, and opens on the "index" extra. A counter shows
 * position plus one over the total and is updated by the page listener. Tapping any image closes
 * the screen.
 */
package com.pridenix.sinostore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.MyViewPagerAdapter;
import com.pridenix.sinostore.bean.ImageVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：商品图片全屏左右翻看，从 index 那张开始；点图片关闭
 */
public class TurntableImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_turntable_image);
		@SuppressWarnings("unchecked")
		final ArrayList<ImageVo> images = (ArrayList<ImageVo>) getIntent().getSerializableExtra("imgurls");
		final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_images);
		List<View> views = new ArrayList<View>();
		// All pages are built up front, so every image view exists at once.
		for (ImageVo image : images) {
			ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout.shop_imageview, pager, false);
			BitmapHelp.getBitmapUtils(this).display(iv, Constants.PIC_HOST + image.getUrl());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			views.add(iv);
		}
		pager.setAdapter(new MyViewPagerAdapter(views));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based: position 0 of 4 images shows "1/4".
				tvIndex.setText((position + 1) + "/" + images.size());
			}
		});
		int index = getIntent().getIntExtra("index", 0);
		// false jumps straight to the page without a scroll animation.
		pager.setCurrentItem(index, false);
		// Set here as well because the listener only reports page changes; index 2 of 5 shows
		// "3/5".
		tvIndex.setText((index + 1) + "/" + images.size());
	}
}
