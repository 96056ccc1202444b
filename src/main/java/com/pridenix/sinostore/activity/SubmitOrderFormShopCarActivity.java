/*
 * Runs the order-confirmation step for a list of cart items handed over in the "shoppingCar"
 * extra. It shows the goods, a delivery address, the freight and a combined cash-plus-points
 * total, then posts the order and moves on to payment. Startup binds the views, builds the goods
 * view while adding up totalCash, totalPrice and goodsList, and asynchronously fetches the default
 * address, whose reply triggers the freight request. The freight reply stores rsa_yunfei and
 * freightVo, rewrites the total label and may change payType. submitOrder later sends goodsList,
 * the address shown on screen, the invoice fields and rsa_yunfei, and toPayfor reads the amount
 * back from the total label's text.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.ViewHolder;
import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.sinostore.bean.FreightVo;
import com.pridenix.sinostore.bean.GoodsVo;
import com.pridenix.sinostore.bean.ShopCarItem;
import com.pridenix.sinostore.bean.SubmitOrderVo;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.SignUtil;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, which supplies titleView, showShortToast and toActivity as used below.
 */
public class SubmitOrderFormShopCarActivity extends BaseActivity {

	private LinearLayout submitorderformKd;
	private TextView tvAddressName;
	private TextView tvAddressPhone;
	private TextView tvAddress;
	private TextView shopDetailBtnDh;
	private TextView shopDetailTotalPrice;
	private TextView tvFreight;
	private LinearLayout llGoodsList;
	private RelativeLayout rlInvoiceInfo;
	private OnAntiViolenceClickListener clickListener;
	/**
	 * Sum of cash price times quantity over the cart, e.g. 12.5 x 2 gives 25.0; the goods-view
	 * builders only add to it, so they must run once per activity instance.
	 */
	double totalCash = 0;
	/**
	 * Sum of points price times quantity; filled through Long.parseLong, so a points price must be
	 * a whole number or parsing throws.
	 */
	long totalPrice = 0;

	private SubmitOrderVo submitOrderVo;
	/**
	 * Set once the server accepts the order; after that the submit button skips the request and
	 * only opens payment again.
	 */
	private boolean isSubmitOrder = false;
	private ArrayList<ShopCarItem> shopCars;
	/**
	 * 1 when any cash is due (cash alone, cash with points, or freight), 2 for points only; left
	 * at its default 0 when a multi-item cart totals nothing. Passed to PayforActivity.
	 */
	private int payType;
	private TextView noAddress;
	private RelativeLayout rlShopAddress;
	public static final int NOADDRESS = 130;
	private List<GoodsVo> goodsList;
	private BitmapUtils bitmapUtils;
	/**
	 * Freight token sent as rsa_yunfei with the order; stays "0" until a freight reply carries a
	 * non-empty rsa_freight.
	 */
	private String rsa_yunfei = "0";

	/**
	 * Code for the address picker; onActivityResult matches it against the result code.
	 */
	public final static int ISADDRESS = 120;
	/**
	 * Address currently shown; its id is passed to the picker when set.
	 */
	private AddressVo addressVo = null;
	/**
	 * Invoice fields come from InvoiceActivity's result and are sent with the order; they stay
	 * empty strings when no invoice was chosen.
	 */
	private String invoiceType = "";
	private String invoiceLookUp = "";
	private String goodsTypeName = "";

	private TextView tvInvoicein;
	/**
	 * Code for the invoice screen; the invoice branch of onActivityResult needs both the request
	 * and result codes to equal 150.
	 */
	public static final int INVOICECODE = 150;

	private String msSign;

	private String mySign;
	
	private EditText etNote;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("确认订单");
		setContentView(R.layout.shop_activity_confirm_order);

		// Created before initView, which attaches it to four views; building it afterwards would
		// leave those views with a null listener.
		clickListener = new OnAntiViolenceClickListener() {

			@Override
			public void onAVClick(View v) {
				int id = v.getId();
				// 提交订单
				if (id == R.id.submit) {
					// Serializes the GoodsVo list collected when the goods view was drawn; this
					// JSON becomes the goods parameter of the order request.
					String orderInfo = JSON.toJSONString(goodsList);
					submitOrder(orderInfo);
				}
				// 地址
				else if (id == R.id.submitorderform_kd) {
					Intent addresses = new Intent(
							SubmitOrderFormShopCarActivity.this,
							AddressListActivity.class);
					// Before any address has loaded, the picker is opened without an addressId.
					if (addressVo != null) {
						addresses.putExtra("addressId", addressVo.getId());
					}
					addresses.putExtra("orderSubmit", "submitOrder");
					startActivityForResult(addresses, ISADDRESS);
					overridePendingTransition(R.anim.shop_push_left_in,
							R.anim.shop_push_left_out);
				}
				// 发票信息
				else if (id == R.id.rl_invoice_info) {
					// Invoices apply only to cash; a points-only cart (totalCash 0) gets a toast
					// instead of the invoice screen.
					if (totalCash > 0) {
						Intent intent = new Intent(
								SubmitOrderFormShopCarActivity.this,
								InvoiceActivity.class);
						intent.putExtra("invoiceLookUp", invoiceLookUp);
						startActivityForResult(intent, INVOICECODE);
					} else {
						showShortToast("仅现金购买的商品提供发票");
					}
				}
				// 跳转到商品清单
				else if (id == R.id.ll_goods_list) {
					Bundle sentData = new Bundle();
					// freightVo is set only by a parsed freight reply, so until one arrives this
					// extra is null.
					sentData.putSerializable("goodsList", freightVo);
					toActivity(ShopGoodsListActivity.class, sentData);
				}

			}
		};

		// initView must come first, because setSubmitInfo writes into the views that initView
		// looks up.
		initView();
		initData();

	}

	private void initData() {
		goodsList = new ArrayList<GoodsVo>();
		// shopCars stays null without an intent; setSubmitInfo reads its size, so the extra is
		// required.
		Intent intent = getIntent();
		if (intent != null) {
			shopCars = (ArrayList<ShopCarItem>) getIntent()
					.getSerializableExtra("shoppingCar");
		}

		// bitmapUtils must exist before setSubmitInfo, whose goods views load their images through
		// it.
		bitmapUtils = BitmapHelp.getBitmapUtils(this);

		setSubmitInfo();
	}

	/**
	 * 设置提交商品信息
	 */
	private void setSubmitInfo() {
		// Only starts the address request; its reply is delivered later, after the goods loop
		// below has filled the goodsList that the freight request serializes.
		loadDefaultAddress();
		llGoodsList.removeAllViews();
		// One item gets the detailed row with name, price and quantity; any other count, including
		// an empty list (which totals 合计:￥0), gets the thumbnail summary.
		if (shopCars.size() == 1) {
			View onlyOneGoodView = getOnlyOneGoodsView(shopCars.get(0));
			llGoodsList.addView(onlyOneGoodView);
		} else {
			View shopCarsView = getMoreGoodsView(shopCars);
			llGoodsList.addView(shopCarsView);
		}

	}

	/**
	 * Builds the multi-item summary of thumbnails and total quantity, while adding every item into
	 * totalCash, totalPrice and goodsList and setting payType and the total label.
	 */
	private View getMoreGoodsView(ArrayList<ShopCarItem> shoppingCars) {
		View shopCarsView = LinearLayout.inflate(this,
				R.layout.shop_goods_car_view, null);
		LinearLayout llImageList = ViewHolder.getViewById(shopCarsView,
				R.id.ll_goods_imgs);
		TextView tvTotalGoodsNum = ViewHolder.getViewById(shopCarsView,
				R.id.tv_totoal_goods_num);

		int totalGoodsNum = 0;
		int imgCounts = 0;
		for (ShopCarItem shopCarItem : shoppingCars) {
			totalGoodsNum += shopCarItem.getGoods_nums();
			// 最多显示三张商品图片
			if (imgCounts < 3) {
				imgCounts++;
				ImageView goodsIm = (ImageView) LinearLayout.inflate(this,
						R.layout.shop_imageview, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						getResources().getDimensionPixelSize(
								R.dimen.shop_marin59), getResources()
								.getDimensionPixelSize(R.dimen.shop_marin59));
				int marginSmall = getResources().getDimensionPixelSize(
						R.dimen.shop_marin5);
				int marginLarge = getResources().getDimensionPixelSize(
						R.dimen.shop_marin10);

				// The first thumbnail gets the large margin on its left so the row starts
				// indented; later ones use the small margin on both sides.
				if (imgCounts == 1) {
					layoutParams.setMargins(marginLarge, marginLarge, marginSmall, marginLarge);
				} else {
					layoutParams.setMargins(marginSmall, marginLarge, marginSmall, marginLarge);
				}

				goodsIm.setLayoutParams(layoutParams);
				bitmapUtils.display(goodsIm, Constants.PIC_HOST
						+ shopCarItem.getGoods_imgurl());
				llImageList.addView(goodsIm);
			}

			String price = "0";
			String cash = "0.0";
			// Cash falls back from goods_cash to cash to "0.0", and price from goods_price to
			// price to "0", so a missing value counts as zero instead of failing to parse.
			if (TextUtils.isEmpty(shopCarItem.getGoods_cash())) {
				if (TextUtils.isEmpty(shopCarItem.getCash())) {
					cash = "0.0";
				} else {
					cash = shopCarItem.getCash();
				}

			} else {
				cash = shopCarItem.getGoods_cash();
			}

			if (TextUtils.isEmpty(shopCarItem.getGoods_price())) {
				if (TextUtils.isEmpty(shopCarItem.getPrice())) {
					price = "0";
				} else {
					price = shopCarItem.getPrice();
				}
			} else {
				price = shopCarItem.getGoods_price();
			}

			// For cash "12.5" x 2 and price "100" x 1 this adds 25.0 and 100; a non-numeric string
			// throws here.
			totalCash += Double.parseDouble(cash)
					* shopCarItem.getGoods_nums();
			totalPrice += Long.parseLong(price) * shopCarItem.getGoods_nums();

			// The GoodsVo gets goods_cash and goods_price as they are, not the fallback values
			// used for the totals.
			GoodsVo goodsVo = new GoodsVo();
			goodsVo.setGoods_id(shopCarItem.getGoods_id());
			goodsVo.setGoods_num(shopCarItem.getGoods_nums() + "");
			goodsVo.setShop_id(shopCarItem.getShop_id());
			goodsVo.setGoods_cash(shopCarItem.getGoods_cash());
			goodsVo.setGoods_price(shopCarItem.getGoods_price());
			goodsVo.setType("1");
			goodsVo.setGoods_specid(shopCarItem.getGoods_specid());
			goodsVo.setGoods_specarr(shopCarItem.getGoods_specarr());
			goodsList.add(goodsVo);
		}
		String totalPriceText = "";
		// Example: totals of 25.0 and 100 take the third branch, giving payType 1 and
		// 合计:￥25.00+100 followed by the score unit; if both are zero, payType is not changed.
		if (totalPrice == 0 && totalCash > 0) {
			payType = 1;
			totalPriceText = "合计:￥" + String.format("%.2f", totalCash);
		} else if (totalCash == 0 && totalPrice > 0) {
			payType = 2;
			totalPriceText = "合计:" + totalPrice + getString(R.string.score_unit);
		} else if (totalCash > 0 && totalPrice > 0) {
			payType = 1;
			totalPriceText = "合计:￥"+String.format("%.2f", totalCash)+"+" +
					totalPrice + getString(R.string.score_unit);
		} else {
			totalPriceText = "合计:￥0";
		}
		shopDetailTotalPrice.setText(totalPriceText);
		tvTotalGoodsNum
				.setText(getString(R.string.shop_total_goods_num, totalGoodsNum));
		return shopCarsView;
	}

	/**
	 * Builds the detailed row for a one-item cart and, like the multi-item view, adds the item
	 * into totalCash, totalPrice and goodsList and sets payType and the total label.
	 */
	private View getOnlyOneGoodsView(ShopCarItem shopCarItem) {
		View convertView = LinearLayout.inflate(this,
				R.layout.shop_submitorderform_top_view, null);
		TextView tvShopName = ViewHolder.getViewById(convertView,
				R.id.tv_business_name);
		ImageView goodsImage = ViewHolder.getViewById(convertView,
				R.id.im_goods_pic);
		TextView tvGoodsName = ViewHolder.getViewById(convertView,
				R.id.tv_goods_name);
		TextView tvGoodsPrice = ViewHolder.getViewById(convertView,
				R.id.tv_goods_price);
		TextView tvGoodsNum = ViewHolder.getViewById(convertView,
				R.id.tv_goods_num);

		tvShopName.setText(TextUtils.isEmpty(shopCarItem.getShop_name()) ? ""
				: shopCarItem.getShop_name());
		bitmapUtils.display(goodsImage, Constants.PIC_HOST
				+ shopCarItem.getGoods_imgurl());
		// payType is 2 only when goods_cash passes TextUtil.isZeroOrNull and goods_price does not;
		// any other mix, including both empty, shows the cash-plus-points text and sets 1.
		if (TextUtil.isZeroOrNull(shopCarItem.getGoods_price())
				&& !TextUtil.isZeroOrNull(shopCarItem.getGoods_cash())) {
			tvGoodsPrice.setText(String.format("￥%s", shopCarItem
					.getGoods_cash()));
			payType = 1;
		} else if (TextUtil.isZeroOrNull(shopCarItem.getGoods_cash())
				&& !TextUtil.isZeroOrNull(shopCarItem.getGoods_price())) {
			tvGoodsPrice.setText(String.format("%s%s", shopCarItem
					.getGoods_price(),getString(R.string.score_unit)));
			payType = 2;
		} else {
			tvGoodsPrice.setText(String.format("￥%s+%s%s", shopCarItem
					.getGoods_cash(), shopCarItem.getGoods_price(),getString(R.string.score_unit)));
			payType = 1;
		}

		// There is no fallback to the cash or price fields here; an empty value simply adds
		// nothing.
		if (!TextUtils.isEmpty(shopCarItem.getGoods_cash())) {
			totalCash += Double.parseDouble(shopCarItem.getGoods_cash())
					* shopCarItem.getGoods_nums();
		}

		if (!TextUtils.isEmpty(shopCarItem.getGoods_price())) {
			totalPrice += Long.parseLong(shopCarItem.getGoods_price())
					* shopCarItem.getGoods_nums();
		}

		// Same label rules as the multi-item view, but payType was already chosen above from the
		// raw strings.
		String totalPriceText = "";
		if (totalPrice == 0 && totalCash > 0) {
			totalPriceText = "合计:￥" + String.format("%.2f", totalCash);
		} else if (totalCash == 0 && totalPrice > 0) {
			totalPriceText = "合计:" + totalPrice + getString(R.string.score_unit);
		} else if (totalCash > 0 && totalPrice > 0) {
			totalPriceText = "合计:￥"+String.format("%.2f", totalCash)+"+" +
					totalPrice + getString(R.string.score_unit);
		} else {
			totalPriceText = "合计:￥0";
		}
		
		GoodsVo goodsVo = new GoodsVo();
		goodsVo.setGoods_id(shopCarItem.getGoods_id());
		goodsVo.setGoods_num(shopCarItem.getGoods_nums() + "");
		goodsVo.setGoods_cash(shopCarItem.getGoods_cash());
		goodsVo.setGoods_price(shopCarItem.getGoods_price());
		goodsVo.setType("1");
		goodsVo.setShop_id(shopCarItem.getShop_id());
		goodsVo.setGoods_specid(shopCarItem.getGoods_specid());
		goodsVo.setGoods_specarr(shopCarItem.getGoods_specarr());
		goodsList.add(goodsVo);

		shopDetailTotalPrice.setText(totalPriceText);
		tvGoodsName.setText(shopCarItem.getGoods_name());
		tvGoodsNum.setText(String.format("x%s", shopCarItem.getGoods_nums()));
		return convertView;
	}

	/**
	 * 加载默认地址
	 */
	private void loadDefaultAddress() {
		String url = "https://shop.example/app_v1.3.0/";
		HttpUtils http = new HttpUtils();
		final RequestParams params = new RequestParams();
		// por 5004 selects the default-address call; unlike the freight and order requests, this
		// one carries no sign parameter.
		params.addQueryStringParameter("por", "5004");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					// Network failures are ignored, so no freight request is made and the total
					// keeps its goods-only text.
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!TextUtils.isEmpty(result)) {
							// This local shadows the field of the same name, which is why the
							// field is assigned through SubmitOrderFormShopCarActivity.this below.
							AddressVo addressVo;
							try {
								addressVo = JSON.parseObject(result,
										AddressVo.class);
							} catch (Exception e) {
								// An unparsable reply is dropped, just like a failure.
								return;
							}
							// A code other than "0" does nothing. Code "0" without an address
							// still fetches freight with an empty area, so the total gets its
							// freight part.
							if (addressVo != null && "0".equals(addressVo.getCode())) {
								if (addressVo.getAddress() != null) {
									noAddress.setVisibility(View.GONE);
									rlShopAddress.setVisibility(View.VISIBLE);
									SubmitOrderFormShopCarActivity.this.addressVo = addressVo;
									setDefAddress(addressVo);
								} else {
									noAddress.setVisibility(View.VISIBLE);
									rlShopAddress.setVisibility(View.GONE);
									String goodsList = JSON.toJSONString
											(SubmitOrderFormShopCarActivity.this.goodsList);
									getFreight("", goodsList);
								}
							}
						}
					}
				});

	}

	/**
	 * 显示默认地址，并且顺便算运费
	 */
	private void setDefAddress(AddressVo result) {
		noAddress.setVisibility(View.GONE);
		rlShopAddress.setVisibility(View.VISIBLE);
		tvAddressName.setText(result.getConnect_name());
		tvAddress.setText(result.getArea() + result.getAddress());
		tvAddressPhone.setText(result.getConnect_tel());
		// Called for the default address and again for each address picked in the list; each call
		// sends a fresh freight request priced on the area.
		String goods = JSON.toJSONString(goodsList);
		getFreight(result.getArea(), goods);
	}

	/**
	 * Looks up the views and hooks the shared clickListener onto the address block, invoice row,
	 * submit button and goods list; the two num-layout views are hidden on this screen.
	 */
	public void initView() {
		findViewById(R.id.rl_num_layout).setVisibility(View.GONE);
		findViewById(R.id.iv_num_layout).setVisibility(View.GONE);
		tvFreight = (TextView) findViewById(R.id.tvfreight);
		shopDetailBtnDh = (TextView) findViewById(R.id.submit);
		shopDetailTotalPrice = (TextView) findViewById(R.id.shop_detail_tv_bi);
		rlInvoiceInfo = (RelativeLayout) findViewById(R.id.rl_invoice_info);
		submitorderformKd = (LinearLayout) findViewById(R.id.submitorderform_kd);
		tvAddressName = (TextView) findViewById(R.id.tv_address_name);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvAddressPhone = (TextView) findViewById(R.id.tv_address_phone);
		llGoodsList = (LinearLayout) findViewById(R.id.ll_goods_list);
		tvInvoicein = (TextView) findViewById(R.id.tv_invoicein);
		noAddress = (TextView) findViewById(R.id.tv_noaddress);
		etNote = (EditText) findViewById(R.id.et_leavemessage);

		rlShopAddress = (RelativeLayout) findViewById(R.id.rela_address);

		submitorderformKd.setOnClickListener(clickListener);
		rlInvoiceInfo.setOnClickListener(clickListener);
		shopDetailBtnDh.setOnClickListener(clickListener);
		llGoodsList.setOnClickListener(clickListener);
	}

	/**
	 * 提交订单
	 * 
	 * @param orderInfo
	 */
	private void submitOrder(String orderInfo) {
		// After a successful order the guard skips the request and reopens payment with the stored
		// submitOrderVo.
		if (!isSubmitOrder) {
			String address = tvAddress.getText().toString().trim();
			String connectName = tvAddressName.getText().toString().trim();
			String connectPhone = tvAddressPhone.getText().toString().trim();
			// Submission is blocked only when TextUtil.stringIsNull holds for all three fields;
			// each non-empty field is sent below.
			if (TextUtil.stringIsNull(address)
					&& TextUtil.stringIsNull(connectName)
					&& TextUtil.stringIsNull(connectPhone)) {
				showShortToast(getResources()
						.getString(R.string.shop_noaddress));
			} else {
				final ProgressDialog dialog = new ProgressDialog(this);
				dialog.setMessage("正在为您生成订单,请稍候...");
				dialog.show();
				String note = etNote.getText().toString();
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("proIden", Constants.STOREFLAG);// 商城代号
				params.addQueryStringParameter("user_id", Constants.userCenterId);// 用户ID
				params.addQueryStringParameter("user_name", Constants.userName);// 用户名
				params.addQueryStringParameter("goods", orderInfo);// [商品信息:必填]
				if (!TextUtils.isEmpty(address))
					params.addQueryStringParameter("address", address);
				if (!TextUtils.isEmpty(connectName))
					params.addQueryStringParameter("connect_name", connectName);
				if (!TextUtils.isEmpty(connectPhone))
					params.addQueryStringParameter("connect", connectPhone);
				// A non-empty msSign switches the call to por 605 with ms_sign; otherwise it is
				// the por 202 order, flagged with is_car=1.
				if (!TextUtils.isEmpty(msSign)) {
					params.addQueryStringParameter("ms_sign", msSign);
					params.addQueryStringParameter("por", "605");// 接口参数
				} else {
					params.addQueryStringParameter("por", "202");// 接口参数
					params.addQueryStringParameter("is_car", "1");
				}
				if (!TextUtils.isEmpty(mySign))
					params.addQueryStringParameter("my_sign", mySign);
				params.addQueryStringParameter("channel",String.valueOf(System.currentTimeMillis()));// 渠道
				params.addQueryStringParameter("order_time", String.valueOf(System.currentTimeMillis()));// 订单时间
				params.addQueryStringParameter("invoice_type", invoiceType);
				params.addQueryStringParameter("invoice_title", invoiceLookUp);// 发票抬头
				params.addQueryStringParameter("invoice_category", goodsTypeName);// 发票类别名称
				
				params.addQueryStringParameter("rsa_yunfei", rsa_yunfei);// 运费
																			// 由运费接口获取
				if (!TextUtils.isEmpty(note)) {
					params.addQueryStringParameter("note", note);
				}
				// The sign is computed over the parameters added so far, so it must stay the last
				// one added; anything appended after it would not be part of the signed set.
				params.addQueryStringParameter("sign",
						SignUtil.generateSign(params));
				ApiDebugUtil.debug(params);
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, "https://shop.example/app_v1.3.0/",
						params, new RequestCallBack<String>() {
							// 请求开始
							@Override
							public void onStart() {
								super.onStart();
								LogUtils.i("请求路径" + getRequestUrl());
							}

							// 请求失败的回调方法
							@Override
							public void onFailure(HttpException error,
									String msg) {
								// Dismiss is wrapped because it can throw once the window is gone;
								// a failed request shows no toast, only the log line.
								try {
									dialog.dismiss();
								} catch (Exception e) {
								}
								LogUtils.i(error.getMessage());
							}

							// 请求成功后的回调方法
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									dialog.dismiss();
									String result = responseInfo.result;
									LogUtils.i("result>>>>" + result);
									if (!TextUtils.isEmpty(result)) {
										SubmitOrderVo submitOrderBean = JSON
												.parseObject(result,
														SubmitOrderVo.class);
										if (submitOrderBean == null) // 生成订单失败
											showShortToast(getResources()
													.getString(
															R.string.shop_orderfailed));
										else {
											if ("0".equals(submitOrderBean
													.getCode())) {// 成功
												// isSubmitOrder is set before toPayfor, so a later
												// submit tap reuses this order instead of posting
												// another.
												isSubmitOrder = true;
												sendBroad();
												submitOrderVo = submitOrderBean;
												toPayfor();
											} else if ("5"
													.equals(submitOrderBean
															.getCode())) { // 跳回购物车
												// Codes 5, 13 and 26 all return to the cart; codes
												// 8, 30 and 98 only show a toast and keep this
												// screen open for another try.
												backToShoppingCar();
											} else if ("13"
													.equals(submitOrderBean
															.getCode())) {
												backToShoppingCar();
											} else if ("8"
													.equals(submitOrderBean
															.getCode())) { // 库存不足
												showShortToast("被抢光了...\n去看看其他商品吧");
											} else if ("30"
													.equals(submitOrderBean
															.getCode())) { // 超时
												showShortToast("订单超时，请重新购买");
											} else if ("26"
													.equals(submitOrderBean
															.getCode())) {
												backToShoppingCar();
											} else if ("98"
													.equals(submitOrderBean
															.getCode())) {// 订单参数错误
												showShortToast("参数有误");
											} else {
												showShortToast(submitOrderBean
														.getMessage());
											}
										}
									}
								} catch (Exception e) {
									// Any exception while parsing or handling the reply, including
									// one thrown inside toPayfor, ends in the generic
									// service-error toast.
									showShortToast(getString(R.string.shop_service_error));
								}
							}
						});
			}
		} else {
			toPayfor();
		}
	}

	/**
	 * Sends the same broadcast as a successful order, shows a long toast, then closes after 3000
	 * ms so the toast can be read; the Handler posts on the calling thread's looper.
	 */
	private void backToShoppingCar() {
		sendBroad();
		Toast.makeText(SubmitOrderFormShopCarActivity.this, "部分商品已失效,请重新确认商品", Toast.LENGTH_LONG)
				.show();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 3000);
	}

	/**
	 * Needs submitOrderVo to be set. The amount is read back from the total label: substring(3)
	 * drops the three-character 合计: prefix, so 合计:￥33.00 passes ￥33.00 and a points-only total
	 * passes the number followed by the unit.
	 */
	private void toPayfor() {// 跳转到支付选择页面
		Intent intent = new Intent(SubmitOrderFormShopCarActivity.this,
				PayforActivity.class);
		intent.putExtra("orderNum", submitOrderVo.getOrder_num());
		intent.putExtra("is_act", submitOrderVo.getIs_act());
		intent.putExtra("totalPrice",
				shopDetailTotalPrice.getText().toString().trim().substring(3));
		intent.putExtra("payType", payType);
		startActivity(intent);
		overridePendingTransition(R.anim.shop_push_left_in,
				R.anim.shop_push_left_out);
		finish();
	}

	/**
	 * 成功生成订单成功，发广播
	 */
	private void sendBroad() {
		Intent intentBroad = new Intent();
		// Sent both after a successful order and by backToShoppingCar, so listeners for this
		// action hear it in both cases.
		intentBroad.setAction("com.pridenix.action.submit.order.success");
		sendBroadcast(intentBroad);
	}

	/***
	 * 界面跳转
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The address branch keys only on result code 120, whatever request started it; the
		// invoice branch needs both the request and result codes to be 150.
		if (ISADDRESS == resultCode) {
			if (data != null) {
				addressVo = (AddressVo) data.getSerializableExtra("address");
				setDefAddress(addressVo);
			}
		} else if (INVOICECODE == requestCode && requestCode == resultCode) {
			if (data != null) {
				invoiceType = data.getStringExtra("invoiceType");
				invoiceLookUp = data.getStringExtra("invoiceLookUp");
				goodsTypeName = data.getStringExtra("goodsTypeName");
				tvInvoicein.setText(invoiceLookUp + "");
			} else {
				// A 150 result without data means no invoice; the invoice fields keep their
				// previous values and only the label changes.
				tvInvoicein.setText("不开发票");
			}

		}
	}

	/**
	 * Last parsed freight reply, also handed to ShopGoodsListActivity from the goods-list click.
	 */
	private FreightVo freightVo;

	/**
	 * 获取运费
	 * 
	 * @param addressArea
	 * @param goods
	 */
	private void getFreight(String addressArea, String goods) {
		final ProgressDialog dialog = new ProgressDialog(this);
		// Errors from showing the dialog are ignored, so the freight request is still sent.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);// 商城代号
		params.addQueryStringParameter("por", "107");
		params.addQueryStringParameter("goods", goods);// 参数[商品:必填]
		// The address parameter is always present, as an empty string when no area is known.
		if (!TextUtils.isEmpty(addressArea))
			params.addQueryStringParameter("address", addressArea);
		else
			params.addQueryStringParameter("address", "");
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://shop.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						LogUtils.i(">>>>>>>>>>>>>>" + getRequestUrl());
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// view_bg is hidden on any reply, even an empty or rejected one, but it
						// stays visible when the request itself fails.
						findViewById(R.id.view_bg).setVisibility(View.GONE);
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						LogUtils.i(">>>>>>>>>>>>>>result=" + result);
						if (!TextUtils.isEmpty(result)) {
							try {
								freightVo = JSON.parseObject(result,
										FreightVo.class);
								// freightVo is replaced before the code check, so a rejected reply
								// still becomes the value handed to the goods-list screen.
								if ("0".equals(freightVo.getCode())) { // 成功
									// rsa_yunfei changes only when the reply has a non-empty
									// rsa_freight; otherwise the previous token is kept.
									if (!TextUtils.isEmpty(freightVo
											.getRsa_freight()))
										rsa_yunfei = freightVo.getRsa_freight();
									String freightText = "";
									double freight = 0;
									if (!TextUtil.isZeroOrNull(freightVo.getTotalFreight()))
										freight = Double.parseDouble(freightVo
												.getTotalFreight());
									// When freight is positive, freightText holds freight plus
									// totalCash; when shipping is free it holds just 0.0, which is
									// why the free branches below add totalCash back. For example,
									// cash 25 with freight 8 gives 合计:￥33.00, and with free
									// shipping 合计:￥25.00.
									if (freight > 0) {
										tvFreight.setText(String.format(
												"%.2f元", freight));
										freightText = String
												.valueOf((freight + totalCash));
									} else {
										tvFreight.setText("包邮");
										freightText = String.valueOf(0.0d);
									}

									String totalPriceText = "";
									if (totalPrice == 0 && totalCash > 0) {
										if(freight>0){
											totalPriceText = "合计:￥"
											+ String.format("%.2f", Double.valueOf(freightText));
										}else{
											totalPriceText = "合计:￥"
													+ String.format("%.2f", Double.valueOf(freightText)+totalCash);
										}
										payType = 1;
									} else if (totalCash == 0 && totalPrice > 0) {
										if(TextUtil.isZeroOrNull(freightText)){
											totalPriceText = "合计:" + totalPrice
											+ getString(R.string.score_unit);
										}else{
											totalPriceText = "合计:￥"
													+ String.format("%.2f", Double.valueOf(freightText))
													+ "+" + totalPrice
													+ getString(R.string.score_unit);
										}

										// A positive freight puts cash into a points-only order,
										// so payType becomes 1; it is 2 only when shipping is
										// free.
										payType = freight > 0 ? 1 : 2;
									} else if (totalCash > 0 && totalPrice > 0) {
										if(freight>0){
											totalPriceText = "合计:￥"
												+ String.format("%.2f", Double.valueOf(freightText))
												+ "+" + totalPrice
												+ getString(R.string.score_unit);
										}else{
											totalPriceText = "合计:￥"
												+ String.format("%.2f", Double.valueOf(freightText)+totalCash)
												+ "+" + totalPrice
												+ getString(R.string.score_unit);
										}
										
										payType = 1;
									} else {
										// With no cash and no points, payType keeps whatever value
										// the goods view gave it.
										totalPriceText = "合计:￥0";
									}

									shopDetailTotalPrice.setText(totalPriceText);
								} else {
									showShortToast("获取运费失败");
								}
							} catch (Exception e) {
								showShortToast("系统出现异常，正在维护中...");
							}
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These statics outlive the activity, so they are zeroed here and the next instance starts
		// from 0.
		oldposition = 0;
		invoicePosition = 0;
		isPersonalOrCompany = 0;
	}

	public static int oldposition = 0;
	public static int invoicePosition = 0;
	public static int isPersonalOrCompany = 0;
}
