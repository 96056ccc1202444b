/*
 * Backs a grid of filter property tags with single selection and an optional collapsed mode. mData
 * holds the tags, and mTextBackGround holds one selected flag per tag at the same index. Each
 * method that changes the tags rebuilds the flags to the same length, because getView reads the
 * flag at every position. The selected tag gets the selected drawable with white text and the
 * others get the default drawable with black text. While displayMore is false, only the first
 * three tags are visible.
 */
package com.pridenix.sinostore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.FilterPropertyVo;

import java.util.ArrayList;

public class FilterPropertyAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	ArrayList<FilterPropertyVo> mData;
	ArrayList<Boolean> mTextBackGround;

	public FilterPropertyAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = new ArrayList<FilterPropertyVo>();
		mTextBackGround = new ArrayList<Boolean>();
	}

	/**
	 * Replaces the items and ignores null. The flags are replaced by one false flag per new item.
	 */
	public void addData(ArrayList<FilterPropertyVo> list) {
		if (list == null) {
			return;
		}
		mData.clear();
		mData.addAll(list);
		mTextBackGround.clear();
		for (int i = 0; i < list.size(); i++) {
			mTextBackGround.add(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Resets all flags to false, then stores isClick at position. A position outside the list
	 * (such as 99999) only clears the selection.
	 */
	public void addItemPD(Boolean isClick,int position){
		mTextBackGround.clear();
		for (int i = 0; i < mData.size(); i++) {
			mTextBackGround.add(false);
		}
		if(position<mData.size()){
			mTextBackGround.remove(position);
			mTextBackGround.add(position,isClick);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Collapses the grid and marks only lastposition as selected. For example, five tags with
	 * lastposition 2 give false, false, true, false, false, while an index outside the list leaves
	 * all flags false.
	 */
	public void releaseAdapter(int lastposition){
		displayMore=false;
		mTextBackGround.clear();
		for (int i = 0; i < mData.size(); i++) {
			if(i==lastposition){
				mTextBackGround.add(true);
			}else{
				mTextBackGround.add(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<Boolean> getTextPD(){
		if(mTextBackGround==null&&mTextBackGround.size()<=0){
			return null;
		}
		return mTextBackGround;
	}
	

	public ArrayList<FilterPropertyVo> getData() {
		if(mData==null&&mData.size()<=0){
			return null;
		}
		return mData;
	}

	/**
	 * Starts false, so a new adapter shows the first three tags until setDisPlay(true) is called;
	 * releaseAdapter sets it back to false.
	 */
	boolean displayMore = false;

	public void setDisPlay(boolean isDisplay) {
		displayMore = isDisplay;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View.setBackground needs API level 16; the annotation silences the lint warning for lower
	 * minimum SDK levels.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is created once per inflated cell and stored as its tag, so recycled cells
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.shop_activity_goodslist_filterproperty_grid_item,
					null);
			holder.tvFilterProperty = (TextView) convertView
					.findViewById(R.id.filterproperty_grid_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvFilterProperty.setText(mData.get(position).getCate_name());
		boolean selected = mTextBackGround.get(position);
		if (selected) {
			holder.tvFilterProperty.setBackground(mContext.getResources()
					.getDrawable(R.drawable.mall_list_btn_selected));
			holder.tvFilterProperty.setTextColor(mContext.getResources()
					.getColor(R.color.shop_textWhite));
		} else {
			holder.tvFilterProperty.setTextColor(mContext.getResources()
					.getColor(R.color.shop_textBlack));
			holder.tvFilterProperty.setBackground(mContext.getResources()
					.getDrawable(R.drawable.mall_list_btn_default));
		}
		// 折叠时只显示前三项
		if (displayMore) {
			// Expanded mode makes every cell visible again, since a cell hidden in collapsed mode
			// may be reused at any position.
			if (holder.tvFilterProperty.getVisibility() == View.GONE) {
				holder.tvFilterProperty.setVisibility(View.VISIBLE);
			}
		} else {
			if (position < 3) {
				holder.tvFilterProperty.setVisibility(View.VISIBLE);
			} else {
				holder.tvFilterProperty.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tvFilterProperty;
		public boolean isClick;
	}

}
