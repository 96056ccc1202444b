/*
 * Subclasses supply pages through getView, as list adapters do. destroyItem keeps removed views on
 * a stack, and instantiateItem hands the most recently removed one back as convertView.
 */
package com.pridenix.sinostore.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 像列表适配器一样用 getView 提供页面的 PagerAdapter：移出的页面留作下一页复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Views taken out of the pager that wait for reuse.
	 */
	private final List<View> recycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// null when the stack is empty, so getView must then inflate a new page.
		View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 数据变化后所有页面重建 */
	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as gone, so notifyDataSetChanged destroys them all and each comes
		// back through getView, reusing the stacked views.
		return POSITION_NONE;
	}
}
