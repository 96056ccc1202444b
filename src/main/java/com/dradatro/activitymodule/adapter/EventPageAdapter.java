/*
 * Holds the rows of a paged event list in mDatas and shares one row binder with its subclasses.
 * Call setUrl before rows bind: row reads mImgUrl on every bind, and EventAdapter reads mActiveUrl
 * on each click.
 */
package com.dradatro.activitymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的活动列表：第 1 页替换列表，以后的页接在后面；一行是图片（imgUrl + list_url）、名称和状态。
 */
abstract class EventPageAdapter<T> extends BaseAdapter {
	protected final Context mContext;
	private final ImageFetcher mImageFetcher;
	protected final List<T> mDatas = new ArrayList<T>();
	/**
	 * Both prefixes start empty, so before setUrl a picture address is list_url alone.
	 */
	protected String mActiveUrl = "";
	private String mImgUrl = "";

	EventPageAdapter(Context context, ImageFetcher imageFetcher) {
		mContext = context;
		mImageFetcher = imageFetcher;
	}

	/** activeUrl：活动页地址，后接活动 id；imgUrl：图片地址前缀，后接 list_url */
	public void setUrl(String activeUrl, String imgUrl) {
		mActiveUrl = activeUrl;
		mImgUrl = imgUrl;
	}

	/**
	 * datas must not be null. Any page number other than 1, including 0, appends.
	 */
	public void notifyDatas(List<T> datas, int pageNum) {
		if (pageNum == 1) {
			mDatas.clear();
		}
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not event ids.
		return position;
	}

	protected View row(View convertView, ViewGroup parent, String name, String state, String listUrl) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.event_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_event_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_event_state)).setText(state);
		// Runs on every bind, so a recycled ImageView is pointed at the new row's picture.
		mImageFetcher.loadImage(mImgUrl + listUrl, (ImageView) convertView.findViewById(R.id.iv_event));
		return convertView;
	}
}
