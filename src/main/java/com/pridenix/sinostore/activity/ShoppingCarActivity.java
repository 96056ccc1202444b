/*
 * Loads the user's cart from the server, flattens each shop's item list into one list shared with
 * ShoppingCarAdapter, and lets the user check items to settle or, in edit mode, delete them.
 * initView must run before initData, because the network callback writes to the views and the
 * adapter it sets up. optionType is the shared mode flag: 0 is settlement and 1 is editing, and it
 * decides what the bottom button and the adapter's price callbacks do. The adapter reports
 * selection changes back through changeChecked, isAllChecked and cleanGoods. A broadcast sent
 * after a successful order resets the totals and reloads the cart.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.ShoppingCarAdapter;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.ShopCar;
import com.pridenix.sinostore.bean.ShopCarItem;
import com.pridenix.sinostore.bean.ShoppingCars;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener for its own buttons and list rows, and as the adapter's callback for
 * checked-state changes.
 */
public class ShoppingCarActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ShoppingCarAdapter.OnGoodsCheckedListener {

	private ListView listView;
	private ShoppingCarAdapter adapter;
	/**
	 * The same list instance is held by the adapter, so buildData and the delete callback change
	 * it in place rather than replacing it.
	 */
	private List<ShopCarItem> data;
	private CheckedTextView cbAllSelect;
	private RelativeLayout rlShopCarTotalPrice;
	/**
	 * Mode flag: 0 shows totals and settles the checked items, 1 shows a delete button instead;
	 * only onClick switches it.
	 */
	private int optionType = 0;
	private ShoppingCars shoppingCars;
	private LinearLayout llTotalpriceLayout;
	private int totalNum = 0;
	private TextView tvTotalPrice;
	/**
	 * Comma-joined goods ids of the checked items that have a shop name; rebuilt on every
	 * bottom-button click and read when the delete confirmation is tapped.
	 */
	private String goodsIds = "";
	private IntentFilter filter;
	private MyBroadcastReceive receiver;
	private View layoutIsEmpty;
	private Button btnGoToMall;
	private RelativeLayout llShopCar;
	private Button btnSettlement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_shopping_car);
		initView();

		initData();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		filter = new IntentFilter(
				"com.pridenix.action.submit.order.success");
		receiver = new MyBroadcastReceive();
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		titleView.setText("购物车");
		titleRightText.setText("编辑");
		// The edit action stays hidden until the load finds a non-empty cart.
		titleRightText.setVisibility(View.GONE);
		rlShopCarTotalPrice = (RelativeLayout) findViewById(R.id.rl_shop_car_total_price);
		// The totals bar is hidden until a successful load makes it visible.
		rlShopCarTotalPrice.setVisibility(View.INVISIBLE);
		cbAllSelect = (CheckedTextView) findViewById(R.id.cb_select_all);
		listView = (ListView) findViewById(R.id.lv_shop_car);
		data = new ArrayList<ShopCarItem>();
		adapter = new ShoppingCarAdapter(this, data);
		adapter.setAllStoreIsCheckedListener(this);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		llTotalpriceLayout = (LinearLayout) findViewById(R.id.ll_totalprice_layout);
		layoutIsEmpty = findViewById(R.id.layout_is_empty);
		llShopCar = (RelativeLayout) findViewById(R.id.ll_shop_car);// 购物车主数据
		btnGoToMall = (Button) findViewById(R.id.btn_GoToMall);// 去逛一逛
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		btnSettlement = (Button) findViewById(R.id.btn_settlement);// 结算
		tvTotalPrice.setText(getString(R.string.shop_total_price, "0.00"));
		btnSettlement.setText(getString(R.string.shop_settlement, 0));
		cbAllSelect.setOnClickListener(this);
		baseButRight.setOnClickListener(this);
		btnSettlement.setOnClickListener(this);
		btnGoToMall.setOnClickListener(this);
	}

	/**
	 * 请求购物车列表
	 */
	private void initData() {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("拼命加载中...");
		dialog.show();
		RequestParams params = new RequestParams();
		// The list request sends operation code 110 together with the store flag and the current
		// user id.
		params.addQueryStringParameter("por", "110");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(">>>>>>>>>>>getRequestUrl" + getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Dismissal is wrapped so that an exception from it does not stop the rest
						// of the callback.
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						showShortToast("数据加载失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						try {
							shoppingCars = JSON.parseObject(result,
									ShoppingCars.class);
							// Only code "0" is treated as success; any other code hides the list
							// without showing the empty layout.
							if ("0".equals(shoppingCars.getCode())) {
								if (shoppingCars.getJson() != null
										&& (shoppingCars.getJson() == null || shoppingCars
												.getJson().size() != 0)) {
									rlShopCarTotalPrice
											.setVisibility(View.VISIBLE);
									titleRightText.setVisibility(View.VISIBLE);
									layoutIsEmpty.setVisibility(View.GONE);
									List<ShopCar> json = shoppingCars.getJson();
									int shopCarsNum = 0;
									// 按限购和可购数量调整商品，不可购买的移除
									for (int i = 0; i < json.size(); i++) {
										ShopCar shopCar = json.get(i);
										List<ShopCarItem> shopCarItemList = shopCar
												.getList();
										for (int j = 0; j < shopCarItemList
												.size(); j++) {
											// When the response text lacks either the restriction
											// or the available key, items are left unchanged and
											// the counter is forced to -1, so the non-empty branch
											// below is still taken.
											if (result.indexOf("restriction") != -1
													&& result
															.indexOf("available") != -1) {
												int buyNum = 0;
												ShopCarItem shopCarItem = shopCarItemList
														.get(j);
												if (shopCarItem
														.getRestriction() > 0
														&& shopCarItem
																.getAvailable() > -1) {
													// Example: nums 5, available 3 and restriction 2
													// give buyNum 3, and a goods_nums of 4 is then
													// lowered to 3; with available 0 the result is 0 and
													// the item is dropped.
													buyNum = Math.min(shopCarItem.getNums(), shopCarItem.getAvailable());
												} else {
													buyNum = shopCarItem
															.getNums();
												}
												if (buyNum == 0) {
													shopCarItemList
															.remove(shopCarItem);
													// Stepping j back stops the next item, which has
													// shifted into slot j, from being skipped.
													j--;
												} else {
													if (shopCarItem
															.getGoods_nums() > buyNum) {
														shopCarItem
																.setGoods_nums(buyNum);
													}
													shopCarsNum++;
												}
											} else {
												shopCarsNum = -1;
											}
										}
									}
									// A count of zero means every item in every shop was removed,
									// so the empty-cart layout is shown instead.
									if (shopCarsNum == 0) {
										layoutIsEmpty
												.setVisibility(View.VISIBLE);
										llShopCar.setVisibility(View.GONE);
										titleRightText
												.setVisibility(View.GONE);
									} else {
										buildData(shoppingCars);
										listView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
									}
								} else {
									layoutIsEmpty.setVisibility(View.VISIBLE);
									llShopCar.setVisibility(View.GONE);
									titleRightText.setVisibility(View.GONE);
								}
							} else {
								titleRightText.setVisibility(View.GONE);
								llShopCar.setVisibility(View.INVISIBLE);
							}
						} catch (Exception e) {
							showShortToast("服务器异常");
						}
					}
				});
	}

	/**
	 * 组装数据，加入标记
	 */
	protected void buildData(ShoppingCars shoppingCars) {
		// Copies the shop name onto each item and marks the last item of each shop, then rebuilds
		// the flat adapter list and notifies the adapter.
		if (data == null) {
			data = new ArrayList<ShopCarItem>();
		} else {
			data.clear();
		}
		List<ShopCar> carsList = shoppingCars.getJson();
		for (ShopCar shoppingCar : carsList) {
			String shopName = shoppingCar.getShop_name();
			List<ShopCarItem> shopCarItemList = shoppingCar.getList();
			for (int i = 0; i < shopCarItemList.size(); i++) {
				ShopCarItem shopCarItem = shopCarItemList.get(i);
				// Settlement and deletion treat items with an empty shop name as lapsed, so this
				// stamp is what marks an item as purchasable.
				shopCarItem.setShop_name(shopName);
				if (i == shopCarItemList.size() - 1) {
					shopCarItem.setLastItem(true);
				}
				// The duplicate check relies on ShopCarItem's equality, so an item that compares
				// equal to one already listed is skipped.
				if (!data.contains(shopCarItem)) {
					data.add(shopCarItem);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除购物车商品
	 */
	private void deleteShoppingCarGoods(String goodsIds) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.show();
		final String ids = adapter.getCheckedData();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "111");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("goods_id", goodsIds);// 需要删除的商品的id
		params.addQueryStringParameter("cat_id", ids);
		params.addQueryStringParameter("type", "2");
		ApiDebugUtil.debug(params);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://mall.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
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
						BaseVo entity = JSON.parseObject(result, BaseVo.class);
						if ("0".equals(entity.getCode())) {
							Iterator<ShopCarItem> iterator = data.iterator();
							while (iterator.hasNext()) {
								ShopCarItem item = iterator.next();
								// Every local item whose id is one of the checked ids is removed.
								if (("," + ids).contains("," + item.getId() + ",")) {
									iterator.remove();
								}
							}
							// The flag stays true only if no remaining item has a shop name,
							// including when none remain, and in that case select-all is cleared.
							boolean isEmpty = true;
							for (ShopCarItem shopCarItem : data) {
								String shopName = shopCarItem.getShop_name();
								isEmpty &= TextUtils.isEmpty(shopName);
							}
							if (isEmpty && cbAllSelect.isChecked()) {
								cbAllSelect.toggle();
							}
							adapter.afterDelUpdateData(ids);
						} else {
							showShortToast(entity.getMessage());
						}
					}
				});
	}

	@Override
	public void changeChecked(String totalPrice, String checkedNum) {
		// In edit mode the button keeps its delete label, so price updates from the adapter are
		// not shown.
		if (optionType == 0) {
			tvTotalPrice.setText(totalPrice);
			// checkedNum must be an integer string, or this throws NumberFormatException.
			int result = Integer.parseInt(checkedNum);
			btnSettlement
					.setText(getString(R.string.shop_settlement, result));
		}
	}

	@Override
	public void isAllChecked(boolean isAllChecked) {
		// Only brings the header checkbox in line with the adapter; unlike onClick, it does not
		// push the state back to the adapter.
		if (isAllChecked) {
			if (!cbAllSelect.isChecked()) {
				cbAllSelect.toggle();
			}
		} else {
			if (cbAllSelect.isChecked()) {
				cbAllSelect.toggle();
			}
		}
	}

	@Override
	public void cleanGoods() {
		layoutIsEmpty.setVisibility(View.VISIBLE);
		llShopCar.setVisibility(View.GONE);
		titleRightText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cb_select_all) {
			cbAllSelect.toggle();
			// The box is toggled first, so the adapter receives the new state.
			adapter.setCheckStatus(cbAllSelect.isChecked());
		} else if (v.getId() == R.id.shop_base_but_right) {
			switch (optionType) {
			case 0:// 编辑
				tvTotalPrice.setText("合计:￥0.00");
				titleRightText.setText("完成");
				llTotalpriceLayout.setVisibility(View.INVISIBLE);
				btnSettlement.setText("删除");
				optionType = 1;
				adapter.addUpSameShopTotalPrice(true);
				break;
			case 1:// 完成编辑
				titleRightText.setText("编辑");
				llTotalpriceLayout.setVisibility(View.VISIBLE);
				btnSettlement.setText(getString(R.string.shop_settlement,
						totalNum));
				optionType = 0;
				adapter.addUpSameShopTotalPrice(false);
				break;
			}
		} else if (v.getId() == R.id.btn_settlement) {
			// Checked items that have a shop name go into result and goodsIds; checked items
			// without one are only counted as lapsed.
			goodsIds = "";
			ArrayList<ShopCarItem> result = new ArrayList<ShopCarItem>();
			// 选中但已失效（无店铺名）的商品
			ArrayList<ShopCarItem> lapsedGoods = new ArrayList<ShopCarItem>();
			for (ShopCarItem shopCarItem : data) {
				String shopName = shopCarItem.getShop_name();
				if (shopCarItem.isChecked() && !TextUtils.isEmpty(shopName)) {
					goodsIds += shopCarItem.getGoods_id() + ",";
					result.add(shopCarItem);
				} else if (shopCarItem.isChecked()) {
					lapsedGoods.add(shopCarItem);
				}
			}
			if (!TextUtils.isEmpty(goodsIds)) {
				// Drops the trailing comma, so "12,15," becomes "12,15".
				goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
			}
			switch (optionType) {
			case 0:// 去结算
				if (result.size() > 0) {
					Bundle bundle = new Bundle();
					// The list is passed as an ArrayList, which lets it be stored as a
					// Serializable extra.
					bundle.putSerializable("shoppingCar", result);
					toActivity(SubmitOrderFormShopCarActivity.class, bundle);
				} else {
					if (lapsedGoods.size() > 0) {
						showShortToast("失效商品不能结算");
					} else {
						showShortToast("请选择至少一件商品");
					}
				}
				break;
			case 1:// 删除
				if (result.size() > 0) {
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
							this);
					sweetAlertDialog
							.setTitleText("确定删除选中商品吗？")
							.setCancelText("取消")
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											sweetAlertDialog.dismiss();
											// Reads the field when the user confirms, so it uses
											// the ids collected by the click that opened the
											// dialog.
											deleteShoppingCarGoods(goodsIds);
										}
									}).show();
				} else {
					showShortToast("请选择要删除的商品");
				}
				break;
			}
		} else if (v.getId() == R.id.btn_GoToMall) {// 去逛一逛
			goToFirstPage();
			finish();
		}
	}

	// 点击每行跳转到商品详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		Bundle bundle = new Bundle();
		// The row index is used directly on data, which assumes the list has no header rows; type
		// 1 adds the isShelves flag for the detail screen.
		int type = data.get(index).getType();
		switch (type) {
		case 1:// 下架商品给出标记
			bundle.putBoolean("isShelves", true);
			break;
		}
		bundle.putString("goodsId", data.get(index).getGoods_id());
		toActivity(GoodsDetailActivity.class, bundle);
	}

	/**
	 * 接收广播,刷新商品信息
	 */
	class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 提交订单成功后刷新购物车
			if (cbAllSelect.isChecked()) {
				cbAllSelect.toggle();
			}
			tvTotalPrice.setText("合计:￥0.00");
			btnSettlement.setText(getString(R.string.shop_settlement, 0));
			initData();
		}
	}

}
