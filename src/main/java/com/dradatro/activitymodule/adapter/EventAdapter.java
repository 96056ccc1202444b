/*
 * Lists events with a status label and opens a page on click: running events go to
 * EventDetailActivity with an address built from mActiveUrl, and any other status goes to
 * EventOffLineActivity with only the name.
 */
package com.dradatro.activitymodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.activitymodule.activity.EventDetailActivity;
import com.dradatro.activitymodule.activity.EventOffLineActivity;
import com.dradatro.activitymodule.beans.EventItem;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.R;

/**
 * 活动列表：点进行中的活动打开活动页，点已结束或已下线的打开下线提示页。
 */
public class EventAdapter extends EventPageAdapter<EventItem> {
	/** status：进行中 */
	private static final String RUNNING = "1";

	public EventAdapter(Context context, ImageFetcher imageFetcher) {
		super(context, imageFetcher);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EventItem item = mDatas.get(position);
		// Maps status to an event_status index: "0" gives 0, "1" gives 1, and any other value,
		// null included, gives 2.
		int state = "0".equals(item.getStatus()) ? 0 : RUNNING.equals(item.getStatus()) ? 1 : 2;
		convertView = row(convertView, parent, item.getName(),
				mContext.getResources().getStringArray(R.array.event_status)[state], item.getList_url());
		// The listener is set again on every bind, so a recycled row opens the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(RUNNING.equals(item.getStatus()) ? detail(item) : offline(item));
			}
		});
		return convertView;
	}

	private Intent detail(EventItem item) {
		Intent it = new Intent(mContext, EventDetailActivity.class);
		// The id must be a decimal integer. It is sent as an int here but appended as text to the
		// page address below.
		it.putExtra(EventDetailActivity.ACTIVITYID, Integer.parseInt(item.getId()));
		it.putExtra(EventDetailActivity.TITLE, item.getName());
		it.putExtra(EventDetailActivity.CONTENT, item.getName());
		// The id follows mActiveUrl directly, then fixed and user query parameters. If setUrl was
		// never called, the address starts with the id.
		it.putExtra(EventDetailActivity.URL, mActiveUrl + item.getId() + "&product_id=XN01_YNTV_YC"
				+ "&user_id=" + Constants.userId + "&user_name=" + Constants.userName);
		it.putExtra(EventDetailActivity.PIC_URL, item.getList_url());
		it.putExtra(EventDetailActivity.TYPE, item.getActivity_type());
		return it;
	}

	private Intent offline(EventItem item) {
		Intent it = new Intent(mContext, EventOffLineActivity.class);
		it.putExtra(EventOffLineActivity.TITLE, item.getName());
		return it;
	}
}
