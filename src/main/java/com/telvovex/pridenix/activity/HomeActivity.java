/*
 * Hosts the main screen's five tabs as fragments in R.id.center_layout. onTabSelected switches
 * tabs in one transaction: it hides every fragment created so far, adds or shows the chosen one,
 * then restyles the title bar through changeTheme. mIndex holds the shown tab and is shared by
 * onTabSelected, onClick, onResume and the saved state. Outside requests to switch tabs
 * (onNewIntent, the CHANGE_TAB broadcast, logoutToHome) go through mTabWidget.setClickItem. On
 * first launch a chain of four guide overlays runs: each click removes the current overlay and
 * builds the next, and shownTips tracks the one on screen so onKeyDown can advance it.
 */
package com.telvovex.pridenix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.telvovex.pridenix.activity.newVersion.CheckVersion;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.config.SharedPreferenceUtil;
import com.telvovex.pridenix.fragment.EventListFragment;
import com.telvovex.pridenix.fragment.HomeFragment;
import com.telvovex.pridenix.fragment.LuckyEdenFragment;
import com.telvovex.pridenix.fragment.MineFragment;
import com.telvovex.pridenix.fragment.MovementListFragment;
import com.telvovex.pridenix.qr.CaptureActivity;
import com.telvovex.pridenix.widget.MyTabWidget;
import com.telvovex.pridenix.widget.showtipsview.ShowTipsBuilder;
import com.telvovex.pridenix.widget.showtipsview.ShowTipsView;
import com.pridenix.sinostore.fragment.FirstFragment;
import com.yuncai.pridenix.R;

/**
 * 主页
 * 
 */
public class HomeActivity extends ShareAbstractActivity implements
		MyTabWidget.OnTabSelectedListener ,View.OnClickListener{
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first back
	 * press always shows the toast.
	 */
	private long exitTime;
	/**
	 * Index 0 to 4 of the tab now shown. It changes only after onTabSelected passes all its
	 * checks.
	 */
	private int mIndex = 0;
	// 主界面tab切换
	private MyTabWidget mTabWidget;

	private FragmentManager mFragmentManager;
	/**
	 * Each tab fragment is created on its first selection and then kept. Later switches hide and
	 * show it instead of replacing it.
	 */
	private HomeFragment mHomeFragment;
	private LuckyEdenFragment mLuckyEdenFragment;
	private EventListFragment mEventListFragment;
	private MineFragment mMineFragment;
    private FirstFragment firstFragment;
    private MovementListFragment listFragment;
    private CheckVersion checkVersion;
	private ImageView line;
	private String phone;
	
	/**
	 * shownTips points at whichever guide overlay is attached and is set back to null when the
	 * last one is dismissed.
	 */
	private ShowTipsView showtips;
	private ShowTipsView showtips2;
	private ShowTipsView showtips3;
	private ShowTipsView showtips4;
	private ShowTipsView shownTips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        checkVersion = new CheckVersion(this, false);
			checkVersion.getVersion();
		// init must run before initEvents, because initEvents uses mTabWidget and the title
		// buttons found in init.
		init();
		 initEvents(); 
		 // The flag is saved before the first tip is shown, so the guide appears only while the
		 // flag is unset, even if the user leaves partway through it.
		 if(!SharedPreferenceUtil.getBoolean(getApplicationContext(), "isFirstInGuided")){
			 SharedPreferenceUtil.saveBoolean(getApplicationContext(), "isFirstInGuided", true);
			 showtips=new ShowTipsBuilder(this)
		        .setTarget(templateButtonRight)//设置说明箭头添加到哪个控件下面
		        .setBitmapRes(R.drawable.guidance_img_diyi_liwu)//如果不设置该属性，会默认使用setDescription方法中的字符串，目前做的是纯图片展示，故采用
		        .setDescriptionBitmapRes(R.drawable.guidance_img_diyi_shuoming)//设置说明控件的背景位图，
		        .setDelay(800)//设置第一个引导界面延迟加载的时间
		        .build();//创建新手指引控件
		        // The id is the case onClick uses to remove this tip and build the next one; the
		        // ids 123, 234, 345 and 321 chain the four steps.
		        showtips.setId(123);//若希望不同界面的提示位图显示在同一张图上，则在创建该控件的时候，可以设置一个id。
		        showtips.show(this);//调用该API后,会将控件添加到当前界面的content--由该activity的getWindow拿到  
		        shownTips = showtips;
		        showtips.setOnClickListener(this);
			 }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// With no "pos" extra the default 0 selects the home tab.
		int pos = intent.getIntExtra("pos", 0);
		changeFragment(pos);
	}

	@Override
	public void init() {
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonLeft.setImageResource(R.drawable.home_title_btn_richscan);
		templateButtonRight.setImageResource(R.drawable.home_title_btn_box);
		mFragmentManager = getSupportFragmentManager();
		mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
		line = (ImageView) findViewById(R.id.title_line);
	}

	@Override
	public void initEvents() {
		mTabWidget.setOnTabSelectedListener(this);
		templateButtonLeft.setOnClickListener(this);
		templateButtonRight.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// An "mIndex" intent extra overrides the current tab. Without one, the tab restored or
		// last selected is kept. setIntent in onNewIntent makes this read the newest intent.
		// onTabSelected sets mIndex once the tab is shown, so the tab bar follows it.
		onTabSelected(getIntent().getIntExtra("mIndex", mIndex));

		// The tab bar highlight is synced to mIndex afterwards, which still holds the old tab if a
		// login-gated tab refused to open.
		mTabWidget.setTabsDisplay(this, mIndex);
		JPushInterface.onResume(this); //统计时长
		register();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	@Override
	public void onTabSelected(int index) {
		// All created fragments are hidden in this transaction up front. Every early return below
		// leaves it uncommitted, so those hides never apply and the current tab stays visible.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:// 首页
			if (mHomeFragment == null) {
				mHomeFragment = new HomeFragment();
				transaction.add(R.id.center_layout, mHomeFragment);
			} else {
				// Reselecting the tab already shown returns without change. The check runs only
				// when the fragment exists, so the first onTabSelected(0) still adds the home
				// fragment even though mIndex starts at 0.
				if (mIndex == 0) {
					return;
				}
				transaction.show(mHomeFragment);
			}
            titleView.setText(getString(com.dradatro.qrlibrary.R.string.app_name));
			changeTheme(0);
			break;
		case 1:// LuckyEden
			if (mLuckyEdenFragment == null) {
				mLuckyEdenFragment = new LuckyEdenFragment();
				transaction.add(R.id.center_layout, mLuckyEdenFragment);
			} else {
				if (mIndex == 1) {
					return;
				}
				transaction.show(mLuckyEdenFragment);
			}
			titleView.setText(getString(R.string.luckyeden));
			changeTheme(1);
			break;
		case 2:// 宝箱
			if(firstFragment == null){
				firstFragment = new FirstFragment();
				transaction.add(R.id.center_layout, firstFragment);
			}else {
				if (mIndex==2) {
					return;
				}
				transaction.show(firstFragment);
				
			}
					titleView.setText(getString(R.string.chilitreasure));
					changeTheme(2);

			break;
		case 3:// 活动
			// 判断登录：跳登录，否显示fragment
			if (intentLoginActivity()) {
				if (mEventListFragment == null) {
					mEventListFragment = new EventListFragment();
					transaction.add(R.id.center_layout, mEventListFragment);
				} else {
					if (mIndex == 3) {
						return;
					}
					transaction.show(mEventListFragment);
				}
				titleView.setText(getString(R.string.movement));
				changeTheme(3);
			} else {
				return;
			}

			break;
		case 4:// 我的
			// 判断登录：跳登录，否显示fragment
			if (intentLoginActivity()) {
				if (mMineFragment == null) {
					mMineFragment = new MineFragment();
					transaction.add(R.id.center_layout, mMineFragment);
				} else {
					if (mIndex == 4) {
						return;
					}
					transaction.show(mMineFragment);
				}
				titleView.setText(getString(R.string.mine));
				changeTheme(4);
			} else {
				return;
			}
			break;
		}

		// commitAllowingStateLoss lets the switch commit even when it is triggered by a broadcast
		// or tab click after the state has been saved.
		mIndex = index;
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Title styling by tab. Tab 0 has a visible bar with white text on red, the scan button, the
	 * box icon and no line. Tabs 1 and 3 have a white bar with gray text, hidden side buttons and
	 * the line. Tab 2 hides the bar and shows the line. Tab 4 hides the bar, the right button and
	 * the line.
	 */
	private void changeTheme(int type) {

		if (type == 0) {
			titleBar.setVisibility(View.VISIBLE);
			titleView.setTextColor(getResources().getColor(R.color.white));
			templateButtonLeft.setVisibility(View.VISIBLE);
			titleBar.setBackgroundColor(getResources().getColor(
					R.color.title_bg_red));

		} else {
			if (type == 4||type == 2) {
				titleBar.setVisibility(View.GONE);
				
			} else {
				titleBar.setVisibility(View.VISIBLE);
				titleView.setTextColor(getResources().getColor(
						R.color.text_deep_gray));
				templateButtonLeft.setVisibility(View.INVISIBLE);
				titleBar.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			
		}
		if (type == 2) {
			templateButtonRight.setVisibility(View.VISIBLE);
			templateButtonRight.setImageResource(R.drawable.title_icon_search);
		} else if (type == 0) {
			templateButtonRight.setVisibility(View.VISIBLE);
			templateButtonRight.setImageResource(R.drawable.home_title_btn_box);
		} else {
			templateButtonRight.setVisibility(View.INVISIBLE);
		}
		if (type == 0||type == 4) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A null fragment was never added, so it has nothing to hide.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mHomeFragment != null)
			transaction.hide(mHomeFragment);
		if (mLuckyEdenFragment != null)
			transaction.hide(mLuckyEdenFragment);
		if (firstFragment != null)
			transaction.hide(firstFragment);

		if (mEventListFragment != null)
			transaction.hide(mEventListFragment);
		if (mMineFragment != null)
			transaction.hide(mMineFragment);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// mIndex is stored under "index". onRestoreInstanceState reads it back before onResume, so
		// onResume reselects the same tab.
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mIndex = savedInstanceState.getInt("index");

	}

	@Override
	public void onClick(View v) {
		// One handler serves both title buttons and the guide tips, told apart by view id. The tip
		// ids come from setId.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_but_left:
			// 扫一扫
			intent.setClass(HomeActivity.this, CaptureActivity.class);
			startActivity(intent);

			break;
		case R.id.title_but_right:
			// The right button opens the treasure chest only on the home tab, and only when
			// intentLoginActivity returns true.
			if (mIndex == 0) {// 首页时：去宝箱
				if (intentLoginActivity()) {
					intent.setClass(HomeActivity.this,
							TreasureChestActivity.class);
					startActivity(intent);
				}
			}

			break;
		case 123:
			  ((ViewGroup) getWindow().getDecorView()).removeView(showtips);   
			  showtips2 = new ShowTipsBuilder(this)
		        .setTarget(mTabWidget.getChildAt(1))//设置说明箭头添加到哪个控件下面
		        .setBitmapRes(R.drawable.guidance_img_dier_xinyuleyuan)//如果不设置该属性，会默认使用setDescription方法中的字符串，目前做的是纯图片展示，故采用
		        .setDescriptionBitmapRes(R.drawable.guidance_img_dieri_shuoming)//设置说明控件的背景位图，
		        .setDelay(100)//设置引导界面延迟加载的时间
		        .build();//创建新手指引控件
		        showtips2.setId(234);//若希望不同界面的提示位图显示在同一张图上，则在创建该控件的时候，可以设置一个id。
		        showtips2.show(this);//调用该API后,会将控件添加到当前界面的content--由该activity的getWindow拿到  
		        shownTips = showtips2;
		        showtips2.setOnClickListener(this);
			break;
		case 234:
			  ((ViewGroup) getWindow().getDecorView()).removeView(showtips2);   
			  showtips3 = new ShowTipsBuilder(this)
		        .setTarget(mTabWidget.getChildAt(2))//设置说明箭头添加到哪个控件下面
		        .setBitmapRes(R.drawable.guidance_img_dier_xinyuleyuan)//如果不设置该属性，会默认使用setDescription方法中的字符串，目前做的是纯图片展示，故采用
		        .setDescriptionBitmapRes(R.drawable.guidance_img_disan_baowu)//设置说明控件的背景位图，
		        .setDelay(100)//设置引导界面延迟加载的时间
		        .build();//创建新手指引控件
		        showtips3.setId(345);//若希望不同界面的提示位图显示在同一张图上，则在创建该控件的时候，可以设置一个id。
		        showtips3.show(this);//调用该API后,会将控件添加到当前界面的content--由该activity的getWindow拿到  
		        shownTips = showtips3;
		        showtips3.setOnClickListener(this);
			break;
		case 345:
			  ((ViewGroup) getWindow().getDecorView()).removeView(showtips3);   
			  showtips4 = new ShowTipsBuilder(this)
		        .setTarget(mTabWidget.getChildAt(3))//设置说明箭头添加到哪个控件下面
		        .setBitmapRes(R.drawable.guidance_img_dier_xinyuleyuan)//如果不设置该属性，会默认使用setDescription方法中的字符串，目前做的是纯图片展示，故采用
		        .setDescriptionBitmapRes(R.drawable.guidance_img_disi_huodong)//设置说明控件的背景位图，
		        .setDelay(100)//设置引导界面延迟加载的时间
		        .build();//创建新手指引控件
		        showtips4.setId(321);//若希望不同界面的提示位图显示在同一张图上，则在创建该控件的时候，可以设置一个id。
		        showtips4.show(this);//调用该API后,会将控件添加到当前界面的content--由该activity的getWindow拿到  
		        shownTips = showtips4;
		        showtips4.setOnClickListener(this);
			break;
		case 321:
			  ((ViewGroup) getWindow().getDecorView()).removeView(shownTips);  
			  shownTips = null;
			  Constants.over = true;
			break;
		}

	}

	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(CHANGE_TAB); // 设置receiver自定义action
		// Priority only affects ordered broadcasts; it puts this receiver first among them.
		filter.setPriority(Integer.MAX_VALUE); // 设置最高优先级
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Action for broadcasts that carry a "pos" extra naming the tab to switch to.
	 */
	public static String CHANGE_TAB = "com.dradatro.change.tab";

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			int pos = intent.getIntExtra("pos", 0);
			changeFragment(pos);

		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a guide tip is showing, any key advances the guide instead of acting, and is
		// consumed. Otherwise only back is consumed; other keys, such as volume, go to super.
		if(shownTips != null && !Constants.over){
			// performClick reaches onClick with the tip's id, so any key advances the guide just
			// as a tap would.
			shownTips.performClick();
		}else{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Example: with exitTime 10000, a press at 11500 gives 1500, which is within 2000
				// ms, so the activity finishes. A press at 12500 gives 2500, so the toast shows
				// again and exitTime becomes 12500.
				if (System.currentTimeMillis() - exitTime > 2000) {
					showShortToastMessage("再按一次退出程序");
					exitTime = System.currentTimeMillis();
					
				} else {
					finish();
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	public void logoutToHome() {
		mTabWidget.setClickItem(0);
	}

	

	public void changeFragment(int pos) {
		mTabWidget.setClickItem(pos);
	}
	@Override
	protected void onDestroy() {
		// The receiver registered in onResume is unregistered before the base teardown.
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}
}
