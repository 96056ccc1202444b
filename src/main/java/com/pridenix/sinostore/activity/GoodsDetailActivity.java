/*
 * Shows one product's detail screen and handles buying it, adding it to the cart and collecting
 * it. A vertical pager holds the fragments, and position 0 is always cast to GoodsDetailFragment.
 * The fragment passes the loaded goods into setOrderData, the OrderDataInterface callback, which
 * stores detailsVo and the static shopId/goodsId, builds the overflow popup and sets the states of
 * the bottom buttons. One shared click listener checks login for the buy, cart and collect
 * buttons. It opens the property chooser when no spec has been picked, and otherwise posts to the
 * mall endpoint. The chosen property comes back through onActivityResult into fields that later
 * requests and the order screen read.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.VerticalViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.ShareAbstractActivity;
import com.pridenix.sinostore.adapter.GoodsFragmentAdapter;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.BuyNowVo;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.bean.ShopCarNumVo;
import com.pridenix.sinostore.dialog.ShopDialogStyle3;
import com.pridenix.sinostore.fragment.GoodsDetailFragment;
import com.pridenix.sinostore.fragment.GoodsWebFragment;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.SignUtil;

/**
 * 功能描述:商品详情activity
 */
public class GoodsDetailActivity extends ShareAbstractActivity implements GoodsDetailFragment.OrderDataInterface {
	/**
	 * Its adapter is created only when the goods are not off-shelf, so adapter stays null on the
	 * off-shelf path.
	 */
	private VerticalViewPager pager; //viewPager
	private GoodsFragmentAdapter adapter; //viewPager的适配器，设置fragment的
	private RelativeLayout rlDetailsLayout; // 底部布局
	private TextView tvShopcarNum; //购物车数量
	private RelativeLayout rlShoppingCar; //购物车布局
	/**
	 * btnCustomerService and gotoFirstPage sit in the popup menu layout, not the activity layout,
	 * and are assigned in showPopupWindow.
	 */
	private TextView btnShopping,   //点击购买 按钮
			btnAddShoppingCar,       //添加到购物车按钮
			btnCustomerService,    //客服电话按钮
			gotoFirstPage;          //返回首页按钮
	private ImageView ivCollect; //收藏图片
	private View detailBottom; //底部按钮布局
	private LinearLayout llCollect; //收藏布局
	private TextView text_collect; //收藏文字
	private View goodsWebFragment; //网页页面
	/**
	 * Static, so these are shared by every instance of this screen: opening a second detail screen
	 * overwrites the first one's ids.
	 */
	public static String shopId; //商户Id
	public static String goodsId; //商品Id
	private Button btnGoToMall; //去逛逛按钮
	private View goodsDown;//下架商品显示的页面
	/**
	 * Null until setOrderData runs; the customer service, add-to-cart, buy and collect branches
	 * dereference it.
	 */
	private GoodsDetailsVo detailsVo;//商品数据
	GoodsWebFragment fragment;//网页跳转fragment
	/**
	 * propertyId, nums and propertyJson are filled only by onActivityResult; an empty propertyJson
	 * means no spec has been chosen yet, which sends buy and add clicks to the chooser.
	 */
	private String propertyId;//商品属性id
	private String nums;//商品数量
	private String propertyJson;//商品属性json
	private ProgressDialog progressDialog;//加载框
	protected ShopCarNumVo shopCarNumVo; //购物车数量信息
	/**
	 * propertyCash is pushed back into the detail fragment, while specCash, read from the
	 * "kanbudong" extra, goes to the order form under the key "cash".
	 */
	private String propertyCash;//价格
	private String specCash;
	/**
	 * Built in showPopupWindow only when setOrderData gets a code other than "5"; until then it is
	 * null.
	 */
	private PopupWindow menuPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_goods_detail);
		// Only dismissed, inside try blocks, by the cart-count callbacks.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		// Clears the statics so ids left by an earlier detail screen are not read before
		// setOrderData supplies new ones.
		shopId = null;
		goodsId = null;
		titleView.setText("商品详情");
		pager = getViewById(R.id.pager);// viewPager
		goodsWebFragment = getViewById(R.id.goodsWebFragment); //网页页面
		btnShopping = getViewById(R.id.btn_shopping);// 点击购买
		goodsDown = getViewById(R.id.goods_down); //下架商品显示的页面
		rlDetailsLayout = getViewById(R.id.rl_detail_layout); //底部布局
		detailBottom = getViewById(R.id.goodsDetailBottom);//底部布局
		btnGoToMall = getViewById(R.id.btn_GoToMall); //去逛逛
		tvShopcarNum = getViewById(R.id.tv_shopcar_num);// 购物车中购物的数量
		rlShoppingCar = getViewById(R.id.rl_shopping_car);//购物车布局
		btnAddShoppingCar = getViewById(R.id.btn_add_shopping_car);// 添加到购物车按钮
		ivCollect = getViewById(R.id.iv_collect);// 商品收藏的image
		text_collect = getViewById(R.id.text_collect);// 商品收藏的文字
		llCollect = getViewById(R.id.ll_collect); // 商品收藏部分的layout
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// 让网页fragment能够响应滑动事件
		goodsWebFragment.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.onTouchEvent(event);
				return true;
			}
		});

		// A single instance, reused by toGoodsWebView to add it and by dismissWebView to remove
		// it.
		fragment = new GoodsWebFragment();
		// initView wires the listeners first, then initData reads the intent extras and decides
		// between the pager and the off-shelf page.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the badge is current after coming back from the cart screen;
		// without both user ids the badge is hidden and no request is made.
		super.onResume();
		if (TextUtils.isEmpty(Constants.userCenterId) || TextUtils.isEmpty(Constants.userId)) {
			tvShopcarNum.setVisibility(View.GONE);
			return;
		} else {
			loadShopCarNum();
		}
	}

	/**
	 * Posts the cart-count request. On code "0" the badge is updated, any other code hides it, a
	 * parse failure shows a toast, and an empty body leaves the badge as it was.
	 */
	private void loadShopCarNum() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "113");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		ApiDebugUtil.debug(params);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i(" loadShopCarNum:" + getRequestUrl());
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
				if (!TextUtils.isEmpty(result)) {
					try {
						// Kept in the shopCarNumVo field as well as being passed to setShopcarNum.
						shopCarNumVo = JSON.parseObject(result, ShopCarNumVo.class);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(GoodsDetailActivity.this, "系统异常，请重试", Toast.LENGTH_SHORT).show();
						return;
					}
					if ("0".equals(shopCarNumVo.getCode())) {

						setShopcarNum(shopCarNumVo);
					} else {
						tvShopcarNum.setVisibility(View.GONE);
					}
				}

			}
		});

	}

	private void setShopcarNum(ShopCarNumVo shopcarNumVo) {
		// parseInt throws on a non-numeric count. For example, "0" hides the badge, "42" shows 42
		// and "150" shows "99+".
		int shopcarNum = Integer.parseInt(shopcarNumVo.getGoodscart_nums());
		if (shopcarNum == 0) {
			tvShopcarNum.setVisibility(View.GONE);
		} else if (shopcarNum <= 99) {

			tvShopcarNum.setVisibility(View.VISIBLE);
			tvShopcarNum.setText(shopcarNumVo.getGoodscart_nums());

		} else {

			tvShopcarNum.setVisibility(View.VISIBLE);
			tvShopcarNum.setText("99+");
		}
	}

	/**
	 * Expects the launching intent to carry an extras bundle; a missing isShelves flag reads as
	 * false, so the pager path is taken.
	 */
	private void initData() {
		// 获取商品详情数据

		Bundle bundle = getIntent().getExtras();
		// 判断商品是否已下架
		boolean isShelves = bundle.getBoolean("isShelves");
		// On the off-shelf path no adapter is set, so the branches that call
		// adapter.instantiateItem need the pager path.
		if (isShelves) {
			rlDetailsLayout.setVisibility(View.GONE);
			goodsDown.setVisibility(View.VISIBLE);
		} else {
			adapter = new GoodsFragmentAdapter(getSupportFragmentManager());
			pager.setAdapter(adapter);
			rlShoppingCar.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		titleRightText.setVisibility(View.GONE);
		btnShopping.setOnClickListener(clickListener);
		templateButtonRight.setImageResource(R.drawable.shop_mall_icon_default_4);
		baseButRight.setOnClickListener(clickListener);
		btnGoToMall.setOnClickListener(clickListener);
		rlShoppingCar.setOnClickListener(clickListener);
		btnAddShoppingCar.setOnClickListener(clickListener);
		llCollect.setOnClickListener(clickListener);
	}

	/**
	 * True while the web fragment is attached; it stops a second add of the same instance and lets
	 * Back close the web page first.
	 */
	boolean isFragmentShow = false;

	@Override
	public void onBackPressed() {
		// Back closes the web fragment first and leaves the activity only when no web page is
		// showing.
		if (isFragmentShow) {
			dismissWebView();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 销毁网页跳转界面
	 */
	private void dismissWebView() {
		// Removes the shared fragment with a slide-out animation; commit is asynchronous, but the
		// flag resets at once.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.shop_slide_out_left, R.anim.shop_slide_out_left).remove(fragment).commit();
		isFragmentShow = false;
	}

	/**
	 * 跳转到网页
	 */
	public void toGoodsWebView() {
		// Prevents adding the already-added fragment instance a second time.
		if (!isFragmentShow) {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.shop_slide_in_right, 0).add(R.id.shop_view_mainBody, fragment).commit();
			isFragmentShow = true;
		}
	}

	/**
	 * Shared by the bottom buttons, the title's right button and both popup items.
	 */
	private OnAntiViolenceClickListener clickListener = new OnAntiViolenceClickListener() {

		public void onAVClick(View v) {
			// Every click first closes the popup; the try swallows the failure when menuPop is
			// still null.
			try {
				if (menuPop.isShowing()) {
					menuPop.dismiss();
				}
			} catch (Exception e) {
			}
			int id = v.getId();
			if (id == R.id.btn_shopping) {
				// 点击购买

				if (isLogin()) { // 判断是否登陆, 未登陆跳转登陆

					// instantiateItem returns the fragment already at position 0, so its property
					// state is read, not a fresh fragment's.
					GoodsDetailFragment detailFragment = (GoodsDetailFragment) adapter.instantiateItem(pager, 0);

					// If the goods have properties but none has been picked, the chooser opens
					// with request code 3 and the click ends. The user must press buy again after
					// choosing.
					if (detailFragment.hasPropertyData()) {

						if (TextUtils.isEmpty(propertyJson)) {

							if (detailFragment != null) {
								Intent it = detailFragment.toChooseProperty("isBuy");
								startActivityForResult(it, 3);
							}

							return;

						} else {
							handlerBuy();
						}

					} else {
						handlerBuy();
					}

				}

			} else if (id == R.id.shop_base_but_right) {
				// 打开右上角弹出窗口
				if (detailsVo != null) {
					// Only once detailsVo is set, because menuPop is built in setOrderData; it
					// drops below the button, offset by a dimension resource.
					menuPop.showAsDropDown(v, 0, getResources().getDimensionPixelSize(R.dimen.shop_negative_marin11));

				}
			} else if (id == R.id.btn_GoToMall) {
				// 去逛逛
				goToFirstPage();
				finish();
			} else if (id == R.id.costomer_service) {
				// 客服电话
				if (!TextUtils.isEmpty(detailsVo.shop_tel)) {
					// shop_tel is comma-separated. With one number that number is passed;
					// otherwise only the first two are, so "a,b,c" shows a and b.
					String[] phones = detailsVo.shop_tel.split(",");
					if (phones.length == 1) {
						ShopDialogStyle3 dialogStyle3 = new ShopDialogStyle3(GoodsDetailActivity.this, phones[0]);
						dialogStyle3.show();
					} else {
						ShopDialogStyle3 dialogStyle3 = new ShopDialogStyle3(GoodsDetailActivity.this, phones[0], phones[1]);
						dialogStyle3.show();
					}
				}
			} else if (id == R.id.goto_first_page) {
				// 返回首页
				goToFirstPage();
				finish();
			}

			else if (id == R.id.rl_shopping_car) {
				if (isLogin()) {
					toActivity(ShoppingCarActivity.class, null);
				}
			} else if (id == R.id.btn_add_shopping_car) {

				if (isLogin()) {
					// A limit is reached when available is "0" and restriction is non-zero. The
					// bought count restriction − available then equals restriction, so restriction
					// "3" gives "宝贝限购3件，您已经购买3件".
					if ("0".equals(detailsVo.available) && !"0".equals(detailsVo.restriction)) {

						int num = Integer.parseInt(detailsVo.restriction)

								- Integer.parseInt(detailsVo.available);
						showShortToast(String.format("宝贝限购%s件，您已经购买%s件", detailsVo.restriction, num));

					} else {
						Log.v("TAG", "/ 添加到购物车");
						// The chooser (request code 100) opens only when the fragment's property
						// row is visible; goods without properties go straight to addShopCar.
						if (TextUtils.isEmpty(propertyJson)) {

							GoodsDetailFragment detailFragment = (GoodsDetailFragment) adapter.instantiateItem(pager, 0);
							if (detailFragment != null) {
								if (detailFragment.getLlChooseProperty().getVisibility() == View.VISIBLE) {
									Intent it = detailFragment.toChooseProperty("isAdd");
									startActivityForResult(it, 100);
								} else {
									addShopCar();
								}

							}

						} else {
							addShopCar();
						}

					}

				}
			} else if (id == R.id.ll_collect) {
				if (isLogin()) {
					if (isLogin()) { // 判断是否登陆, 未登陆跳转登陆
						// is_collected 0 adds and anything else cancels; both callbacks flip
						// is_collected on success, so the next tap toggles back.
						if (detailsVo.is_collected == 0) {
							addCollection();
						} else {
							cancelCollection();
						}

					}
				}

			}
		}

		// The checks run in a fixed order: sold out ("0" stock), then flash sale to buyNow, then
		// the purchase limit, then the order form with the chosen property.
		private void handlerBuy() {
			// 立即购买
			// 先验证是否拥有足够的库存购买
			if ("0".equals(detailsVo.nums)) {
				showShortToast("已卖完");
				return;
			}

			// 判断商品是否是秒杀
			if (1 == detailsVo.is_ms) {
				buyNow();
			} else {

				// 判断限购
				if ("0".equals(detailsVo.available) && !"0".equals(detailsVo.restriction)) {

					int num = Integer.parseInt(detailsVo.restriction)

							- Integer.parseInt(detailsVo.available);
					showShortToast(String.format("宝贝限购%s件，您已经购买%s件", detailsVo.restriction, num));
				} else {
					Bundle bundle = new Bundle();
					// Hands the goods and the user's property choice to SubmitOrderFormActivity
					// under these keys.
					bundle.putSerializable("goodsDetail", detailsVo);
					bundle.putString("nums", nums);
					bundle.putString("propertyId", propertyId);
					bundle.putString("propertyJson", propertyJson);
					bundle.putString("cash", specCash);
					toActivity(SubmitOrderFormActivity.class, bundle);
				}

			}
		}
	};

	private void buyNow() {
		// Repeats the limit check because handlerBuy sends flash-sale goods here before reaching
		// its own limit check.
		if ("0".equals(detailsVo.available) && !"0".equals(detailsVo.restriction)) {
			int num = Integer.parseInt(detailsVo.restriction) - Integer.parseInt(detailsVo.available);
			showShortToast(String.format("宝贝限购%s件，您已经购买%s件", detailsVo.restriction, num));

			return;
		}
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("您的秒杀正在奋力拼抢中");
		try {
			dialog.show();
		} catch (Exception e1) {
		}

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "604");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("goods_id", detailsVo.id);
		// Sends the current time in milliseconds as order_time.
		params.addQueryStringParameter("order_time", String.valueOf(System.currentTimeMillis())); // 秒杀放的参数
		// The sign is computed over the parameters before "sign" is added, so the sign is not part
		// of its own input; adding a parameter after this line leaves it unsigned.
		String sign = SignUtil.generateSign(params);
		params.addQueryStringParameter("sign", sign);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i("getRequestUrl=" + getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {

				LogUtils.i("msg========" + msg);
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					final BuyNowVo entity;
					try {
						entity = JSON.parseObject(result, BuyNowVo.class);
					} catch (Exception e) {
						showShortToast(getString(R.string.shop_service_error));
						return;
					}
					if (entity != null) {

						if ("0".equals(entity.getCode())) {
							// pay_time is formatted with %d, so it must be an integral type or
							// format throws.
							showShortToast(String.format("抢购成功，请在%d分钟内付款", entity.pay_time));// 显示Toast
							// Waits 2000 ms so the success toast is seen before the order form
							// opens, with the flash-sale signs instead of the property fields.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									Bundle bundle = new Bundle();
									bundle.putSerializable("goodsDetail", detailsVo);
									bundle.putSerializable("msSign", entity.ms_sign);
									bundle.putString("mySign", entity.my_sign);
									toActivity(SubmitOrderFormActivity.class, bundle);
								}
							}, 2000);

						} else if ("100".equals(entity.getCode())) {
							showShortToast("被秒光了...\n去看看其他商品吧");
						} else if ("103".equals(entity.getCode())) {
							showShortToast("超出限购了\n你不能买这么多啊亲");// 已经超出限购了
						} else {
							showShortToast(entity.getMessage());
						}
					}
				}
			}
		});
	}

	/**
	 * Only code "0" resets the icon, the text and is_collected; failures and other codes leave the
	 * collected state unchanged.
	 */
	private void cancelCollection() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "507");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("obj_id", detailsVo.id);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i("result=" + getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					BaseVo entity = JSON.parseObject(result, BaseVo.class);
					if (entity != null) {
						if ("0".equals(entity.getCode())) {
							showShortToast(getString(R.string.shop_cancel_connection));// 显示Toast
							ivCollect.setImageResource(R.drawable.mall_nav_ico_collect_no);
							text_collect.setText("收藏");
							detailsVo.is_collected = 0;
						}
					}
				}
			}
		});

	}

	/**
	 * Codes "0" and "9" both end in the collected state; "9" only changes the toast text.
	 */
	private void addCollection() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "505");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("obj_id", detailsVo.id);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i(">>>>>>>>>>>" + getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				LogUtils.i(">>>>>>>>>>>" + result);
				if (!TextUtils.isEmpty(result)) {
					BaseVo entity = JSON.parseObject(result, BaseVo.class);
					if (entity != null) {

						if ("0".equals(entity.getCode())) {
							showShortToast(getString(R.string.shop_collection_success));// 显示Toast
							ivCollect.setImageResource(R.drawable.mall_nav_ico_collect_yes);
							text_collect.setText("已收藏");
							detailsVo.is_collected = 1;
						} else if ("9".equals(entity.getCode())) {
							showShortToast(getString(R.string.shop_yet_collection));// 已经收藏过了
							ivCollect.setImageResource(R.drawable.mall_nav_ico_collect_yes);
							text_collect.setText("已收藏");
							detailsVo.is_collected = 1;
						}
					}
				}
			}
		});

	}

	@Override
	public void setOrderData(GoodsDetailsVo detailsVo) {
		// Stores the goods for the click handlers and publishes shop and goods ids to the statics.
		this.detailsVo = detailsVo;
		shopId = detailsVo.shop_id;
		goodsId = detailsVo.id;
		// Code "5" marks the goods off-shelf: the bottom bar is hidden, the menu button is made
		// unclickable and no popup is built.
		if ("5".equals(detailsVo.getCode())) {
			goodsDown.setVisibility(View.VISIBLE);
			rlDetailsLayout.setVisibility(View.GONE);
			baseButRight.setClickable(false);
		} else {
			templateButtonRight.setVisibility(View.VISIBLE);
			// Every call builds a new PopupWindow and rebinds the two menu items to clickListener.
			showPopupWindow();
			if (detailsVo.is_collected == 0) {
				ivCollect.setImageResource(R.drawable.mall_nav_ico_collect_no);
				text_collect.setText("收藏");
			} else {
				ivCollect.setImageResource(R.drawable.mall_nav_ico_collect_yes);
				text_collect.setText("已收藏");
			}
			// 加入购物车和立即购买
			if (detailsVo.is_ms == 1) { // 秒杀商品，隐藏加入购物车
				// Flash-sale goods cannot be added to the cart; INVISIBLE rather than GONE keeps
				// the button's space in the layout.
				btnAddShoppingCar.setVisibility(View.INVISIBLE);
			} else {
				btnAddShoppingCar.setVisibility(View.VISIBLE);
				rlShoppingCar.setVisibility(View.VISIBLE);
			}

			detailBottom.setVisibility(View.VISIBLE);
		}
	}

	private void showPopupWindow() {

		// Inflated with no parent, so the PopupWindow is the view's only container.
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shop_menu_goodsdetail, null);
		btnCustomerService = (TextView) view.findViewById(R.id.costomer_service);
		btnCustomerService.setOnClickListener(clickListener);
		gotoFirstPage = (TextView) view.findViewById(R.id.goto_first_page);
		gotoFirstPage.setOnClickListener(clickListener);
		// The popup's width comes from a dimension resource and its height wraps the content; the
		// last argument makes it focusable.
		menuPop = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.shop_marin134), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null transparent background lets outside touches dismiss the popup on older
		// platform versions.
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		menuPop.setBackgroundDrawable(drawable);
		menuPop.setOutsideTouchable(true); // 点击区域外消失
		menuPop.setAnimationStyle(android.R.style.Animation_Dialog);
		menuPop.update();
		menuPop.setTouchable(true); // 设置popupwindow可点击
		menuPop.setFocusable(true); // 设置popupwindow可获取焦点
	}

	// 添加到购物车
	private void addShopCar() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "111");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("goods_id", detailsVo.id);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);

		params.addQueryStringParameter("type", "1");

		// 商品属性
		params.addQueryStringParameter("spec_arr", propertyJson);
		params.addQueryStringParameter("spec_id", propertyId);

		params.addQueryStringParameter("nums", TextUtils.isEmpty(nums) ? "1" : nums);
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i("asldfjla=====" + getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showShortToast(getString(R.string.shop_add_failure));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.i(">>>>>>>>>>>>>>" + result);
				// The try turns JSON parse errors into the service-error toast.
				try {

					BaseVo entity = JSON.parseObject(result, BaseVo.class);
					if (entity != null) {

						if ("0".equals(entity.getCode())) {
							// On success the badge is refreshed by a new cart-count request, not
							// by adding nums locally.
							loadShopCarNum();
							showShortToast(getString(R.string.shop_add_success));
						} else if ("13".equals(entity.getCode())) {
							showShortToast(getString(R.string.shop_not_enough));
						} else if ("103".equals(entity.getCode())) {
							// Codes "103" and "5" show the same invalid-goods message.
							showShortToast("商品已失效");
						} else if ("5".equals(entity.getCode())) {
							showShortToast("商品已失效");
						} else if ("26".equals(entity.getCode())) {
							showShortToast(getString(R.string.shop_xiangou));
						} else if ("104".equals(entity.getCode())) {
							showShortToast(getString(R.string.shop_car_enough));
						} else {
							showShortToast(getString(R.string.shop_add_failure));
						}

					} else {
						showShortToast(getString(R.string.shop_add_failure));
					}

				} catch (Exception e) {

					showShortToast(getString(R.string.shop_service_error));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// requestCode and resultCode are not checked, so any returned data, from either chooser
		// request, replaces the stored choice.
		if (data != null) {
			propertyId = data.getStringExtra("id");
			nums = data.getStringExtra("nums");
			propertyJson = data.getStringExtra("propertyJson");
			propertyCash = data.getStringExtra("cash");
			specCash = data.getStringExtra("kanbudong");

			// Pushes the new choice back into the detail fragment so it shows the picked property
			// and price.
			GoodsDetailFragment fragment = (GoodsDetailFragment) adapter.instantiateItem(pager, 0);
			if (fragment != null) {
				fragment.setPropertyJson(propertyJson, propertyCash);
			}
		}

	}

}
