/*
 * Self-pickup addresses, drawn exactly like BusinessAddressAdapter rows.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;

import com.pridenix.sinostore.bean.AddressVo;

import java.util.List;

/**
 * 自取地址列表：行与商家地址相同
 */
public class ZiquAddressAdapter extends BusinessAddressAdapter {

	public ZiquAddressAdapter(Context context, List<AddressVo> data) {
		super(context, data);
	}
}
