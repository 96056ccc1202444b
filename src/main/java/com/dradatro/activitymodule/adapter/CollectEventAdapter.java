/*
 * Lists favourited events with a tick box on each row and a delete button as row 0, so every list
 * position is one more than its index in mDatas. Ticked ids live in mTicked, which outlasts
 * scrolling and later pages but is emptied when page 1 replaces the list. The button hands a
 * snapshot of those ids to the listener.
 */
package com.dradatro.activitymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dradatro.activitymodule.beans.CollectEventItem;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.telvovex.pridenix.util.TimeUtil;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 我收藏的活动：每行可勾选；列表有数据时第一行是“删除选中的活动”，点它把勾选的 id 交给
 * DeleteEventListener.onDelete（没勾选时是空列表）。
 */
public class CollectEventAdapter extends EventPageAdapter<CollectEventItem> {

	public interface DeleteEventListener {
		void onDelete(List<String> idList);
	}

	/**
	 * Must be set before the delete row is clicked, because the click calls it without a null
	 * check.
	 */
	private DeleteEventListener mDeleteEventListener;
	/**
	 * Insertion-ordered, so ids reach onDelete in the order they were ticked; as a set, ticking
	 * the same id twice keeps one entry.
	 */
	private final Set<String> mTicked = new LinkedHashSet<String>();

	public CollectEventAdapter(Context context, ImageFetcher imageFetcher) {
		super(context, imageFetcher);
	}

	public void setDeleteEventListener(DeleteEventListener listener) {
		mDeleteEventListener = listener;
	}

	@Override
	public void notifyDatas(List<CollectEventItem> datas, int pageNum) {
		// Page 1 replaces every row, so ticks on ids from the old list are dropped.
		if (pageNum == 1) {
			mTicked.clear();
		}
		super.notifyDatas(datas, pageNum);
	}

	@Override
	public int getCount() {
		// An empty list shows no delete row at all; three items give four rows.
		return mDatas.isEmpty() ? 0 : mDatas.size() + 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the delete button and type 1 an event row, so a recycled view is only reused
		// for the same layout and the Button cast below holds.
		return position == 0 ? 0 : 1;
	}

	@Override
	public CollectEventItem getItem(int position) {
		// Row 0 has no item; row n maps to mDatas[n - 1].
		return position == 0 ? null : mDatas.get(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			Button delete = (Button) convertView;
			if (delete == null) {
				delete = (Button) LayoutInflater.from(mContext).inflate(R.layout.collect_event_delete, parent, false);
			}
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A copy is passed, so the listener can keep or change the list without
					// touching mTicked.
					mDeleteEventListener.onDelete(new ArrayList<String>(mTicked));
				}
			});
			return delete;
		}
		final CollectEventItem item = mDatas.get(position - 1);
		convertView = row(convertView, parent, item.getName(),
				mContext.getString(R.string.event_saved_until, TimeUtil.parseTimeStampToStr2(item.getEnd_time())),
				item.getList_url());
		CheckBox tick = (CheckBox) convertView.findViewById(R.id.cb_event);
		tick.setVisibility(View.VISIBLE);
		// The old listener is removed first, because a recycled row still carries the listener of
		// the item it showed before, and setChecked would add or remove that item's id.
		tick.setOnCheckedChangeListener(null);
		tick.setChecked(mTicked.contains(item.getId()));
		tick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mTicked.add(item.getId());
				} else {
					mTicked.remove(item.getId());
				}
			}
		});
		return convertView;
	}
}
