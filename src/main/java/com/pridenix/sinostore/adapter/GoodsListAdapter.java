/*
 * Backs an expandable list of goods grouped under a shop name: each GoodsListVo is a group and its
 * goods are the children. getGroupView shows the shop name and also builds the group's subtotal
 * string, which it stores on the group with setTotalPrice. getChildView shows each item's price,
 * quantity and picture. On a group's last child it also reveals the freight and the stored
 * subtotal, so that footer reflects the group's most recent getGroupView call. Pictures load
 * through Universal Image Loader, with one placeholder drawable for loading, an empty uri and
 * failure.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.GoodsListVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.List;

/**
 * 商品列表适配器
 * 
 */
public class GoodsListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<GoodsListVo> goodsList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public GoodsListAdapter(Context context, List<GoodsListVo> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		imageLoader = ImageLoader.getInstance();
		// cacheInMemory keeps decoded pictures in memory, and considerExifParams applies each
		// file's EXIF orientation.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
				.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
				.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img).cacheInMemory(true)
				.considerExifParams(true).build();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group whose goods list is null has no children, consistent with getChildrenCount
		// returning 0.
		return goodsList.get(groupPosition).getGoods() == null ? null : goodsList.get(groupPosition).getGoods()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return goodsList.get(groupPosition).getGoods() == null ? 0 : goodsList.get(groupPosition).getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return goodsList.get(groupPosition) == null ? null : goodsList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return goodsList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		long totalScore = 0;
		double totalCash = 0.00;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.shop_car_group, null);
		}
		GoodsListVo vo = (GoodsListVo) getGroup(groupPosition);
		String cash;
		String price;
		// Each price must be an integer string and each cash a decimal string, or parsing throws.
		// A group without goods adds only its freight.
		if (vo.getGoods() != null) {
			for (GoodsListVo.Goods goods : vo.getGoods()) {
				cash = goods.getCash();
				price = goods.getPrice();
				totalScore += Long.parseLong(price) * goods.getGoods_num();
				totalCash += Double.parseDouble(cash) * goods.getGoods_num();
			}
		}
		// Freight is always added to the cash side, so a group paid only in score still shows a
		// cash part when its freight is above zero.
		totalCash += Double.parseDouble(vo.getFreight());
		String totalPrice;
		// Example: one good with price 100, cash 0.5 and goods_num 2, plus freight 10, gives
		// totalScore 200 and totalCash 11.0. The mixed branch then yields 小计:￥11.00+200 followed
		// by the score unit. Zero in both totals falls through to 小计:0.
		if (totalScore > 0 && totalCash == 0) {
			totalPrice = String.format("小计:%s%s", totalScore, context.getString(R.string.score_unit));
		} else if (totalScore == 0 && totalCash > 0) {
			totalPrice = String.format("小计:￥%.2f", totalCash);
		} else if (totalScore > 0 && totalCash > 0) {
			totalPrice = String.format("小计:￥%.2f+%s%s", totalCash, totalScore, context.getString(R.string.score_unit));
		} else {
			totalPrice = String.format("小计:0");
		}
		// Stored for getChildView, which reads it back when it binds the group's last child.
		vo.setTotalPrice(totalPrice);
		TextView tv = (TextView) convertView.findViewById(R.id.shop_name);
		tv.setText(vo.getShop_name());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.shop_goods_list_item, null);
		}
		GoodsListVo.Goods vo = (GoodsListVo.Goods) getChild(groupPosition, childPosition);
		LinearLayout llTotalPrice = ViewHolder.getViewById(convertView, R.id.ll_shop_car_total_price);
		// Hidden by default because a recycled row may have been some group's last child before.
		llTotalPrice.setVisibility(View.GONE);
		TextView tvGoodsName = ViewHolder.getViewById(convertView, R.id.tv_goods_name);
		TextView tvGoodsPrice = ViewHolder.getViewById(convertView, R.id.tv_price);
		TextView tvGoodsNum = ViewHolder.getViewById(convertView, R.id.tv_shop_num);
		ImageView ivGoodsPic = ViewHolder.getViewById(convertView, R.id.iv_goods_pic);
		tvGoodsName.setText(vo.getName());
		String cash = vo.getCash();
		String price = vo.getPrice();
		// Shows cash only when TextUtil.isZeroOrNull holds for price but not for cash, and score
		// only in the reverse case. Otherwise it shows cash plus score, including when both are
		// zero-or-null; that branch parses cash, so cash must then be a decimal string.
		if (TextUtil.isZeroOrNull(price) && !TextUtil.isZeroOrNull(cash)) {
			tvGoodsPrice.setText(String.format("￥%.2f", Double.parseDouble(cash)));
		} else if (!TextUtil.isZeroOrNull(price) && TextUtil.isZeroOrNull(cash)) {
			tvGoodsPrice.setText(String.format("%s%s", price, context.getString(R.string.score_unit)));
		} else {
			tvGoodsPrice.setText(String.format("￥%.2f+%s%s", Double.parseDouble(cash), price,
					context.getString(R.string.score_unit)));
		}
		tvGoodsNum.setText(String.format("x%d", vo.getGoods_num()));
		imageLoader.displayImage(Constants.PIC_HOST + vo.getImg_url(), ivGoodsPic, options);
		// Only a group's last row carries the freight and subtotal footer.
		if (isLastChild) {
			GoodsListVo listVo = (GoodsListVo) getGroup(groupPosition);
			llTotalPrice.setVisibility(View.VISIBLE);
			TextView tvFreight = ViewHolder.getViewById(convertView, R.id.tv_freight);
			TextView tvSubtotal = ViewHolder.getViewById(convertView, R.id.tv_subtotal);
			tvFreight.setText(String.format("运费:%s元", listVo.getFreight()));
			tvSubtotal.setText(listVo.getTotalPrice());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
