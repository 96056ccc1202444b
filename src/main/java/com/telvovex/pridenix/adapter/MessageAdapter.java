/*
 * Shows each message's title, content and creation time in a message_list_item row.
 */
package com.telvovex.pridenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.beans.MessageItemVo;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 消息列表
 */
public class MessageAdapter extends AbBaseAdapter<MessageItemVo> {

	public MessageAdapter(Context context) {
		// Starts with no data, so the list is empty until setDataList is called.
		super(context, R.layout.message_list_item, null);
	}

	/** The messages to show (replaces the earlier ones). */
	public void setDataList(List<MessageItemVo> list) {
		// Doesn't notify the list; the rows change only when notifyDataSetChanged is called.
		data = list;
	}

	@Override
	void setView(int position, View view) {
		MessageItemVo item = data.get(position);
		((TextView) view.findViewById(R.id.message_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.message_content)).setText(item.getContent());
		((TextView) view.findViewById(R.id.message_time)).setText(item.getCreate_time());
	}
}
