/*
 * Shows a goods item's specs and a quantity field, then either adds the chosen spec to the cart or
 * moves on to order submission. The launching Intent supplies the goods record, spec groups, price
 * strings and any previously chosen properties; PropertyAdapter holds the selection and calls back
 * here to update the price label and clamp the quantity. A text watcher and the plus/minus buttons
 * keep the quantity within goods stock, the per-user allowance in goodsDetails.available and, once
 * a full spec is matched, that spec's stock. The add and buy buttons both require a complete
 * selection and a quantity above zero. A successful add sets addedToCar, which makes back() return
 * the selection as a result; a flash-sale item first posts a signed grab request before the order
 * screen opens.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.PropertyAdapter;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.BuyNowVo;
import com.pridenix.sinostore.bean.Format;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.bean.GoodsFormat;
import com.pridenix.sinostore.bean.GoodsProperty;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.SignUtil;
import com.pridenix.sinostore.widget.FrameImageView;
import com.pridenix.sinostore.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择属性界面
 *
 * Lets the user pick a spec and quantity, then either buys or adds to the cart. After a
 * successful add, back() returns the chosen spec to GoodsDetailActivity.
 */
public class ChooseProperyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the spec groups and current checks; toMatchProperty() returns the matched Format,
	 * whose unselected-property name is non-empty while some group is still unchosen.
	 */
	private PropertyAdapter adapter;
	private String goodsId;
	/**
	 * Points part of the price as a numeric string; "0" drops the points suffix from every label
	 * built here.
	 */
	private String price;
	/**
	 * nums is goods stock, available is the user's remaining allowance with "-1" treated as no
	 * cap, and restriction is the purchase limit.
	 */
	private GoodsDetailsVo goodsDetails;
	private EditText numView;
	/**
	 * Set only by a successful add-to-cart response; it switches both the back button and
	 * onBackPressed to back().
	 */
	private boolean addedToCar;
	/**
	 * May be null when no propertyJson extra was passed, so it is checked before being replayed
	 * into the adapter.
	 */
	private List<GoodsProperty> lastCheckPropertyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("选择属性");
		setContentView(R.layout.shop_activity_choose_property);
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
				.showImageForEmptyUri(
						R.drawable.shop_defaultimgcollect_list_img)
				.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
				.cacheInMemory(true).considerExifParams(true).build();
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		price = intent.getStringExtra("price");

		final String goodsPrice = intent.getStringExtra("goodsPrice");
		String goodsName = intent.getStringExtra("goodsName");
		String imageUrl = intent.getStringExtra("imageUrl");
		String propertyJson = intent.getStringExtra("propertyJson");
		lastCheckPropertyList = JSON.parseArray(propertyJson, GoodsProperty.class);
		numView = (EditText) findViewById(R.id.tv_shop_nums);
		numView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean empty = TextUtils.isEmpty(s.toString());
				// A NumberFormatException from the typed text or from any goods/spec count is
				// swallowed, which leaves the text unchanged.
				try {
					if (!empty) {
						int num = Integer.parseInt(s.toString());
						
						int min;
						// The spec's own stock joins the cap only when every group is checked and
						// a complete Format matched; otherwise only goods stock and allowance
						// apply.
						if (adapter.isAllChecked()) {
							Format property = adapter.toMatchProperty();
							if (property != null && TextUtils.isEmpty(property.getUnSelectPropertyName())) {
								if (goodsDetails.available.equals("-1")) {
									// With an unlimited allowance the cap is min(goods stock, spec
									// stock).
									min = Math.min(Integer.parseInt(goodsDetails.nums), Integer.parseInt(property.getNums()));
									if (num > min) {
										numView.setText(String.valueOf(min));
										// Moves the cursor to the end of the replaced text so
										// further typing appends.
										Selection.setSelection(numView.getText(), numView.getText().length());
										Toast.makeText(ChooseProperyActivity.this, "已超过商品库存", Toast.LENGTH_SHORT).show();
									}
								} else {

									// Example: nums "10", available "3", spec nums "5", typed 7
									// gives min(10,3)=3, then min(3,5)=3, so the text becomes "3".
									// setText re-runs this watcher, which stops because 3 is not
									// above 3.
									min = Math.min(Integer.parseInt(goodsDetails.nums), Integer.parseInt(goodsDetails.available));
									min = Math.min(min, Integer.parseInt(property.getNums()));
									if (num > min) {
										numView.setText(String.valueOf(min));
										Selection.setSelection(numView.getText(), numView.getText().length());
										Toast.makeText(ChooseProperyActivity.this, "已超过商品库存", Toast.LENGTH_SHORT).show();
									}
								}
							
							}
							
						} else {
							if (goodsDetails.available.equals("-1")) {
								if(num > Integer.parseInt(goodsDetails.nums)) {
									numView.setText(goodsDetails.nums);
									Selection.setSelection(numView.getText(), numView.getText().length());
									Toast.makeText(ChooseProperyActivity.this, "已超过最大购买数", Toast.LENGTH_SHORT).show();
								}
							} else {
								min = Math.min(Integer.parseInt(goodsDetails.nums), Integer.parseInt(goodsDetails.available));
								if (num > min) {
									numView.setText(String.valueOf(min));
									Selection.setSelection(numView.getText(), numView.getText().length());
									Toast.makeText(ChooseProperyActivity.this, "已超过最大购买数", Toast.LENGTH_SHORT).show();
								}
							}
							
						}
						
					}
				} catch (NumberFormatException e) {
				}
			}
		});

		final TextView tvPrice = (TextView) findViewById(R.id.tv_price);
		TextView tvDetails = (TextView) findViewById(R.id.tv_name);
		FrameImageView imageView = (FrameImageView) findViewById(R.id.iv_img);
		findViewById(R.id.tv_shop_minus).setOnClickListener(this);
		findViewById(R.id.tv_shop_plus).setOnClickListener(this);
		findViewById(R.id.shop_title_but_left).setOnClickListener(this);
		TextView tvShopping = (TextView) findViewById(R.id.btn_shopping);
		tvShopping.setOnClickListener(this);
		TextView tvAddToCar = (TextView) findViewById(R.id.btn_add_shopping_car);
		tvAddToCar.setOnClickListener(this);
		// Read after the watcher is attached; the watcher only uses it when the text changes
		// later.
		goodsDetails = (GoodsDetailsVo) intent
				.getSerializableExtra("goodsDetail");
		boolean isAdd = intent.getBooleanExtra("isAdd", false);
		boolean isBuy = intent.getBooleanExtra("isBuy", false);
		// isBuy and isAdd each hide the other action's button; if both are set, the add labels are
		// applied last.
		if (isBuy) {
			titleView.setText("立即购买");
			tvShopping.setText("确认购买");
			findViewById(R.id.btn_add_shopping_car).setVisibility(View.GONE);
		}
		if (isAdd) {
			titleView.setText("加入购物车");
			tvAddToCar.setText("确认添加");
			findViewById(R.id.btn_shopping).setVisibility(View.GONE);
		}
		tvPrice.setText(goodsPrice);
		tvDetails.setText(goodsName);
		imageLoader.displayImage(imageUrl, imageView, options);
		ArrayList<GoodsFormat> dataList = intent
				.getParcelableArrayListExtra("dataList");
		String dataJson = intent.getStringExtra("dataJson");
		// The adapter gets both the parcelled spec groups and the raw JSON they came from.
		adapter = new PropertyAdapter(this, dataList);
		adapter.setRawData(dataJson);
		adapter.setOnCheckedPropertyListener(new PropertyAdapter.onCheckedPropertyListener() {

			@Override
			public void changePriceInterval(String priceInterval) {
				// Drops the leading character before parsing; a range "X5～X30" is read by its
				// lower end. A zero cash amount shows points only, and a price of "0" shows cash
				// only. Example: "X12" with price "100" shows "X12+100积分".
				if (Double.parseDouble(priceInterval.substring(1).split("～")[0]) == 0) {
					tvPrice.setText(price + "积分");
					return;
				}
				if (price.equals("0")) {
					tvPrice.setText(priceInterval);
				} else {
					tvPrice.setText(priceInterval + "+" + price + "积分");
				}
			}

			@Override
			public void validateGoodsNums() {
				// Clamps the typed quantity down to the matched spec's stock, treating an empty
				// field as 0.
				Format f = adapter.toMatchProperty();
				int nums = Integer.parseInt(f.getNums());
				int currentNum = Integer
						.parseInt(TextUtils.isEmpty(numView.getText()
								.toString()) ? "0" : numView.getText()
								.toString());
				if (currentNum > nums) {
					numView.setText(String.valueOf(nums));
				}
			}

			@Override
			public void defaultPrice() {
				// Restores the price string passed in by the caller.
				tvPrice.setText(goodsPrice);

			}
		});
		InnerListView listView = (InnerListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		
		// Each previously chosen property is applied to the adapter in turn, so reopening the
		// screen shows the earlier selection.
		if (null != lastCheckPropertyList) {			
			
			for (GoodsProperty gp : lastCheckPropertyList) {
				adapter.resetData(gp, false);
			}			
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Buy and add share one check order: a missing property is named in a toast, then an empty
		// or zero quantity is rejected.
		if (id == R.id.btn_shopping) {
			Format f = toMatchProperty();
			if (f != null && !TextUtils.isEmpty(f.getUnSelectPropertyName())) {
				showShortToast("请选择商品" + f.getUnSelectPropertyName());
			} else if (f != null
					&& TextUtils.isEmpty(f.getUnSelectPropertyName())) {
				// An empty field counts as "0", so it reaches the quantity toast instead of
				// failing to parse.
				String goodsNum=TextUtils.isEmpty(numView.getText().toString())? "0":numView.getText().toString();
				if (Integer.parseInt(goodsNum) >0) {
					buy();
				} else {
					showShortToast("请选择商品数量");
				}
			}
		} else if (id == R.id.btn_add_shopping_car) {
			Format f = toMatchProperty();
			if (f != null && !TextUtils.isEmpty(f.getUnSelectPropertyName())) {
				showShortToast("请选择商品" + f.getUnSelectPropertyName());
			} else if (f != null
					&& TextUtils.isEmpty(f.getUnSelectPropertyName())) {
				String goodsNum=TextUtils.isEmpty(numView.getText().toString())? "0":numView.getText().toString();
				
				if (Integer.parseInt(goodsNum) > 0) {
					addToCar(f);
				} else {
					showShortToast("请选择商品数量");
				}
			}
		} else if (id == R.id.tv_shop_minus) {
			int num = Integer.parseInt(TextUtils.isEmpty(numView.getText().toString()) ? "0" : numView.getText().toString());
			// Minus never lowers the quantity below 1.
			if (num > 1) {
				--num;
				numView.setText(String.valueOf(num));
			}
		} else if (id == R.id.tv_shop_plus) {
			
			int num = Integer.parseInt(TextUtils.isEmpty(numView.getText().toString()) ? "0" : numView.getText().toString());
			// Plus increments while below goods stock and the allowance is "-1" or not exceeded by
			// the current value; the text watcher then re-applies its own caps to the new text.
			if (num < Integer.parseInt(goodsDetails.nums) && (Integer.parseInt(goodsDetails.available) == -1 || (num <= Integer.parseInt(goodsDetails.available)))) {
				numView.setText(String.valueOf(++num));
			} else {
				Toast.makeText(ChooseProperyActivity.this, "已超过最大购买数", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.shop_title_but_left) {
			back();
		}
	}

	private void back() {
		// addedToCar becomes true only after a successful add-to-cart. Only then is the selection
		// sent back as result code 200. finish() runs either way.
		if (addedToCar) {
			
			Format f = toMatchProperty();
			if (f != null && TextUtils.isEmpty(f.getUnSelectPropertyName())) {
				// 记录下当前商品选择的属性
				String res = JSON.toJSONString(f.getSpec_id());
				if (!TextUtils.isEmpty(res)) {
					Intent data = new Intent(ChooseProperyActivity.this,
							GoodsDetailActivity.class);
					data.putExtra("id", f.getId());
					data.putExtra("nums", numView.getText().toString());
					data.putExtra("propertyJson", res);
					String cash = "";
					// Same label rules as changePriceInterval: cash "0", price "50" gives "50积分";
					// cash "12", price "0" gives "12"; cash "12", price "50" gives "12+50积分".
					if (Double.parseDouble(f.getCash()) == 0) {
						cash = price + "积分";
					} else {
						if (Double.parseDouble(price) == 0) {
							cash = f.getCash();
						} else {
							cash = f.getCash() + "+" + price + "积分";
						}
						
					}
					data.putExtra("cash", cash);
					// The raw cash value is returned as well, apart from the formatted label.
					data.putExtra("kanbudong", f.getCash());
					setResult(200, data);
				}
				
			}
			
			
		}
		finish();
	}

	/**
	 * After an add, Back goes through back() so the caller receives the selection; otherwise
	 * default handling applies.
	 */
	public void onBackPressed() {
		if (addedToCar) {
			back();
		} else {
			super.onBackPressed();
		}
	}

	private Format toMatchProperty() {
		return adapter.toMatchProperty();
	}

	private void addToCar(Format f) {
		// Sends goods id, the matched spec id, its spec ids as JSON and the raw quantity text; the
		// caller has already ensured the quantity parses above zero.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "111");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("goods_id", goodsId);
		params.addQueryStringParameter("spec_arr",
				JSON.toJSONString(f.getSpec_id()));
		params.addQueryStringParameter("spec_id", f.getId());
		params.addQueryStringParameter("nums", numView.getText().toString());
		params.addQueryStringParameter("type", "1");
		ApiDebugUtil.debug(params);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://shop.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						LogUtils.i(">>>>>>>>>>>>>>" + result);
						try {
							BaseVo entity = JSON
									.parseObject(result, BaseVo.class);
							if (entity != null) {
								// Code "0" is success; "13", "103", "5", "26" and "104" each get
								// their own toast. Any other code, or a null entity, falls through
								// to the generic failure toast, and a parse exception shows the
								// service-error toast.
								if ("0".equals(entity.getCode())) {
									showShortToast(getString(R.string.shop_add_success));
									// Must be set before back(), which reads it to decide whether
									// to return a result.
									addedToCar = true;
									back();
									return;
								} else if ("13".equals(entity.getCode())) {
									showShortToast(getString(R.string.shop_not_enough));
									return;
								} else if ("103".equals(entity.getCode())) {
									showShortToast("商品已失效");
									return;
								} else if ("5".equals(entity.getCode())) {
									showShortToast("商品已失效");
									return;
								} else if ("26".equals(entity.getCode())) {
									showShortToast(getString(R.string.shop_xiangou));
									return;
								} else if ("104".equals(entity.getCode())) {
									showShortToast(getString(R.string.shop_car_enough));
									return;
								}
							}
							showShortToast(getString(R.string.shop_add_failure));
						} catch (Exception e) {
							showShortToast(getString(R.string.shop_service_error));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showShortToast(getString(R.string.shop_add_failure));
					}

				});
	}

	/**
	 * Nothing happens when isLogin() is false. The checks run in order: sold out, flash sale,
	 * allowance used up under a limit, and only then the normal order screen.
	 */
	private void buy() {
		if (isLogin()) {
			if ("0".equals(goodsDetails.nums)) {
				showShortToast("已卖完");
			}else if (1==goodsDetails.is_ms) {
				buyNow();
			} else if ("0".equals(goodsDetails.available)&&!"0".equals(goodsDetails.restriction)) {
				// Bought count is limit minus remaining allowance; restriction "5" with available
				// "0" shows 5 of 5 bought.
				int num = Integer.parseInt(goodsDetails.restriction)
						- Integer.parseInt(goodsDetails.available);
				showShortToast(String.format("宝贝限购%s件，您已经购买%s件",
						goodsDetails.restriction, num));
			}else {

				// The order screen receives the goods record plus the matched spec's cash, id,
				// quantity and spec ids as JSON.
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsDetail", goodsDetails);
				Format f = toMatchProperty();
				bundle.putString("cash", f.getCash());
				bundle.putString("propertyId",f.getId());
				bundle.putString("nums", numView.getText().toString());
				bundle.putString("propertyJson",
						JSON.toJSONString(f.getSpec_id()));
				toActivity(SubmitOrderFormActivity.class, bundle);
			}
		}
	}

	private void buyNow() {
		// Repeats the limit check because buy() routes flash-sale items here before reaching its
		// own limit branch.
		if("0".equals(goodsDetails.available)&&!"0".equals(goodsDetails.restriction)){
			int num = Integer.parseInt(goodsDetails.restriction)  - Integer.parseInt(goodsDetails.available); 
			showShortToast(String.format("宝贝限购%s件，您已经购买%s件", goodsDetails.restriction,num));
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(
				ChooseProperyActivity.this);
		dialog.setMessage("您的秒杀正在奋力拼抢中");
		// Any exception from showing or dismissing the dialog is ignored so the request still
		// proceeds.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "604");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("goods_id", goodsDetails.id);
		// The current time in milliseconds is sent as the order time.
		params.addQueryStringParameter("order_time",
				String.valueOf(System.currentTimeMillis()));
		// The sign is generated from the parameters added so far, so any parameter added after
		// this line is not part of its input.
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://shop.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i("getRequestUrl=" + this.getRequestUrl());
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
						// An empty response only closes the dialog, with no toast.
						if (!TextUtils.isEmpty(result)) {
							final BuyNowVo entity;
							try {
								entity = JSON.parseObject(result,
										BuyNowVo.class);
							} catch (Exception e) {
								showShortToast(getString(R.string.shop_service_error));
								return;
							}
							if (entity != null) {
								if ("0".equals(entity.getCode())) {
									showShortToast(String.format(
											"抢购成功，请在%d分钟内付款", entity.pay_time));
									// The two-second delay leaves the success toast visible before
									// the order screen opens. It carries the sale signatures
									// instead of a spec and quantity.
									new Handler().postDelayed(new Runnable(){

										@Override
										public void run() {
											Bundle bundle = new Bundle();
											bundle.putSerializable("goodsDetail",
													goodsDetails);
											bundle.putSerializable("msSign", entity.ms_sign);
											bundle.putString("mySign",entity.my_sign);
											toActivity(SubmitOrderFormActivity.class,
													bundle);
										}
										
									},2000);
								} else if ("100".equals(entity.getCode())) {
									showShortToast("被秒光了...\n去看看其他商品吧");
								} else if ("103".equals(entity.getCode())) {
									showShortToast("超出限购了\n你不能买这么多啊亲");
								}  else {
									// Codes other than "0", "100" and "103" show the server's own
									// message.
									showShortToast(entity.getMessage());
								}
							}
						}
					}

				});
	}
}
