/*
 * Binds OrderVo rows that show shop name, status text, a horizontal strip of goods and the total
 * quantity. The status text is taken from the shop_order_status string array, indexed by the
 * order's numeric status. Each bind gives the strip a new OrderGoodsAdapter with the order, its
 * row position and this adapter.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.OrderVo;

import java.util.List;

/**
 * 我的订单列表：每行是一个订单（店铺、状态、商品图片、商品件数）
 */
public class OrderAdapter extends BaseAdapter {

	/** 最近打开的订单所在行 */
	public int currentPosition;
	private Context context;
	private List<OrderVo> data;
	private String[] statusNames;

	public OrderAdapter(Context context, List<OrderVo> data) {
		this.context = context;
		this.data = data;
		// Loaded once; the status is used as an index, so "0" maps to the first entry.
		statusNames = context.getResources().getStringArray(R.array.shop_order_status);
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	public void addData(List<OrderVo> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OrderVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item_order, parent, false);
			RecyclerView goodsView = ViewHolder.getViewById(convertView, R.id.rv_goods);
			// Set only at inflate time, because recycled rows keep their RecyclerView together
			// with its layout manager.
			goodsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		}
		OrderVo orderVo = data.get(position);
		TextView tvShopName = ViewHolder.getViewById(convertView, R.id.tv_shop_name);
		TextView tvStatus = ViewHolder.getViewById(convertView, R.id.tv_order_status);
		TextView tvCount = ViewHolder.getViewById(convertView, R.id.tv_goods_count);
		RecyclerView goodsView = ViewHolder.getViewById(convertView, R.id.rv_goods);

		tvShopName.setText(orderVo.getName());
		// The status string is parsed as an int, so "3" shows the fourth name in the array.
		tvStatus.setText(statusNames[Integer.parseInt(orderVo.getStatus())]);
		int count = 0;
		// Sums goods_nums over the order's goods; two lines of 2 and 3 give "共5件商品".
		for (Goods goods : orderVo.getGoods()) {
			count += Integer.parseInt(goods.getGoods_nums());
		}
		tvCount.setText(String.format("共%d件商品", count));
		// A new adapter on each bind, so a recycled row shows this order's goods.
		goodsView.setAdapter(new OrderGoodsAdapter(context, orderVo, position, this));
		return convertView;
	}
}
