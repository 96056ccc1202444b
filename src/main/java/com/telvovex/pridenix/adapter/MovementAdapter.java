/*
 * Shows each activity's title and its picture, which FinalBitmap loads from the local host.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.beans.MovementItemBean;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 活动列表
 */
public class MovementAdapter extends AbBaseAdapter<MovementItemBean> {
	private final FinalBitmap fb;

	public MovementAdapter(Context context) {
		super(context, R.layout.movement_list_item, null);
		// One FinalBitmap per adapter, shared by all rows.
		fb = FinalBitmap.create(context);
	}

	/** The activities to show (replaces the earlier ones). */
	public void setDataList(List<MovementItemBean> list) {
		// Only swaps the list; the rows change when notifyDataSetChanged is called.
		data = list;
	}

	@Override
	void setView(int position, View view) {
		MovementItemBean item = data.get(position);
		// The item's img is a path joined to ConnectionUtil.localUrl.
		fb.display((ImageView) view.findViewById(R.id.movement_img), ConnectionUtil.localUrl + item.getImg());
		((TextView) view.findViewById(R.id.movement_title)).setText(item.getTitle());
	}
}
