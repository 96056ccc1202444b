/*
 * Menu screen that opens one follow-up screen for each tapped entry. onCreate makes this activity
 * the click listener of all five entries, and onClick picks the target by view id. Orders and
 * addresses are started with explicit Intents, while collections, feedback and common problems go
 * through toActivity with no extras.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;

public class MyMallActivity extends BaseActivity implements View.OnClickListener{
	View manageAddress;
	View myOrder;
	private View llCollection;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_my_mall);
		titleView.setText("\u6211\u7684\u5546\u57ce");
		
		myOrder=getViewById(R.id.myOrder);
		manageAddress=getViewById(R.id.manageAddress);
		llCollection = getViewById(R.id.ll_collection);
		
		myOrder.setOnClickListener(this);
		manageAddress.setOnClickListener(this);
		llCollection.setOnClickListener(this);
		
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.common_problem).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// Ids with no matching branch are ignored.
		int id = v.getId();
		if (id == R.id.myOrder) {
			// 我的订单
			Intent intent = new Intent(this,OrderListActivity.class);
			startActivity(intent);
		} else if (id == R.id.manageAddress) {
			// 地址管理
			Intent intent = new Intent(this,AddressListActivity.class);
			startActivity(intent);
		} else if (id == R.id.ll_collection) {
			// 我的收藏
			toActivity(MyCollectionActivity.class, null);
		} else if (id == R.id.feedback) {
			// 意见反馈
			toActivity(FeedbackActivity.class, null);
		} else if (id == R.id.common_problem) {
			// 常用问题
			toActivity(CommonProblemActivity.class, null);
		}
		
	}

}
