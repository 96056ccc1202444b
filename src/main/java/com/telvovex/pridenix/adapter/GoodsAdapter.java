/*
 * Renders goods rows with a thumbnail, a name and a cost line that combines cash and points
 * depending on which values are set. Images load straight from each bean's img_url, without the
 * localUrl prefix the other adapters add, using one decoded default bitmap as placeholder.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.beans.GoodsBean;
import com.pridenix.sinostore.utils.TextUtil;
import com.yuncai.pridenix.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	List<GoodsBean> data;
	Context context;
	FinalBitmap fb;
	private LayoutInflater mInflater;
	private Bitmap bitmap; // 默认图片

	public GoodsAdapter(Context c, List<GoodsBean> data) {
		this.data = data;
		this.context = c;
		this.mInflater = LayoutInflater.from(c);
		fb = new FinalBitmap(c);
		bitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.default12);

	}

	void setView(int position, View view) {

	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the GoodsBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated with no parent, so the root layout params of the item layout are not
			// applied.
			view = mInflater.inflate(R.layout.goods_list_item,null);
		}
		ImageView goods_thumb = ViewHolder.getViewById(view, R.id.goods_thumb);
		TextView goods_indro = ViewHolder.getViewById(view, R.id.goods_indro);
		TextView goods_cash = ViewHolder.getViewById(view, R.id.goods_cash);

		TextView goods_price = ViewHolder.getViewById(view, R.id.goods_price);

		GoodsBean goods = data.get(position);
		// The separate price view is always hidden; the cost goes into goods_cash alone.
		goods_price.setVisibility(View.GONE);
		fb.display(goods_thumb, goods.getImg_url(), bitmap, bitmap);
		goods_indro.setText(goods.getName());
		// Cash only when isZeroOrNull holds for price but not for cash, e.g. "12元"; points only in
		// the reverse case; every other case, including both set, prints both, e.g. "5元+100积分".
		if (TextUtil.isZeroOrNull(goods.getPrice()) && !TextUtil.isZeroOrNull(goods.getCash())) {
			goods_cash.setText(String.format("%s元", goods.getCash()));
		} else if (TextUtil.isZeroOrNull(goods.getCash()) && !TextUtil.isZeroOrNull(goods.getPrice())) {
			goods_cash.setText(String.format("%s积分", goods.getPrice()));
		} else {
			goods_cash.setText(String.format("%s元+%s积分", goods.getCash(), goods.getPrice()));
		}
		

		return view;
	}

}
