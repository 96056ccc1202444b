/*
 * Shows the user's signed-up events as rows of picture, name and a status label, using the shared
 * row binding of EventPageAdapter.
 */
package com.dradatro.activitymodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.activitymodule.beans.ApplyEventItem;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 我报名的活动：名称和报名状态（apply_status 0 审核中、1 报名成功、2 未通过）。
 */
public class ApplyEventAdapter extends EventPageAdapter<ApplyEventItem> {

	/** datas 可以为 null（按空列表） */
	public ApplyEventAdapter(Context context, List<ApplyEventItem> datas, ImageFetcher imageFetcher) {
		super(context, imageFetcher);
		// The list is filled once here without notifyDataSetChanged, because nothing has been
		// drawn yet; later pages go through notifyDatas.
		if (datas != null) {
			mDatas.addAll(datas);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplyEventItem item = mDatas.get(position);
		// apply_status is parsed as an index into the apply_status string array, so it must be a
		// decimal number within that array's bounds; for example "1" picks the second label.
		String state = mContext.getResources().getStringArray(R.array.apply_status)[Integer
				.parseInt(item.getApply_status())];
		return row(convertView, parent, item.getName(), state, item.getList_url());
	}
}
