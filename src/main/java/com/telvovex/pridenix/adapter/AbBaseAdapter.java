/*
 * Base list adapter. getView reuses or inflates a row of layoutId and hands it, with its position,
 * to the subclass's setView. Subclasses in the package read or replace data directly, and with
 * data null the list shows no rows.
 */
package com.telvovex.pridenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类: one row of layoutId per item of data, filled by setView.
 */
public abstract class AbBaseAdapter<T> extends BaseAdapter {
	Context context;
	/**
	 * Package-visible so subclasses can swap it. getItem and setView need it non-null whenever
	 * getCount is above 0.
	 */
	List<T> data;
	private final int layoutId;

	public AbBaseAdapter(Context context, int layoutId, List<T> data) {
		this.context = context;
		this.layoutId = layoutId;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is filled again as it is, so setView must set every view it uses. New
		// rows are inflated unattached, and the list adds them itself.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
		setView(position, view);
		return view;
	}

	/** Shows item POSITION in its row VIEW. */
	abstract void setView(int position, View view);
}
