/*
 * Shows the goods others are buying as rows of picture, name, purchase count and price. Universal
 * Image Loader loads each picture from Constants.PIC_HOST plus the item's img_url. The data starts
 * empty; addData appends a page and clearData empties it, and both redraw.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.ShopWareList;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;

public class EveryOneIsBuyAdapter extends BaseAdapter {

	private ArrayList<ShopWareList> data;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public EveryOneIsBuyAdapter(Context context) {
		this.context = context;
		data = new ArrayList<ShopWareList>();
		imageLoader = ImageLoader.getInstance();
		// One placeholder drawable covers loading, an empty URI and failed loads; decoded images
		// are kept in memory and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
				.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
				.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
				.cacheInMemory(true)
				.considerExifParams(true).build();
	}
	
	/**
	 * Appends after the existing rows, so pages accumulate; a null page still triggers a redraw.
	 */
	public void addData(ArrayList<ShopWareList> data) {
        if (data != null)
                this.data.addAll(data);
        this.notifyDataSetChanged();
}

public void clearData() {
        if (data != null)
                data.clear();
        this.notifyDataSetChanged();
}


	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ShopWareList getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null root, the layout's own root layout params are dropped; recycled rows reuse
		// the view inflated here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_item_everyone_is_buying_layout, null);
		}
		ImageView imgGoods = ViewHolder.getViewById(convertView,
				R.id.img_goods_pic);
		TextView tvHaveToBuy = ViewHolder.getViewById(convertView,
				R.id.tv_have_to_buy);
		TextView tvGoodsName = ViewHolder.getViewById(convertView,
				R.id.tv_goods_name);
		TextView tvGoodsPrice = ViewHolder.getViewById(convertView,
				R.id.tv_goods_price);

		ShopWareList entity = data.get(position);
		imageLoader.displayImage(
				Constants.PIC_HOST + entity.getImg_url(),
				imgGoods,options);
		Log.i("test", Constants.PIC_HOST + entity.getImg_url());
		tvGoodsName.setText(entity.getName());
		tvHaveToBuy.setText(String.format("已购买%s", entity.getBum_convert()));

		// Cash is shown after a ￥ sign and price before the score_unit string, with zero or null
		// judged by TextUtil.isZeroOrNull. Only cash, e.g. price 0 and cash 12, gives "￥12". Only
		// price, e.g. cash 0 and price 300, gives "300" plus the unit. Any other case, including
		// both set or both zero, gives "￥12+300" plus the unit.
		if (TextUtil.isZeroOrNull(entity.getPrice())
				&& !TextUtil.isZeroOrNull(entity.getCash())) {
			tvGoodsPrice.setText(String.format("￥%s", entity.getCash()));
		} else if (TextUtil.isZeroOrNull(entity.getCash())
				&& !TextUtil.isZeroOrNull(entity.getPrice())) {
			tvGoodsPrice.setText(String.format("%s%s", entity.getPrice(),
					context.getString(R.string.score_unit)));
		} else {
			tvGoodsPrice.setText(String.format("￥%s+%s%s", entity.getCash(),
					entity.getPrice(), context.getString(R.string.score_unit)));
		}
		return convertView;
	}

}
