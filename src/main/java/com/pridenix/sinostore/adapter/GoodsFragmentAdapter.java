/*
 * Supplies the two detail pages: position 0 gets a GoodsDetailFragment, and any other position
 * gets a GoodsWebFragment.
 */
package com.pridenix.sinostore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridenix.sinostore.fragment.GoodsDetailFragment;
import com.pridenix.sinostore.fragment.GoodsWebFragment;

/**
 * 商品详情的上下两页：第 0 页商品详情，上拉到第 1 页图文详情
 */
public class GoodsFragmentAdapter extends FragmentPagerAdapter {

	public GoodsFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
		// position yet.
		return position == 0 ? GoodsDetailFragment.newInstance() : GoodsWebFragment.newInstance();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
