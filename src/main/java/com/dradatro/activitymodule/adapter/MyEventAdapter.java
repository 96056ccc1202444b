/*
 * Shows the fixed rows of the my-events page, each with a count from mCounts chosen by the row
 * item's id; setCount updates both counts and redraws.
 */
package com.dradatro.activitymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradatro.activitymodule.beans.MyEventItem;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 我的活动：第 0 行“我的报名”带报名数，第 1 行“我的收藏”带收藏数。
 */
public class MyEventAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	private final List<MyEventItem> mDatas;
	/**
	 * Index 0 holds the sign-up count and index 1 the favourites count; both show as empty text
	 * until setCount is called.
	 */
	private final String[] mCounts = { "", "" };

	public MyEventAdapter(Context context, List<MyEventItem> datas) {
		mContext = context;
		mDatas = datas;
	}

	public void setCount(String applyCount, String collectCount) {
		mCounts[0] = applyCount;
		mCounts[1] = collectCount;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MyEventItem getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the item's own id, which also selects its count.
		return mDatas.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myevent_item, parent, false);
		}
		MyEventItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_myevent_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_myevent_count)).setText(mCounts[item.getId()]);
		return convertView;
	}
}
