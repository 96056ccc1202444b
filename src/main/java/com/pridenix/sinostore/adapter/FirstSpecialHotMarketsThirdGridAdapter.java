/*
 * Fills the grid of a special topic's third hot-sale section. Each cell shows an item's title and
 * subtitle, plus an image that Universal Image Loader fetches from Constants.PIC_HOST joined to
 * the item's img value. The adapter reads the very list given to its constructor, so changes the
 * caller makes appear after notifyDataSetChanged.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.SpecialContentVo;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;

/**
 * 专题头部热卖商品第三个详情页
 */
public class FirstSpecialHotMarketsThirdGridAdapter extends BaseAdapter{
	
	Context mContext;
	LayoutInflater inflater;
	ArrayList<SpecialContentVo> data;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public FirstSpecialHotMarketsThirdGridAdapter(Context context,ArrayList<SpecialContentVo> data) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		imageLoader = ImageLoader.getInstance();
		// Loading, empty-URI and failed images all show the same default picture; loaded bitmaps
		// stay in the memory cache and follow EXIF orientation.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
		.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
		.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
		.cacheInMemory(true)
		.considerExifParams(true).build();
	}

	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SpecialContentVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
		

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Only a fresh cell is inflated and has its views looked up; the holder stored in its tag
		// serves every later reuse.
		if(convertView==null){
			mViewHolder = new ViewHolder();
			// Inflating with a null root drops the layout params declared on the item's root
			// element.
			convertView = inflater.inflate(R.layout.shop_activity_special_include_hotmarket_third_item, null);
			mViewHolder.special_hotmarket_third_grid_item_title = (TextView) convertView.findViewById(R.id.special_hotmarket_third_grid_item_title);
			mViewHolder.special_hotmarket_third_grid_item_content = (TextView) convertView.findViewById(R.id.special_hotmarket_third_grid_item_content);
			mViewHolder.special_hotmarket_third_grid_item_img = (ImageView) convertView.findViewById(R.id.special_hotmarket_third_grid_item_img);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertView.getTag(); 
		}
		if(data!=null){

			// Each call reads the item at position afresh, so every field of a recycled cell is
			// overwritten.
			mViewHolder.special_hotmarket_third_grid_item_title.setText(data.get(position).getTitle());
			mViewHolder.special_hotmarket_third_grid_item_content.setText(data.get(position).getSub_title());
			imageLoader.displayImage(Constants.PIC_HOST+data.get(position).getImg(),
					mViewHolder.special_hotmarket_third_grid_item_img, options);
		}else{
			convertView = null;
		}
		return convertView;
	}
	private class ViewHolder {
		TextView special_hotmarket_third_grid_item_title;
		TextView special_hotmarket_third_grid_item_content;
		ImageView special_hotmarket_third_grid_item_img;
	}

}
