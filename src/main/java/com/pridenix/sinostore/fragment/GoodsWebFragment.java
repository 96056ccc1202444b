/*
 * Hosts two swipeable tabs for the goods whose id is held in GoodsDetailActivity's static fields.
 * Page 0 is the HTML description (type 1), and page 1 is the parameter list (type 3). The
 * RadioGroup and the ViewPager drive each other: checking a button moves the pager, and selecting
 * a page checks the matching button. initData runs from onCreateView and again from
 * setUserVisibleHint, once the fragment has a view and first becomes visible. The pager adapter is
 * built once, and only after both static ids pass TextUtil.stringIsNotNull.
 */
package com.pridenix.sinostore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoodsWebFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener {

	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private RadioButton rbGoodsintroduce, rbBusinessesintroduce;
	private MyPagerAdapter pagerAdapter;

	public static GoodsWebFragment newInstance() {
		return new GoodsWebFragment();
	}

	/**
	 * Set after the first visible-triggered initData so that later hint changes do not repeat it.
	 */
	private boolean isVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.shop_fragment_goods_web, null);
		initView(layout);
		// The event goes to the layout's own touch handling, and returning true marks each touch
		// that reaches the layout as consumed, so it is not passed further up.
		layout.setOnTouchListener(new View.OnTouchListener() {

	      public boolean onTouch(View v, MotionEvent event) {
	          v.onTouchEvent(event);
	          return true;
	      }

		});
		initData();
		LogUtils.e("GoodsWebFragment.onCreateView");
		LogUtils.d("GoodsWebFragment.onCreateView");
		return layout;
	}

	/**
	 * Builds the tabs the first time the fragment becomes visible to the user; isVisible stops
	 * later calls from repeating it. Before the view exists onCreateView builds them instead.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.e("setUserVisibleHint isVisibleToUser==" + isVisibleToUser);
		LogUtils.e("setUserVisibleHint getUserVisibleHint()=="
				+ getUserVisibleHint());
		LogUtils.e("setUserVisibleHint isVisible==" + isVisible);
		if (!(getUserVisibleHint() && !isVisible) || getView() == null) { // 如果 visibility 状态等于 false 或页面还没有视图
														// 终止初始化 initData
			return;
		}
		// If the adapter already exists, this call only re-attaches the same adapter and page
		// listener. If the ids were missing in onCreateView, this is where the tabs get a second
		// chance to be built.
		initData();
		isVisible = true;
	}

	private void initView(View layout) {
		radioGroup = getViewById(layout, R.id.rg_goods_info);
		rbGoodsintroduce = getViewById(layout, R.id.rb_goodsintroduce);
		rbBusinessesintroduce = getViewById(layout,
				R.id.rb_businessesintroduce);
		viewPager = getViewById(layout, R.id.vp_graphic);
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
	 * is assigned.
	 */
	protected <T extends View> T getViewById(View v, int id) {
		return (T) v.findViewById(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.e("onResume");
	}

	private void initData() {
		LogUtils.e("initData");
		// When either id is missing, pagerAdapter stays null and the pager is left without pages
		// until a later call succeeds.
		if (pagerAdapter == null && TextUtil.stringIsNotNull(GoodsDetailActivity.goodsId) && TextUtil.stringIsNotNull(GoodsDetailActivity.shopId)) {
			// The child fragment manager makes the pages belong to this fragment rather than to
			// the Activity.
			pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
			// Insertion order fixes the page indexes: description first at 0, parameters second at
			// 1, matching the radio button order used below.
			GoodsDescFragment goodsInfo = GoodsDescFragment.newInstance(1,GoodsDetailActivity.goodsId);
			pagerAdapter.addFragment(goodsInfo);
			GoodsParameterFragment goodsParameter = GoodsParameterFragment.newInstance(3,GoodsDetailActivity.goodsId);
			pagerAdapter.addFragment(goodsParameter);
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// Checking a button fires onCheckedChanged, which then selects the page that is
				// already showing.
				switch (position) {
				case 0:
					rbGoodsintroduce.setChecked(true);
					break;
				case 1:
					rbBusinessesintroduce.setChecked(true);
					break;
				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		List<Fragment> list = new ArrayList<Fragment>();

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * A null fragment is ignored, but the pager is still notified.
		 */
		public void addFragment(Fragment fragment) {
			if (fragment != null) {
				list.add(fragment);
			}
			notifyDataSetChanged();
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * FragmentPagerAdapter asks for an item only when it holds no fragment for that position,
		 * and this returns the instance created in initData.
		 */
		public Fragment getItem(int position) {
			return list.get(position);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the two buttons, such as -1 when nothing is checked, leaves the
		// current page unchanged.
		int radioButtonId = group.getCheckedRadioButtonId();
		if (radioButtonId == R.id.rb_goodsintroduce) {
			viewPager.setCurrentItem(0);
		} else if (radioButtonId == R.id.rb_businessesintroduce) {
			viewPager.setCurrentItem(1);
		}

	}
}
