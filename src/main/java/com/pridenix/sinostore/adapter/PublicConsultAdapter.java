/*
 * Lists consultations using ShopWareCommentAdapter's list, count and clearing, but with its own
 * row layout that shows asker, time, question and reply.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.CommentVo;

import java.util.List;

/**
 * 购买咨询列表：提问人、时间、问题与商家回复
 */
public class PublicConsultAdapter extends ShopWareCommentAdapter {

	public PublicConsultAdapter(Context context, List<CommentVo> data) {
		super(context, data);
	}

	public void addData(List<CommentVo> list) {
		// A lower-camel-case wrapper for the parent's AddData, with the same null handling.
		AddData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item_consult, parent, false);
		}
		// Unlike the parent, the question text is shown as received, without URL decoding.
		CommentVo vo = data.get(position);
		((TextView) ViewHolder.getViewById(convertView, R.id.person_name)).setText(vo.getNike_name());
		((TextView) ViewHolder.getViewById(convertView, R.id.time)).setText(vo.getCreate_time());
		((TextView) ViewHolder.getViewById(convertView, R.id.question)).setText(vo.getMessage());
		((TextView) ViewHolder.getViewById(convertView, R.id.answer)).setText(vo.getReply());
		return convertView;
	}
}
