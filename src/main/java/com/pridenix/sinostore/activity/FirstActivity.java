/*
 * Hosts the mall home screen by placing a FirstFragment, with its left button shown, into
 * first_layout. When the activity is destroyed it empties and drops GoodsListActivity's static
 * shopWareTypeVos list.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.fragment.FirstFragment;

	/**
	 * 
	 * @Title: FirstActivity.java 
	 * 设计商城首部显示类
	 */
	public class FirstActivity extends BaseActivity{
		private FragmentManager fragmentManager ;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate, so the value is already in place while BaseActivity's
			// onCreate runs.
			isTemplate = false;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.shop_first_activity);
			fragmentManager = getSupportFragmentManager() ;
			FragmentTransaction	ft = fragmentManager.beginTransaction(); 
			FirstFragment firstFragment = new FirstFragment();
			// Called on the new fragment before the transaction attaches it.
			firstFragment.showLeftBtn();//显示左侧按钮
			ft.replace(R.id.first_layout, firstFragment);
			ft.commit() ; 
			
		}
		/**
		 * 最后消除
		 */
		@Override
		protected void onDestroy() {
			// The list is static and so outlives this activity; clearing it and setting it to null
			// here releases its contents when the home screen is destroyed.
			if(GoodsListActivity.shopWareTypeVos != null){
				GoodsListActivity.shopWareTypeVos.clear();
				GoodsListActivity.shopWareTypeVos = null;
				}
			super.onDestroy();
		}
	}
