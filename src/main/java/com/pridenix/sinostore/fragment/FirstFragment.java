/*
 * Builds the store home screen. When the view is created, it requests the home data over HTTP,
 * parses it with fastjson into a ShopCityFirstVo, and fills the banner pager, the category grid,
 * the special modules whose time window is open, and the second-kill zone. Only when initData runs
 * with its dialog flag set does a second request run, filling the recommendation grid. A third
 * request updates the cart badge on resume, on becoming visible, and on a cart-change broadcast.
 * The second-kill countdown is a Handler that reposts one Runnable on whole-second boundaries.
 * When the countdown runs out, dealState moves the activity's status forward and either restarts
 * the countdown or reloads the page.
 */
package com.pridenix.sinostore.fragment;

import com.ab.util.AbAppUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.CategoryActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.GoodsListActivity;
import com.pridenix.sinostore.activity.PhoneVoucherCenter;
import com.pridenix.sinostore.activity.SearchListActivity;
import com.pridenix.sinostore.activity.SecondKillActivity;
import com.pridenix.sinostore.activity.ShoppingCarActivity;
import com.pridenix.sinostore.adapter.ActivityShopCityAdapter;
import com.pridenix.sinostore.adapter.EveryOneIsBuyAdapter;
import com.pridenix.sinostore.adapter.ImagePagerAdapter;
import com.pridenix.sinostore.bean.ActiveListVo;
import com.pridenix.sinostore.bean.ActiveVo;
import com.pridenix.sinostore.bean.ImageVo;
import com.pridenix.sinostore.bean.ShopCarNumVo;
import com.pridenix.sinostore.bean.ShopCityFirstVo;
import com.pridenix.sinostore.bean.ShopWareList;
import com.pridenix.sinostore.bean.ShopWareTypeVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.DateUtils;
import com.pridenix.sinostore.utils.SpecialAddViewManager;
import com.pridenix.sinostore.widget.AutoScrollViewPager;
import com.pridenix.sinostore.widget.InternalGridView;

import java.util.ArrayList;

/**
 * 商城首页  显示界面视图内容
 * 
 */
public class FirstFragment extends AbstractFragment implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener {
	/** 当前选中的图片下标 */
	private int preSelImgIndex = 0;
	/**
	 * Last parsed home data. dealActivityState reads its server time, and dealState overwrites
	 * that time when a not-started activity starts.
	 */
	private ShopCityFirstVo entity;
	private View rootView;
	private TextView tvShopcarNum;
	private ActivityShopCityAdapter adapter;
	private InternalGridView categoryGridView;
	private LinearLayout reLoadData;
	private RelativeLayout shopBaseButRight;
	private LinearLayout llFocusIndicatorContainer;
	private AutoScrollViewPager bannerViewPager;
	private LinearLayout llSpecial;
	/**
	 * Builds one view per special module. A null result means the module is skipped.
	 */
	private SpecialAddViewManager mSpecialAddViewManager;
	private EveryOneIsBuyAdapter everyOneIsBuyAdapter;
	private View bannerLayout; 
	/**
	 * Banner list from the last load. onPageSelected uses its size to map the pager's looping
	 * position onto an indicator dot.
	 */
	private ArrayList<ImageVo> imgList;
	private ImagePagerAdapter imagePagerAdapter;
	private InternalGridView gvSecondKill;
	private InternalGridView gvEveryoneIsBuying;
	private TextView tvLoadMore;// 加载更多
	private ImageView ivSecondKill;
	private LinearLayout llCountdown;// 卖货倒计时容器
	private TextView tvHour, tvMinutes, tvSeconds;// 秒杀倒计时的时分秒
	private View layoutActiveZone;//  "秒杀"(今日推荐、秒杀、更多商品) 整个区域
	private View secondKillZone;//  今日秒杀
	/**
	 * Taken from the second-kill group itself, while activityId comes from the group's first item.
	 * onClick passes both to SecondKillActivity, and both stay null until a second-kill group has
	 * loaded.
	 */
	private String secondKillId;//  秒杀活动Id
	private String activityId;//  秒杀活动Id
	private EditText etSearch;// 商品搜索框
	private View layoutSearch;// 商品搜索框
	private ProgressDialog progressDialog;// 加载对话框

	// 秒杀区域今日推荐
	LinearLayout llRecommendHead;// 今日推荐头布局

	LayoutInflater inflater;
	private AbPullToRefreshView shopFirstToRefreshView;// 刷新加载更多控件
	/**
	 * Seconds left when the countdown was (re)started, measured from the server time, not the
	 * device clock. The running Runnable reads it on every tick, so assigning a new value
	 * retargets a countdown that is already running.
	 */
	private long customTime;
	/**
	 * mHandler and runnable are both non-null exactly while a countdown loop is scheduled.
	 * customClock starts a new loop only when both are null.
	 */
	private Handler mHandler;
	private Runnable runnable;
	private TextView tvKilling;
	/**
	 * First item of the second-kill list. dealState changes its status in place as the countdown
	 * runs out.
	 */
	private ActiveVo activeVo;
	private MyBroadcastReceive receiver;

	private IntentFilter filter;
	private ImageButton titleBtnLeft;//  返回按钮
	/**
	 * Set by showLeftBtn when it is called before initView has run, then read by initView to show
	 * the button.
	 */
	private boolean isLeftBtnNeedShow = false;//  是否需要显示左键返回 默认false.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any view exists, because the request callbacks show and dismiss this one
		// dialog.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("加载中...");
		filter = new IntentFilter(getActivity().getString(R.string.shop_action_change_shopcar_num));
		receiver = new MyBroadcastReceive();
		// The registration here is paired with unregisterReceiver in onDestroy. Moving either one
		// alone leaves a leaked receiver or an unregister of a receiver that was never registered.
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initData(true) both starts the home request and shows the dialog, so the fields initView
		// assigns must be set first.
		rootView = inflater.inflate(
				R.layout.shop_fragment_first_layout, null);
		initView(rootView);
		initData(true);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/** 获取购物车数量 */
	private void loadShopCarNum() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// All three requests post to the same endpoint and differ only in these query parameters.
		params.addQueryStringParameter("por", "113");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://mall.shop.example/app_v1.3.0/",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(" loadShopCarNum:" +getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Any exception from dismissing the dialog is swallowed, so a failed
						// request cannot crash the screen.
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						LogUtils.e("result==" + result);
						// An empty body leaves the badge as it was.
						if (TextUtils.isEmpty(result))
							return;
						ShopCarNumVo shopCarNumVo =null;
						try {
							shopCarNumVo = JSON.parseObject(result,
									ShopCarNumVo.class);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "系统异常，请重试", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						// A code of "0" is treated as success. Any other code hides the badge.
						if ("0".equals(shopCarNumVo.getCode())) {
							setShopcarNum(shopCarNumVo);
						} else {
							tvShopcarNum.setVisibility(View.GONE);
						}
					}
				});
	}

	/** 购物车数量 */
	private void setShopcarNum(ShopCarNumVo shopcarNumVo) {
		// The count is parsed from a string and the parse is not guarded. For example, "0" hides
		// the badge, "7" shows "7" and "150" shows "99+".
		int shopcarNum=Integer.parseInt(shopcarNumVo.getGoodscart_nums());
		if(shopcarNum == 0){
			tvShopcarNum.setVisibility(View.GONE);
		}else if(shopcarNum <= 99){
			tvShopcarNum.setVisibility(View.VISIBLE);
			tvShopcarNum.setText(shopcarNumVo.getGoodscart_nums());
		}else{
			tvShopcarNum.setVisibility(View.VISIBLE);
			tvShopcarNum.setText("99+");
		}
	}

	/**
	 * Looks up every view once and wires the click and refresh listeners. It must run before
	 * initData, whose callbacks use these fields.
	 */
	private void initView(View view) {
		inflater = LayoutInflater.from(getActivity());
		shopFirstToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.shop_first_layout);
		// Stays invisible until a successful home load makes it visible in initData.
		shopFirstToRefreshView.setVisibility(View.INVISIBLE);
		tvShopcarNum = (TextView) view.findViewById(R.id.tv_shopcar_num);
		bannerLayout = view.findViewById(R.id.bannerLayout);
		layoutActiveZone = view.findViewById(R.id.llActiveZone);
		ivSecondKill = (ImageView) view.findViewById(R.id.ivSecondKill);
		secondKillZone = view.findViewById(R.id.secondKillZone);
		etSearch = (EditText) view.findViewById(R.id.et_search_goods);
		titleBtnLeft = (ImageButton) view.findViewById(R.id.title_btn_left);
		reLoadData = (LinearLayout) view.findViewById(R.id.reLoadView);
		shopBaseButRight = (RelativeLayout) view.findViewById(R.id.shop_base_but_right);
		shopBaseButRight.setVisibility(View.VISIBLE);
		shopBaseButRight.setOnClickListener(this);
		layoutSearch = view.findViewById(R.id.layout_search);
		layoutSearch.setOnClickListener(this);
		// Because the box cannot take focus, a tap reaches onClick and opens the search screen
		// instead of bringing up the keyboard.
		etSearch.setFocusable(false);//设置是否可以获取焦点  
		etSearch.setOnClickListener(this);
		if(isLeftBtnNeedShow){
			titleBtnLeft.setVisibility(View.VISIBLE);
			titleBtnLeft.setOnClickListener(this);
		}
		reLoadData.setOnClickListener(this);
		bannerViewPager = (AutoScrollViewPager) view.findViewById(R.id.banner_viewpager);
		bannerViewPager.setFocusable(true);
		bannerViewPager.setFocusableInTouchMode(true);
		bannerViewPager.requestFocus();
		llFocusIndicatorContainer = (LinearLayout) view.findViewById(R.id.ll_focus_indicator_container);
		categoryGridView = (InternalGridView) view.findViewById(R.id.gv_goods_type);
		gvSecondKill = (InternalGridView) view.findViewById(R.id.gv_second_kill);
		gvSecondKill.setEmptyView(ivSecondKill);//设置一个为空时显示的视图
		gvEveryoneIsBuying = (InternalGridView) view.findViewById(R.id.gv_everyone_is_buying);
		tvLoadMore = (TextView) view.findViewById(R.id.tv_loadmore);
		llCountdown = (LinearLayout) view.findViewById(R.id.ll_countdown);
		tvHour = (TextView) view.findViewById(R.id.tv_hour);
		tvMinutes = (TextView) view.findViewById(R.id.tv_minutes);
		tvSeconds = (TextView) view.findViewById(R.id.tv_second);
		llRecommendHead = (LinearLayout) view.findViewById(R.id.llRecommendHead);
		tvKilling = (TextView) view.findViewById(R.id.tv_killing);
		tvLoadMore.setOnClickListener(this);
		shopFirstToRefreshView.setOnHeaderRefreshListener(this);
		shopFirstToRefreshView.setPullRefreshEnable(true);
		// Only pull-down refresh is enabled, which calls onHeaderRefresh.
		shopFirstToRefreshView.setLoadMoreEnable(false);
		llSpecial = (LinearLayout) view.findViewById(R.id.ll_special);
		mSpecialAddViewManager = new SpecialAddViewManager(getActivity());
		bannerViewPager.setInterval(3000);// 自动滚动的间隔时间(毫秒)
		bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The looping adapter reports positions beyond the list size, so the modulo maps
				// them back. For example, position 7 with 3 images becomes dot 1. Dots have ids
				// 0..n-1, so findViewById(index) finds them. With one image, no dots are built,
				// which is why size > 1 is checked.
				if (isAdded() && imgList.size() > 1) {
					position = position % imgList.size();
					ImageView preSelImg = (ImageView) llFocusIndicatorContainer.findViewById(preSelImgIndex);
					// The previous dot gets back the drawable every dot starts with, and the
					// current one gets the other drawable, so exactly one dot stands out.
					preSelImg.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_banner_img_selected));
					ImageView curSelImg = (ImageView) llFocusIndicatorContainer.findViewById(position);
					curSelImg.setImageDrawable(getResources().getDrawable(
							R.drawable.shop_banner_img_default));
					preSelImgIndex = position;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Compared against activeVo.getStatus() in dealActivityState and dealState.
	 */
	private static final int STATUS_NOT_STARTED = 1;// 没开始
	private static final int STATUS_STARTED = 2;// 开始
	private static final int STATUS_ENDED = 3;// 结束
	/**
	 * Ticks since customClock last started. Each tick subtracts it from customTime.
	 */
	int timing = 0;

	/**
	 * isShowDialog is true for the first load and for a reload tap, and false for pull-to-refresh
	 * and for the reload after an activity ends. Only the true case shows the dialog and calls
	 * loadData, so a pull-to-refresh leaves the recommendation grid as it was.
	 */
	private void initData(final boolean isShowDialog) {
		// Callbacks and later calls may arrive after the fragment is detached, where getActivity()
		// and resources would be unavailable.
		if(!isAdded()) return;
		// When offline, no request is sent. The reload view is shown instead, and tapping it calls
		// initData(true) again.
		if (AbAppUtil.isNetworkAvailable(getActivity())) {
			reLoadData.setVisibility(View.GONE);
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "100");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			Log.i("test", Constants.STOREFLAG);
			ApiDebugUtil.debug(params);
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://mall.shop.example/app_v1.3.0/",
					params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							LogUtils.i(" 请求链接===="+ getRequestUrl());
							Log.i("lxy",getRequestUrl());
							if(isShowDialog){
								try {
									progressDialog.show();
								} catch (Exception e) {
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A failed request hides the content and offers the reload view.
							shopFirstToRefreshView.setVisibility(View.GONE);
							reLoadData.setVisibility(View.VISIBLE);
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The refresh header is finished before anything else, so the spinner
							// stops even when parsing fails below.
							shopFirstToRefreshView.onHeaderRefreshFinish();
							if(isShowDialog){
								// This callback never dismisses the dialog itself. loadData's
								// callbacks dismiss the dialog that onStart showed.
								loadData();
							}
							String result = responseInfo.result;
							if (TextUtils.isEmpty(result))
								return;
							try {
								// A parse error hides the content and the activity zone and shows
								// the reload view.
								entity = JSON.parseObject(result,ShopCityFirstVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								shopFirstToRefreshView.setVisibility(View.GONE);
								reLoadData.setVisibility(View.VISIBLE);
								layoutActiveZone.setVisibility(View.GONE);
								return;
							}
							try {
								// The modules have their own try block, so a bad time string only
								// empties llSpecial while the banner, grid and second kill still
								// render. The host written to Constants.PIC_HOST is global and is
								// shared by every image URL built afterwards.
								if("0".equals(entity.getCode())&&isAdded()){
									// 界面显示成功时，切换图片服务器的域名
									Constants.PIC_HOST = entity.getHost();
									if(entity.getModule().size() != 0){
										llSpecial.removeAllViews();
										for(int i=0;i<entity.getModule().size();i++){
											// A module is added only when now is strictly inside
											// its window. For example, with start 100 and end 200,
											// now 150 shows it, while now 100 or now 200 does not.
											long now = Long.parseLong(entity.getServer_time());
											long startTime = Long.parseLong(entity.getModule().get(i).getStart_time());
											long endTime = Long.parseLong(entity.getModule().get(i).getEnd_time());
											if(startTime<endTime 
													&& now>startTime
													&& now<endTime){
												// getView is called twice, once to test for null and
												// once to add, so any view it returns is never added
												// when it is null.
												if(mSpecialAddViewManager.getView(entity.getModule().get(i)) !=null ){
													llSpecial.addView(
															mSpecialAddViewManager.getView(entity.getModule().get(i)));
												}
											}
										}
									}
								}
							} catch (Exception e) {
								llSpecial.removeAllViews();
							}
								
							if("0".equals(entity.getCode())){
								if (isAdded()) {
									rootView.setVisibility(View.VISIBLE);
									// 界面显示成功时，切换图片服务器的域名
									Constants.PIC_HOST = entity.getHost();
									// A missing or empty banner list hides the whole banner block.
									if (entity.getLunbo() == null
											|| entity.getLunbo().size() == 0) {
										// 如果轮播图没有数据，则隐藏轮播图布局
										bannerLayout.setVisibility(View.GONE);
									}else{
										initCategoryViewPager(entity.getLunbo());
									}
									if(entity.getFenlei() != null)
										initGridView(entity.getFenlei());
									ArrayList<ActiveListVo> activeListVos = entity.getActivity(); // 获取秒杀活动列表
									if(activeListVos != null &&!activeListVos.isEmpty()){
										layoutActiveZone.setVisibility(View.VISIBLE);
										int count = activeListVos.size();
										ActiveListVo miaoShaVo = null,jinriqianggou = null,jinrituijian = null;
										// Each type keeps the last matching entry, so if several
										// entries have type "1", the last one feeds
										// initSecondKill.
										for(int i = 0;i < count;i++){
											if("1".equals(activeListVos.get(i).getType())){ // 秒杀活动
												miaoShaVo = activeListVos.get(i);  
											}
											if("2".equals(activeListVos.get(i).getType())) jinriqianggou = activeListVos.get(i); // 今日抢购活动
											if("3".equals(activeListVos.get(i).getType())) jinrituijian = activeListVos.get(i); // 今日推荐活动
										}
										if(miaoShaVo != null){
											initSecondKill(miaoShaVo,entity.getHost());
										}
										// Scrolls back to the top after the activity zone has been
										// laid out.
										rootView.scrollTo(0, 0);
									}else{
										layoutActiveZone.setVisibility(View.GONE);
									}
									shopFirstToRefreshView.setVisibility(View.VISIBLE);
								}
							}else{
								// A non-zero code shows the server's message and leaves the
								// current content in place.
								Toast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			// The offline branch also dismisses the dialog, because a reload tap may reach here
			// while the dialog from an earlier request is still showing.
			shopFirstToRefreshView.setVisibility(View.GONE);
			reLoadData.setVisibility(View.VISIBLE);
			try {
			progressDialog.dismiss();
			} catch (Exception e) {
			}
			Toast.makeText(getActivity(), "网络好像不给力哦,请稍候再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	/** 加载 优惠购标题  */
	private void loadData() {
		// Fills the recommendation grid and its header. It is only called from initData's success
		// path when the dialog flag is set.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "109");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("type", "2");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://mall.shop.example/app_v1.3.0/",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(" 请求链接===="+ getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						LogUtils.e("result==" + result);
						if (TextUtils.isEmpty(result))
							return;
						ShopCityFirstVo cityFirstVo= null ;
						try {
							cityFirstVo = JSON.parseObject(result, ShopCityFirstVo.class);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "系统异常，请重试", Toast.LENGTH_SHORT).show();
							return;
						}
						if ("0".equals(cityFirstVo.getCode())) {
							// 界面显示成功时，切换图片服务器的域名
							Constants.PIC_HOST = cityFirstVo.getHost();
							// A non-empty list shows the header and replaces the grid's adapter.
							if (cityFirstVo.getList() != null&& cityFirstVo.getList().size() > 0) {
								llRecommendHead.setVisibility(View.VISIBLE);
								initEveryoneIsBuying(cityFirstVo.getList());
							} else {
								llRecommendHead.setVisibility(View.GONE);
							}
						} else if ("29".equals(cityFirstVo.getCode())) {
							llRecommendHead.setVisibility(View.GONE);
						}
					}
				});
	}

	/** 秒杀 */
	private void initSecondKill(ActiveListVo miaoShaVo,String imgHost) {
		// An empty or null item list hides the second-kill zone entirely.
		if (miaoShaVo.getList() != null && !miaoShaVo.getList().isEmpty()) {
			secondKillZone.setVisibility(View.VISIBLE);
			BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSecondKill.getLayoutParams();
			// The image height follows the screen width. For example, a 1080 px wide screen gives
			// (int)(1080 / 2.4242…) = 445 px.
			layoutParams.height = (int) (SinoStore.WIDTHPIXELS / 2.4242424242424243);
			ivSecondKill.setLayoutParams(layoutParams);
			// Image paths are relative, so the host from the home data is prepended to them.
			bitmapUtils.display(ivSecondKill, imgHost + miaoShaVo.getList().get(0).getImg());
			ivSecondKill.setOnClickListener(this);
			secondKillId = miaoShaVo.getId();// 热销活动id
			// Guards the first-item lookup and the Long.parseLong calls inside dealActivityState.
			// On failure, the image still shows, but there is no countdown.
			try {
				activeVo = miaoShaVo.getList().get(0);
				activityId = activeVo.getId();// 秒杀活动id
				dealActivityState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			secondKillZone.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理桌面秒杀状态以及倒计时
	 */
	private void dealActivityState() {
		// A not-started activity counts down to its start, and a started one counts down to its
		// end, both measured from the server time. When more than a day is left, a date text
		// replaces the clock.
		if (null == activeVo)
			secondKillZone.setVisibility(View.GONE);
		else {
			// 判断秒杀是否开始或者结束
			switch (activeVo.getStatus()) {
			case STATUS_NOT_STARTED:
				if(TextUtils.isEmpty(activeVo.getStart_time())||TextUtils.isEmpty(entity.getServer_time())){
					return;
				}
				Long startTime = Long.parseLong(activeVo.getStart_time());
				Long serverTime1 = Long.parseLong(entity.getServer_time());
				Long countdown = startTime - serverTime1;
				// For example, start 100000 and server time 10000 give 90000 > 86400, so the date
				// text is shown. A gap of 3600 instead starts the clock.
				if (countdown > 24 * 60 * 60) {
					llCountdown.setVisibility(View.GONE);
					tvKilling.setText(String.format("%s开始",DateUtils.parseTimeStampToDateString(startTime)));
					tvKilling.setVisibility(View.VISIBLE);
					break;
				}
				tvKilling.setVisibility(View.GONE);
				llCountdown.setVisibility(View.VISIBLE);
				// When countdown ≤ 0, no clock is started, though the clock container stays
				// visible.
				if (countdown > 0) {
					customTime = countdown;// 传递一个有效的时间戳
					customClock();
				}	
				break;
			case STATUS_STARTED:
				if(TextUtils.isEmpty(activeVo.getEnd_time())||TextUtils.isEmpty(entity.getServer_time())){
					return;
				}
				Long endTime = Long.parseLong(activeVo.getEnd_time());
				Long serverTime2 = Long.parseLong(entity.getServer_time());
				Long countdownend = endTime - serverTime2;
				if (countdownend > 24 * 60 * 60) {
					llCountdown.setVisibility(View.GONE);
					tvKilling.setText(String.format("%S结束",DateUtils.parseTimeStampToDateString(endTime)));
					tvKilling.setVisibility(View.VISIBLE);
					break;
				}
				tvKilling.setVisibility(View.GONE);
				llCountdown.setVisibility(View.VISIBLE);
				if (countdownend > 0) {
					customTime = countdownend; // 传递一个有效的时间戳
					customClock();
				}else{
					// A started activity with no time left hides the zone.
					secondKillZone.setVisibility(View.GONE);
				}
				break;
			case STATUS_ENDED:
				secondKillZone.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/** 大家都在买 */
	private void initEveryoneIsBuying(final ArrayList<ShopWareList> data) {
		// Each call builds a new adapter. The click listener indexes the same data list that was
		// given to the adapter.
		if (isAdded()) {
			everyOneIsBuyAdapter = new EveryOneIsBuyAdapter(getActivity());
			gvEveryoneIsBuying.setAdapter(everyOneIsBuyAdapter);
			everyOneIsBuyAdapter.addData(data);
			gvEveryoneIsBuying.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", data.get(position).getId()); // 商品id
					getActivity().startActivity(intent);
				}
			});
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.e("setUserVisibleHint isVisibleToUser=="+isVisibleToUser);
		LogUtils.e("setUserVisibleHint getUserVisibleHint()=="+getUserVisibleHint());
		// The badge is refreshed only when the fragment becomes visible, not when it is hidden.
		if(isVisibleToUser)
			initShopcarNum();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initShopcarNum();
	}


	/**
	 * Both ids must be non-empty for the cart request to be sent. Otherwise the badge is hidden
	 * without any request.
	 */
	private void initShopcarNum() {
		if (TextUtils.isEmpty(Constants.userCenterId)
				|| TextUtils.isEmpty(Constants.userId)) {
			tvShopcarNum.setVisibility(View.GONE);
		} else {
			loadShopCarNum();
		}
	}

	/**
	 * 初始化viewpager
	 * 
	 * @param arrayList
	 */
	private void initCategoryViewPager(ArrayList<ImageVo> arrayList) {
		// The first call creates the adapter with infinite looping, and later calls add data to
		// the existing adapter. The dots are rebuilt and preSelImgIndex returns to 0, so the
		// indicator matches the list that was just set.
		if(isAdded() && arrayList != null){
			if(imagePagerAdapter==null){
				imagePagerAdapter = new ImagePagerAdapter(getActivity(), arrayList);
				bannerViewPager.setAdapter(imagePagerAdapter.setInfiniteLoop(true));
				initFocusIndicatorContainer(arrayList.size());
			}else{
				imagePagerAdapter.addData(arrayList);
			}
			imgList=arrayList;
			preSelImgIndex = 0;
			initFocusIndicatorContainer(arrayList.size());
			bannerViewPager.startAutoScroll();
		}
	}
	

	// 初始化广告个数
	private void initFocusIndicatorContainer(int bannerSize) {
		// One banner hides the container. Otherwise, n fresh dots are added with ids 0..n-1, for
		// example ids 0, 1 and 2 for three banners, all starting with the same drawable.
		if (isAdded()) {
			if(bannerSize == 1){
				llFocusIndicatorContainer.setVisibility(View.GONE);
			}else{
				llFocusIndicatorContainer.removeAllViews();
				for (int i = 0; i < bannerSize; i++) {
						ImageView ivBanner = new ImageView(getActivity());
						ivBanner.setId(i);
						ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						ivBanner.setLayoutParams(layoutParams);
						ivBanner.setPadding(5, 5, 5, 5);
						ivBanner.setImageResource(R.drawable.shop_banner_img_selected);
						llFocusIndicatorContainer.addView(ivBanner);
				} 
			}
		}
	}
	
	/** 顶部4个图标 */
	private void initGridView(ArrayList<ShopWareTypeVo> arrayList) {
		// The adapter is created once and later receives new lists, while the click listener is
		// replaced on every call so it captures the newest list.
		if(adapter==null){
			adapter = new ActivityShopCityAdapter(getActivity(), arrayList);
			categoryGridView.setSelector(android.R.color.transparent);
			categoryGridView.setAdapter(adapter);
		}else{
			adapter.setArrayList(arrayList);
		}
		final ArrayList<ShopWareTypeVo> shopWareData =arrayList;
		// A static field shares the category list with GoodsListActivity.
		GoodsListActivity.shopWareTypeVos = arrayList ;
		categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 如果点击的是活动，跳转到充话费的ACTIVITY
				if ("1".equals(shopWareData.get(position)
						.getType())) {

					// 跳转地址是否为充值页面
					if (shopWareData.get(position).getJump_val()
							.contains("http://recharge.example/app.jsp")) {
						
						// Both type "1" branches need userCenterId and auth. Without them, the
						// login screen opens through an implicit action, and with them,
						// PhoneVoucherCenter opens with jump_val as its URL.
						if (TextUtils.isEmpty(Constants.userCenterId)
								|| TextUtils.isEmpty(Constants.auth)) {
							Intent intent = new Intent();
							intent.setAction(getActivity().getString(R.string.action_login));
							getActivity().startActivity(intent);
							return;
						} else {
							Intent intent = new Intent(getActivity(),PhoneVoucherCenter.class);
							intent.putExtra("ActiveUrl", shopWareData.get(position).getJump_val());
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(
									R.anim.shop_push_left_in,
									R.anim.shop_push_left_out);
						}

					} else {
							// Same login check as the branch above, for other jump values.
							if (TextUtils.isEmpty(Constants.userCenterId)
									|| TextUtils.isEmpty(Constants.auth)) {
								Intent intent = new Intent();
								intent.setAction(getActivity().getString(R.string.action_login));
								getActivity().startActivity(intent);
								return;
							}
								Intent intent = new Intent(getActivity(),PhoneVoucherCenter.class);
								intent.putExtra("ActiveUrl", shopWareData.get(position).getJump_val());
								getActivity().startActivity(intent);
								getActivity().overridePendingTransition(
										R.anim.shop_push_left_in,
										R.anim.shop_push_left_out);
					}
					// 点击其他条目跳到商品列表页
				} else if ("2".equals(shopWareData.get(position)
						.getType())) {

					// For type "2", a jump_val of "0" opens the full category screen. Any other
					// value is passed on as the category id.
					if ("0".equals(shopWareData.get(position).getJump_val())) {
						// 跳转到全部分类
						Intent intent = new Intent(getActivity(),CategoryActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.shop_push_left_in,
								R.anim.shop_push_left_out);
					} else {
						Intent intent = new Intent(getActivity(),GoodsListActivity.class);
						intent.putExtra("cate_id", shopWareData.get(position)
								.getJump_val()); // 商品分类id
						getActivity().startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.shop_push_left_in,
								R.anim.shop_push_left_out);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The second-kill image and the load-more text both open SecondKillActivity with the two
		// ids stored by initSecondKill.
		if (v.getId() == R.id.ivSecondKill // 热销(秒杀)界面
				|| v.getId() == R.id.tv_loadmore) { // 更多秒杀
			Intent intent = new Intent(getActivity(), SecondKillActivity.class);
			// 热销活动Id
			intent.putExtra("id", secondKillId);
			intent.putExtra("activityId", activityId);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
		} else if (v.getId() == R.id.et_search_goods || v.getId() == R.id.layout_search) { // 搜索框
			// The search tap does nothing until the category adapter exists, which is after the
			// first successful home load.
			if (adapter != null) {
				Intent intent = new Intent(getActivity(),SearchListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
			}
		} else if(v.getId() == R.id.title_btn_left ){
			getActivity().finish();
		} else if(v.getId() == R.id.reLoadView ){
			initData(true);
		}else if(v.getId() == R.id.shop_base_but_right && isLogin()){
			Intent intent = new Intent(getActivity(), ShoppingCarActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.shop_push_left_in,R.anim.shop_push_left_out);
		}
	}

	/**
	 * Resets timing on every call. If a loop is already running, only timing is reset, and the
	 * existing loop picks up the new customTime on its next tick.
	 */
	private void customClock() {
		timing = 0;
		if (mHandler == null && runnable == null) {
			mHandler = new Handler();
			runnable = new Runnable() {
				@Override
				public void run() {
					long tempTime = customTime;
					// The displayed value is customTime minus the ticks so far. For example,
					// customTime 3 shows 3, 2, 1, 0, and the next tick goes negative.
					tempTime -=timing++;
					if (tempTime < 0) {  //活动时间到状态翻转，倒计时停止，新的倒计时由customClock重新开始
						timing = 0;
						// Both fields are cleared before dealState, so the customClock call that
						// dealActivityState makes can start a fresh loop.
						mHandler = null;
						runnable = null;
						dealState();
						return;
					} else {
						dealTime(tempTime);
					}
					// 对齐到下一个整秒再执行
					long now = SystemClock.uptimeMillis();
					// For example, uptime 12345 ms gives next 13000, and uptime 12000 also gives
					// 13000, so a tick lands on each whole second.
					long next = now + (1000 - now % 1000);
					mHandler.postAtTime(runnable, next);
				}
			};
			// The first tick runs at once, so the clock text is filled without waiting a second.
			runnable.run();
		}
	}
	
	/**
	 * Called when a countdown reaches below zero. Not-started becomes started, started becomes
	 * ended and recurses into the ended case, and ended reloads the home data without the dialog.
	 */
	private void dealState() {
		switch (activeVo.getStatus()) {
		case STATUS_NOT_STARTED://未开始---开始
			activeVo.setStatus(STATUS_STARTED);
			// Setting the server time to the start time makes dealActivityState count from the
			// start. For example, start 1000 and end 4600 give a new countdown of 3600.
			entity.setServer_time(activeVo.getStart_time());
			dealActivityState();
			break;
		case STATUS_STARTED://开始---结束
			activeVo.setStatus(STATUS_ENDED);
			dealState();
			break;
		case STATUS_ENDED://结束
			initData(false);
			break;
		default:
			break;
		}
	}

	/**
	 * time is in seconds, and whole days are dropped, since spans over a day show a date instead.
	 * For example, 3725 gives 1 h, 2 min and 5 s, shown as "01", "02" and "05".
	 */
	private void dealTime(long time) {
		// 处理倒计时
		long hours = ((time % (24 * 60 * 60)) / 60 / 60);
		long minutes = ((time % (24 * 60 * 60)) % (60 * 60) / 60);
		long second = ((time % (24 * 60 * 60)) % (60 * 60) % 60);
		// 23小时 59分 59秒  的时间格式
		
		String hoursStr = timeStrFormat(String.valueOf(hours));
		String minutesStr = timeStrFormat(String.valueOf(minutes));
		String secondStr = timeStrFormat(String.valueOf(second));
		
		tvHour.setText(hoursStr);
		tvMinutes.setText(minutesStr);
		tvSeconds.setText(secondStr);
	}
	
	/**
	 * Pads a single digit with a leading zero. Longer strings come back unchanged.
	 */
	private static  String timeStrFormat(String timeStr){
		switch (timeStr.length()) {
		case 1:
			timeStr = "0"+timeStr;
			break;
		default:
			break;
		}
		return timeStr;
	}
	
	/**
	 * Receives the cart-count action registered in onCreate and reloads the badge.
	 */
	class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
				initShopcarNum();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops pending ticks so they no longer touch destroyed views. Clearing both fields lets
		// customClock start again if the view is recreated.
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
			mHandler = null;
			runnable = null;
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		initData(false);
	}
	
	/** 显示左上角返回键；若视图尚未创建，则在创建视图时显示 */
	public void showLeftBtn(){
		// titleBtnLeft is null until initView runs. Once shown, a tap finishes the hosting
		// activity through onClick.
		if(titleBtnLeft == null){
			isLeftBtnNeedShow = true;
		}else {
			titleBtnLeft.setVisibility(View.VISIBLE);
			titleBtnLeft.setOnClickListener(this);
		}
	}
}
