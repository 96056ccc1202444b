/*
 * Feeds a grid of shop categories: each cell shows a category name and an image that xUtils
 * BitmapUtils loads from Constants.PIC_HOST plus the item's original_url. The adapter keeps the
 * caller's list itself, and setArrayList swaps that list and redraws the grid.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.ShopWareTypeVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;

import java.util.ArrayList;

/**
 * 商城分类gridview适配器 图片通过BitmapUtils加载并缓存
 */
public class ActivityShopCityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShopWareTypeVo> arrayList;
	/**
	 * Obtained once per adapter from BitmapHelp and reused for every cell's image load.
	 */
	private BitmapUtils bitmapUtils;

	public ActivityShopCityAdapter(Context context,
			ArrayList<ShopWareTypeVo> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	public ArrayList<ShopWareTypeVo> getArrayList() {
		return arrayList;
	}

	/**
	 * A null argument keeps the current list, but the grid is still told to redraw.
	 */
	public void setArrayList(ArrayList<ShopWareTypeVo> arrayList) {
		if (arrayList != null) {
			this.arrayList = arrayList;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public ShopWareTypeVo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching lets the grid supply the item root's
			// layout params; recycled cells skip this step.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_city_gridview_item, parent, false);
		}
		TextView imageView = ViewHolder.getViewById(convertView, R.id.text);
		ImageView image = ViewHolder.getViewById(convertView, R.id.image);
		bitmapUtils.display(image, Constants.PIC_HOST
				+ arrayList.get(position).getOriginal_url());
		imageView.setText(arrayList.get(position).getName());

		return convertView;
	}

}
