/*
 * Drop-down options drawn from a string list. A row is red when its position matches the selected
 * position kept in Constants, Type_POSITION for type 1 and SORT_POSITION for any other type;
 * otherwise it is black.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.system.Constants;

import java.util.List;

/**
 * 商品列表的下拉选项（type 1 分类，2 排序），当前选中的一项标红
 */
public class ScreenListAdapter extends ArrayAdapter<String> {
	private int type;

	public ScreenListAdapter(Context context, int type, List<String> data) {
		super(context, R.layout.shop_item_text, R.id.tv_item_text, data);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		// Read on every bind, so a notifyDataSetChanged after the selection changes redraws the
		// colours.
		int selected = type == 1 ? Constants.Type_POSITION : Constants.SORT_POSITION;
		// A colour is set on every bind, because recycled rows keep the previous colour.
		text.setTextColor(getContext().getResources().getColor(
				position == selected ? R.color.shop_title_bg_red : R.color.shop_textBlack));
		return text;
	}
}
