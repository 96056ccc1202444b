/*
 * Lists delivery addresses, one row per address with contact name, phone, a default badge and the
 * full address. The row whose id matches selectId is highlighted. Rows are added with addList and
 * removed with clearData, and setSelectId moves the highlight; each of these redraws the list.
 */
package com.pridenix.sinostore.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private List<AddressVo> data;
	private Context context;
	

	public AddressAdapter(Activity context, List<AddressVo> data) {
		this.context = context;
		this.data = data;
	}


	/**
	 * Appends in order onto the list given to the constructor; a null argument changes nothing and
	 * triggers no redraw.
	 */
	public void addList(List<AddressVo> data) {
		if(data!=null){
		for (AddressVo t : data) {
			this.data.add(t);
		}
		this.notifyDataSetChanged();
	}
	}
	
	public void clearData() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}
	

	@Override
	public int getCount() {
		return data.size();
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_activity_addresslist_item, null);
		}
		
		
		AddressVo addressVo = getItem(position);
		
		
		TextView name = ViewHolder.getViewById(convertView, R.id.name);
		TextView phone = ViewHolder.getViewById(convertView, R.id.phone);
		TextView tvaddress = ViewHolder.getViewById(convertView, R.id.address);
		TextView isDefault=ViewHolder.getViewById(convertView, R.id.isdefault);
		
		// Only the string "1" counts as default; INVISIBLE rather than GONE keeps the badge's
		// space in the row.
		if("1".equals(addressVo.getIs_default())){
			isDefault.setVisibility(View.VISIBLE);
		}else{
			isDefault.setVisibility(View.INVISIBLE);
		}
		
		// The background is written only while a selection id is set: the matching row turns gray
		// and every other row turns white.
		if(!TextUtils.isEmpty(selectId)){
		if(selectId.equals(addressVo.getId())){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.shop_color_gray));
			
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.shop_white));
			
		}
		}
		
		name.setText(addressVo.getConnect_name());
		phone.setText(addressVo.getConnect_tel() );
		StringBuffer address =new StringBuffer();
		// After a fixed label, area and street address are joined with no separator, then passed
		// through TextUtil.ToDBC before display.
		address.append("收货地址："+addressVo.getArea()+addressVo.getAddress());
		tvaddress.setText(TextUtil.ToDBC(address.toString()));
		
		return convertView;
	}


	private String selectId;
	public String getSelectId() {
		return selectId;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
		notifyDataSetChanged();
	}
	
}
