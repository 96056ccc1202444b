/*
 * Reuses EveryOneIsBuyAdapter's goods cells unchanged for recommended goods.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;

/**
 * 支付成功页的推荐商品：与"大家都在买"一样的商品格（图片、名称、价格、已购买数）
 */
public class GoodsRecommendedAdapter extends EveryOneIsBuyAdapter {

	public GoodsRecommendedAdapter(Context context) {
		super(context);
	}
}
