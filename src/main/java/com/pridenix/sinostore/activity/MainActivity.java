/*
 * Opens one of five mall screens from a button: collections, my mall, the home page, categories or
 * the phone voucher center. onCreate looks up each button and makes this activity its click
 * listener, and onClick picks the target by the clicked view's id.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;

	/**
	 * 商城小秘密
	 */
	public class MainActivity extends BaseActivity implements View.OnClickListener {
		private Button btnMyCollections; 
		private Button btnMyMall;
		private Button btnFirstActivity;
		private Button btnCategory;
		private Button btnVoucher;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.shop_activity_main);
			btnMyCollections=getViewById(R.id.btnMyCollections);
			btnMyMall=getViewById(R.id.btnMyMall);
			btnFirstActivity=getViewById(R.id.btnFirstActivity);
			btnCategory=getViewById(R.id.categoryActivity);
			btnVoucher=getViewById(R.id.btnFirstVoucher);
			btnMyCollections.setOnClickListener(this);
			btnMyMall.setOnClickListener(this);
			btnFirstActivity.setOnClickListener(this);
			btnCategory.setOnClickListener(this);
			btnVoucher.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Each branch compares the clicked view's id with one button's id; an id with no match
			// does nothing.
			if(v.getId()==R.id.btnMyCollections){
				Intent intent=new Intent(MainActivity.this,MyCollectionActivity.class);
				startActivity(intent);
			}else if(v.getId()==R.id.btnMyMall){
				Intent intent=new Intent(MainActivity.this,MyMallActivity.class);
				startActivity(intent);
			}else if(v.getId()==R.id.btnFirstActivity){
				// The home button goes through goToFirstPage and then finishes this screen, so
				// Back from the home page does not return here. The other buttons leave this
				// screen on the stack.
				goToFirstPage();
				finish();
			}else if(v.getId() == R.id.categoryActivity){
				Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
				startActivity(intent);
			}else if(v.getId() == R.id.btnFirstVoucher){
				Intent intent = new Intent(MainActivity.this, PhoneVoucherCenter.class);
				startActivity(intent);
			}
		}
}
