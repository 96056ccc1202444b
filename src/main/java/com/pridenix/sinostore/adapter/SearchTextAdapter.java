/*
 * Shows each search-history string in tv_item_text of shop_item_text, using ArrayAdapter's default
 * binding.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pridenix.sinostore.R;

import java.util.List;

/**
 * 搜索记录列表
 */
public class SearchTextAdapter extends ArrayAdapter<String> {

	public SearchTextAdapter(Context context, List<String> data) {
		super(context, R.layout.shop_item_text, R.id.tv_item_text, data);
	}
}
