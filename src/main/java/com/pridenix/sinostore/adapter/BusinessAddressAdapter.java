/*
 * Binds AddressVo items to address rows showing contact name, phone, and area followed by address,
 * with the layout's default-address marker hidden.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.AddressVo;

import java.util.List;

/**
 * 商家地址列表：名称、电话、地址
 */
public class BusinessAddressAdapter extends BaseAdapter {
	private Context context;
	private List<AddressVo> data;

	public BusinessAddressAdapter(Context context, List<AddressVo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a row.
		return data == null ? 0 : data.size();
	}

	@Override
	public AddressVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_activity_addresslist_item, parent, false);
			// Hidden only at inflate time; recycled rows come back from this adapter and stay
			// hidden.
			ViewHolder.getViewById(convertView, R.id.isdefault).setVisibility(View.GONE);
		}
		AddressVo addressVo = getItem(position);
		TextView name = ViewHolder.getViewById(convertView, R.id.name);
		TextView phone = ViewHolder.getViewById(convertView, R.id.phone);
		TextView address = ViewHolder.getViewById(convertView, R.id.address);
		name.setText(addressVo.getConnect_name());
		phone.setText(addressVo.getConnect_tel());
		// Area and address are joined with no separator, so area "A区" and address "B路1号" show as
		// "A区B路1号".
		address.setText(addressVo.getArea() + addressVo.getAddress());
		return convertView;
	}
}
