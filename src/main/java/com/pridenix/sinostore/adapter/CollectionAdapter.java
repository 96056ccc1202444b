/*
 * Binds a list of CollectionVo to rows with picture, name and a price text that mixes cash and
 * points. Owners fill it with clearData and addData and drop rows with removeItem. They must also
 * call setImgHost before rows draw, because each image path is prefixed with it. Every change to
 * the list notifies the view.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.CollectionVo;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.List;

/**
 * 我的收藏：收藏的商品（图片、名称、价格）
 */
public class CollectionAdapter extends BaseAdapter {

	private Context context;
	private List<CollectionVo> data;
	private String imgHost;

	public CollectionAdapter(Context context, List<CollectionVo> data) {
		this.context = context;
		// Kept by reference and changed in place by clearData, addData and removeItem, so the
		// caller's list must be mutable.
		this.data = data;
	}

	/** 图片地址的前缀 */
	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	public void addData(List<CollectionVo> list) {
		// A null list adds nothing, but the view is still notified.
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(CollectionVo collectionVo) {
		// CollectionVo keeps Object.equals, so only the same instance taken from this list is
		// removed.
		data.remove(collectionVo);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CollectionVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item_collection, parent, false);
		}
		CollectionVo vo = data.get(position);
		ImageView ivPic = ViewHolder.getViewById(convertView, R.id.iv_goods_pic);
		TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_goods_name);
		TextView tvPrice = ViewHolder.getViewById(convertView, R.id.tv_goods_price);
		// imgHost plus the relative img_url gives the full image path.
		BitmapHelp.getBitmapUtils(context).display(ivPic, imgHost + vo.getImg_url());
		tvName.setText(vo.getName());
		// 只有现金 "￥x"，只有积分 "x积分"，都有 "￥x+y积分"
		String unit = context.getString(R.string.score_unit);
		if (TextUtil.isZeroOrNull(vo.getPrice())) {
			tvPrice.setText("￥" + vo.getCash());
		} else if (TextUtil.isZeroOrNull(vo.getCash())) {
			tvPrice.setText(vo.getPrice() + unit);
		} else {
			tvPrice.setText("￥" + vo.getCash() + "+" + vo.getPrice() + unit);
		}
		return convertView;
	}
}
