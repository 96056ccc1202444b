/*
 * Shows the goods pictures of one order as a nested list inside an order row, and turns a tap on
 * any picture into opening that order's detail screen. The constructor takes the order, its row
 * position and the outer OrderAdapter. The goods list is read once from the order and sets the
 * item count. Binding only loads each picture from Constants.PIC_HOST plus the item's img_url.
 * Every row's click records the order position on the outer adapter, then starts
 * OrderDetailActivity with the order number and store name.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.OrderDetailActivity;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

	private List<Goods> goods;
	private Context context;
	private BitmapUtils bitmapUtils;
 
	private OrderAdapter orderAdapter;
	private OrderVo orderVo;
	private int orderPosition;


	public OrderGoodsAdapter(Context context, OrderVo orderVo,int position,OrderAdapter orderAdapter) {
		this.context = context;
		this.orderVo = orderVo;
		this.orderPosition = position;
		this.orderAdapter = orderAdapter;
		this.goods = orderVo.getGoods();
		bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	@Override
	public int getItemCount() {
		return goods.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Only the picture depends on the position; the click listener set in ViewHolder behaves
		// the same for every row because it uses the whole order, not the goods item.
		bitmapUtils.display(holder.ivPic, Constants.PIC_HOST + goods.get(position).getImg_url());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.shop_item_order_goods, parent, false);
		return new ViewHolder(v);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView ivPic;

		public ViewHolder(View itemView) {
			super(itemView);
			ivPic = (ImageView) itemView.findViewById(R.id.iv);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Writes which order row was opened onto the outer adapter's currentPosition
					// before the new screen starts.
					orderAdapter.currentPosition = orderPosition;
					Intent intent = new Intent(context,OrderDetailActivity.class);
					intent.putExtra("order_num", orderVo.getOrder_num());
					intent.putExtra("store_name", orderVo.getName());
					context.startActivity(intent);
				}
			});
		}
	}

}
