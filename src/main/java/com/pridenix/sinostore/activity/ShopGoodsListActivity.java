/*
 * Lists the confirmed order's goods grouped by shop, taking the FreightVo from the "goodsList"
 * extra and handing its list to GoodsListAdapter.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.GoodsListAdapter;
import com.pridenix.sinostore.bean.FreightVo;

/**
 * 商品清单：确认订单中的商品按店铺列出，带运费和小计（goodsList 为运费结果）
 */
public class ShopGoodsListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("商品清单");
		setContentView(R.layout.shop_activity_shop_goods_list);
		ExpandableListView listView = getViewById(R.id.elv_goods_list);
		FreightVo freightVo = (FreightVo) getIntent().getSerializableExtra("goodsList");
		// Without the extra or its list, no adapter is set and the screen stays empty.
		if (freightVo != null && freightVo.getList() != null) {
			listView.setAdapter(new GoodsListAdapter(this, freightVo.getList()));
			// Every group is expanded, so each shop's goods show without a tap.
			for (int i = 0; i < freightVo.getList().size(); i++) {
				listView.expandGroup(i);
			}
		}
	}
}
