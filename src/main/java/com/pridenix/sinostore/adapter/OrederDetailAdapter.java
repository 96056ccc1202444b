/*
 * Lists the goods of one order in ListView rows showing picture, name, quantity, price and a spec
 * summary; a tap on a row opens GoodsDetailActivity for that goods id. addData either replaces
 * (type 0) or appends to the shown list and refreshes it. The type from the last call also decides
 * how many rows getCount reports. Pictures load through the shared ImageLoader instance, and rows
 * reuse their views through a tag-held ViewHolder.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.GoodsSpecialVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;

public class OrederDetailAdapter extends BaseAdapter{
	ImageLoader  imageLoader;
	DisplayImageOptions options;
	Context context;
	LayoutInflater  inflater;
	ArrayList<Goods> data;
	public OrederDetailAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = new ArrayList<Goods>();
		imageLoader =  ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img) //
		.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img) //
		.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img) //
		.cacheInMemory(true) //
		.considerExifParams(true) //
		.build();
	}
	/**
	 * Stays -1 until the first addData call; only 0 is treated specially, by clearing before
	 * adding and by capping the count.
	 */
	int type = -1;
	/**
	 * Holds only the batch from the latest non-null addData call, which is what getData returns,
	 * not the accumulated data list.
	 */
	ArrayList<Goods> list ;
	public void addData(ArrayList<Goods> mlist,int type){
		this.type = type;
		// A null batch still records the new type, so the two-row cap can switch on or off here
		// without new rows and without notifyDataSetChanged.
		if(mlist==null){
			return;
		}
		this.list = mlist;
		if(type==0){
			data.clear();
		}
		data.addAll(mlist);
		notifyDataSetChanged();
	}
	
	public ArrayList<Goods> getData(){
		return list;
	}

	@Override
	public int getCount() {
		// After a type 0 load at most two rows are shown.
		return type ==0?Math.min(2, data.size()):data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  holder;
		// New rows look up their views once and keep them in the tag; recycled rows reuse that
		// holder, so every field below is set on each bind to overwrite the previous goods'
		// values.
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shop_item_order_details_goods, null);
			holder.re_goodLayout = (RelativeLayout)convertView.findViewById(R.id.goodsInfoLayout);
			holder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_pic);
			holder.tv_name  = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);
			holder.tv_special = (TextView)convertView.findViewById(R.id.tv_special);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(data.size()>0){
			final Goods goodsVo = data.get(position);
			// An empty or null img_url shows the placeholder directly, which also replaces any
			// picture left by a recycled row.
			if(goodsVo.getImg_url()!=null && goodsVo.getImg_url().length()>0){
				imageLoader.displayImage((Constants.PIC_HOST + goodsVo.getImg_url()), holder.iv_pic);
			}else{
				holder.iv_pic.setImageResource(R.drawable.shop_defaultimgcollect_list_img);
			}
			holder.tv_name.setText(goodsVo.getName());
			holder.tv_num.setText(String.format("x%s", goodsVo.getGoods_nums()));
			// A missing spending (goods bought for cash only) counts as 0.
			Double spending = TextUtil.isZeroOrNull(goodsVo.getSpending()) ? 0 : Double.parseDouble(goodsVo.getSpending())  ;
			
			// Cash only gives for example "￥12.50" from cash_spend "12.5"; points only gives "300"
			// followed by the score unit string; cash "12.5" with spending "300" gives
			// "￥12.50+300" and the unit.
			if(TextUtil.isZeroOrNull(goodsVo.getSpending()) && !TextUtil.isZeroOrNull(goodsVo.getCash_spend())){
				holder.tv_price.setText(String.format("￥%.2f", Double.parseDouble(goodsVo.getCash_spend())));
			}else if(!TextUtil.isZeroOrNull(goodsVo.getSpending()) && TextUtil.isZeroOrNull(goodsVo.getCash_spend())){
				holder.tv_price.setText(String.format("%.0f%s", spending,context.getResources().getString(R.string.score_unit)));
			}else{
				holder.tv_price.setText(String.format("￥%.2f+%.0f%s", Double.parseDouble(goodsVo.getCash_spend()),spending,context.getResources().getString(R.string.score_unit)));
			}
			
			// The listener is set again on every bind so it captures this position's goods, not
			// the goods a recycled row was first built for.
			holder.re_goodLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent  intent = new Intent(context,GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsVo.getGoods_id());
					context.startActivity(intent);
				}
			});
			
			// Builds key-value pairs with full-width punctuation, e.g. colour red and size L
			// become "colour：red，size：L。"; no specs give an empty string, which clears a recycled
			// row's text.
			ArrayList<GoodsSpecialVo>  mList = goodsVo.getSpec_id();
			StringBuffer  sb = new StringBuffer();
			if(mList !=null && mList.size() >0){
				for(int i=0;i<mList.size();i++){
					GoodsSpecialVo  gSV = mList.get(i);
					sb.append(gSV.getKey()+"："); 
					if(i==mList.size()-1){
						sb.append(gSV.getValue()+"。");
					}else{
						sb.append(gSV.getValue()+"，");
					}
				}
			}
			holder.tv_special.setText(String.valueOf(sb));
		}else{
			convertView = null;
		}
		
		
		return convertView;
	}
	
	
	private class ViewHolder {
		RelativeLayout re_goodLayout;
		ImageView iv_pic;
		TextView tv_name,tv_price,tv_num,tv_special;
	}

	
	
}
