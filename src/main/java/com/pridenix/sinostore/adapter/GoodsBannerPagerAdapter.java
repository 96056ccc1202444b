/*
 * Shows a goods item's images as ViewPager pages, one prebuilt ImageView per ImageVo, with
 * BitmapUtils loading each picture from Constants.PIC_HOST plus the image url. The constructor and
 * setData create the pages in advance and keep them in views. instantiateItem attaches a page and
 * destroyItem only detaches it, so the page object is the view itself and isViewFromObject
 * compares by identity. Tapping a page opens TurntableImageActivity. setPrimaryItem records the
 * page the pager currently shows, and getPrimaryItem returns it.
 */
package com.pridenix.sinostore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.TurntableImageActivity;
import com.pridenix.sinostore.bean.ImageVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的banner适配器
 * 
 */
public class GoodsBannerPagerAdapter extends PagerAdapter {
	/**
	 * Must be non-null when passed to the constructor or setData, because addViews reads its size;
	 * getCount alone tolerates null and then returns 0.
	 */
	private ArrayList<ImageVo> data;
	private LayoutInflater inflater;
	/** 要显示的图片数组 */
	private List<View> views = new ArrayList<View>();
	BitmapUtils bitmapUtils;
	/**
	 * Last object passed to setPrimaryItem; it is null until the pager first calls it.
	 */
	private View mCurrentView;
	SlideLeftListener slideLeftListener;

	public interface SlideLeftListener {
		public void slideLeft();
	}

	public List<View> getViews() {
		return views;
	}

	public ArrayList<ImageVo> getData() {
		return data;
	}

	public void setSlideLeftListener(SlideLeftListener slideLeftListener) {
		this.slideLeftListener = slideLeftListener;
	}

	Activity activity;

	public GoodsBannerPagerAdapter(Activity activity, ArrayList<ImageVo> data) {
		this.activity = activity;
		this.data = data;
		inflater = LayoutInflater.from(activity);
		bitmapUtils = BitmapHelp.getBitmapUtils(activity);
		addViews();
	}

	/** 为 data 的每张图片建一页 */
	private void addViews() {
		for (int i = 0; i < data.size(); i++) {
			ImageView iv = (ImageView) inflater.inflate(R.layout.shop_imageview, null);
			bitmapUtils.display(iv, Constants.PIC_HOST + data.get(i).getUrl());
			views.add(iv);
		}
	}

	public void setData(ArrayList<ImageVo> data) {
		this.data = data;
		// 按新的图片重建页面
		views.clear();
		addViews();
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// setData 换掉的页面不再有效，ViewPager 会重新取页
		return views.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Only detaches the view; it stays in views (until setData replaces them) and is added
		// back when the page is instantiated again.
		if (object instanceof View && container instanceof ViewGroup) {
			View view = (View) object;
			((ViewGroup) container).removeView(view);
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Positions index views directly, so views and data must stay the same length; setData is
		// the only path that rebuilds both together.
		ImageView iv = (ImageView) views.get(position);
		if (container instanceof ViewGroup) {
			((ViewGroup) container).addView(iv);

		}
		// The listener is set again on each instantiation and captures this page's position.
		clickLookBigPic(position, iv);
		return iv;
	}

	/**
	 * 监听图片点击事件,查看大图
	 * 
	 * @param position
	 * @param iv
	 */
	private void clickLookBigPic(final int position, final ImageView iv) {
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data != null && data.size() > 0) {
					Intent intent = new Intent(activity, TurntableImageActivity.class);
					// The full list and the tapped index go to the viewer so it can start at that
					// image; this adapter always sends type 1.
					intent.putExtra("imgurls", data);
					intent.putExtra("index", position);
					intent.putExtra("type", 1);
					activity.startActivity(intent);
				}

			}
		});
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves nothing across recreation, which matches the empty restoreState.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	public View getPrimaryItem() {
		return mCurrentView;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		mCurrentView = (View) object;
	}
}
