/*
 * Runs an order-confirmation screen for a single item. onCreate binds the views. initData then
 * reads the item, signatures, property choice and count from the launching intent and builds a
 * one-entry goodsList, and setSubmitInfo shows the unit prices. For goods whose type is not "2",
 * the default address is fetched, and that reply requests freight. Edits to the quantity field,
 * plus/minus taps and address picks also request freight again. Each freight reply recomputes the
 * displayed total and payType. Submitting posts goodsList with address, invoice, signature and
 * freight fields; a reply with code "0" passes the order number, the total text and payType to the
 * pay screen.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.sinostore.bean.FreightVo;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.bean.GoodsListVo;
import com.pridenix.sinostore.bean.GoodsProperty;
import com.pridenix.sinostore.bean.GoodsVo;
import com.pridenix.sinostore.bean.SubmitOrderVo;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.SignUtil;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:确认订单
 **/

public class SubmitOrderFormActivity extends BaseActivity {
	/**
	 * Set to true only after a submit reply with code "0"; after that, submitOrder skips the
	 * request and goes straight to toPayfor with the stored submitOrderVo.
	 */
	private boolean isSubmitOrder = false;// 判断是否提交过订单
	/**
	 * Result code of the address list; onActivityResult compares it with resultCode only, not with
	 * the request code.
	 */
	public static final int ISADDRESS = 120; // 选择地址
	public static final int NOADDRESS = 130;
	public static final int SHIPMETHOD = 140; // 配送方式
	/**
	 * Request code for the invoice screen; onActivityResult needs both requestCode and resultCode
	 * to equal it.
	 */
	public static final int INVOICECODE = 150; // 发票信息
	private TextView tvFreight;
	private TextView shopDetailBtnDh;
	private TextView shopDetailTotalPrice;
	private LinearLayout submitorderformKd;
	private ImageView imgGoodsPic;
	private TextView tvGoodsName;
	private TextView tvGoodsPrice;
	private TextView tvShopName;
	private TextView tvAddressName;
	private TextView tvAddress;
	private TextView tvAddressPhone;
	private TextView noAddress;
	private EditText etNote;// 备注
	private EditText shopNums;
	private LinearLayout llDetailsInfo;
	private RelativeLayout rlShopAddress;
	private TextView tvNum;// 购买数量
	private GoodsDetailsVo goodsDetailsVo;
	private SubmitOrderVo submitOrderVo;
	private FreightVo freightVo;
	/**
	 * 1 means cash (cash-only, cash plus points, and flash-sale) and 2 means points only. It is
	 * set by setSubmitInfo, reset by each freight reply, and handed to the pay screen.
	 */
	private int payType;
	private RelativeLayout shipMethod;
	private RelativeLayout rlInvoiceInfo;// 配送方式和发票信息
	private LinearLayout goodsListLayout;
	/**
	 * Taken from the intent and sent as my_sign only when non-empty.
	 */
	private String mySign; // 回传签名
	/**
	 * Taken from the intent and sent as ms_sign only when non-empty.
	 */
	private String msSign; // 秒杀签名
	/**
	 * Empty string when the intent has none; a non-empty value hides the quantity controls and
	 * makes nums the count sent for the goods.
	 */
	private String propertyId;//商品属性和属性值Id
	private String propertyJson;
	/**
	 * Last whole number read from shopNums; it stays 0 until the first successful parse and is the
	 * multiplier for every total computed from a freight reply.
	 */
	private int shopNum;//商品购买数量
	/**
	 * Count from the intent, "1" when absent. It is sent instead of shopNum when properties are
	 * set, and it is subtracted from stock after a successful order.
	 */
	private String nums; 
	private TextView tvInvoicein;
	/**
	 * Null until the default address loads or one is picked; plus and minus refuse to change the
	 * count while it is null.
	 */
	private AddressVo addressVo = null;
	/**
	 * Static so it is shared past this instance; onDestroy resets this and the next two fields to
	 * 0.
	 */
	public static int oldposition = 0;
	public static int invoicePosition = 0;
	public static int isPersonalOrCompany = 0;
	private String invoiceType = "";
	private String invoiceLookUp = "";
	private String goodsTypeName = "";
	private BitmapUtils bitmapUtils;
	/**
	 * Sent as rsa_yunfei with the order; it stays "0" until a freight reply with code "0" carries
	 * a non-empty rsa_freight.
	 */
	private String rsa_yunfei = "0";
	/**
	 * Holds exactly one entry, goodsVo; its goods_num is rewritten before each freight and submit
	 * request.
	 */
	private List<GoodsVo> goodsList;
	private GoodsVo goodsVo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("确认订单");
		setContentView(R.layout.shop_activity_confirm_order);
		// initView must run first, because initData writes tvNum and hides views that initView's
		// lookups depend on being laid out.
		initView();
		initData();

	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			goodsDetailsVo = (GoodsDetailsVo) intent
					.getSerializableExtra("goodsDetail");
			mySign = intent.getStringExtra("mySign");
			msSign = intent.getStringExtra("msSign");
			String cash = intent.getStringExtra("cash");
			// A non-empty cash extra replaces the item's cash, so the displayed price, the totals
			// and goods_cash all use it.
			if (!TextUtils.isEmpty(cash)) {
				goodsDetailsVo.cash = cash;
			}
			propertyId = TextUtils.isEmpty(intent
					.getStringExtra("propertyId")) ? "" : intent
							.getStringExtra("propertyId");
			if(!TextUtils.isEmpty(propertyId)){//当存在属性编号时, 隐藏加减数量按钮 ,不再修改购买数量
				findViewById(R.id.rl_num_layout).setVisibility(View.GONE);
				findViewById(R.id.iv_num_layout).setVisibility(View.GONE);
			}
			propertyJson = intent.getStringExtra("propertyJson");
			// A missing nums extra gives "1", so tvNum shows "x1".
			nums = TextUtils.isEmpty(intent.getStringExtra("nums")) ? "1" : intent.getStringExtra("nums");
			tvNum.setText(String.format("x%s", nums));
		}
		goodsList = new ArrayList<GoodsVo>();
		goodsVo  = new GoodsVo();
		goodsVo.setGoods_id(goodsDetailsVo.id);
		goodsVo.setShop_id(goodsDetailsVo.shop_id);
		goodsVo.setGoods_cash(goodsDetailsVo.cash);
		goodsVo.setGoods_price(goodsDetailsVo.price);
		goodsVo.setType("1");
		goodsVo.setGoods_specid(propertyId);
		// A null parse result is replaced by an empty list, so goods_specarr is never null in the
		// JSON sent.
		ArrayList<GoodsProperty> goodsProperties = (ArrayList<GoodsProperty>) JSON.parseArray(propertyJson, GoodsProperty.class);
		if(goodsProperties == null){
			goodsProperties = new ArrayList<GoodsProperty>();
		}
		goodsVo.setGoods_specarr(goodsProperties);
		goodsList.add(goodsVo);
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
		// Type "2" hides the address and detail sections and skips loadDefaultAddress, so no
		// freight request runs at start and the totals stay as setSubmitInfo set them.
		if ("2".equals(goodsDetailsVo.type)) {// 虚拟商品不传运费
			submitorderformKd.setVisibility(View.GONE);
			llDetailsInfo.setVisibility(View.GONE);
		} else {
			loadDefaultAddress();
			submitorderformKd.setVisibility(View.VISIBLE);
			llDetailsInfo.setVisibility(View.VISIBLE);
		}
		// Shows unit prices right away; the address request is asynchronous, and its freight reply
		// later overwrites the total with the count and freight included.
		setSubmitInfo();
	}

	/**
	 * 设置显示商品的信息/秒杀或者非秒杀商品的显示
	 */
	private void setSubmitInfo() {
		tvShopName.setText(goodsDetailsVo.shop_name);
		tvGoodsName.setText(goodsDetailsVo.name);
		bitmapUtils.display(imgGoodsPic, goodsDetailsVo.getHost() + goodsDetailsVo.img_url);
		// 设置商品的金额和积分
		if (1 == goodsDetailsVo.is_ms) { // 秒杀商品
			tvGoodsPrice.setText(String.format("￥%s", goodsDetailsVo.ms_price));
			shopDetailTotalPrice.setText("合计:"
					+ String.format("￥%s", goodsDetailsVo.ms_price));
			payType = 1;// 现金支付
		} else { // 非秒杀商品
			if ((TextUtil.isZeroOrNull(goodsDetailsVo.price)) && !TextUtil.isZeroOrNull(goodsDetailsVo.cash)) { // 只存在现金
				tvGoodsPrice.setText(String.format("￥%s", goodsDetailsVo.cash));
				shopDetailTotalPrice.setText("合计:"
						+ String.format("￥%s", goodsDetailsVo.cash));
				payType = 1;
			} else if (TextUtil.isZeroOrNull(goodsDetailsVo.cash) && !TextUtil.isZeroOrNull(goodsDetailsVo.price)) { // 只存在积分
				tvGoodsPrice.setText(String.format("%s%s", goodsDetailsVo.price,
						getString(R.string.score_unit)));
				shopDetailTotalPrice.setText("合计:"
						+ String.format("%s%s", goodsDetailsVo.price,
								getString(R.string.score_unit)));
				payType = 2;
			} else {
				tvGoodsPrice.setText(String.format("￥%s+%s%s",
						goodsDetailsVo.cash, goodsDetailsVo.price,
						getString(R.string.score_unit)));
				shopDetailTotalPrice.setText("合计:"
						+ String.format("￥%s+%s%s", goodsDetailsVo.cash,
								goodsDetailsVo.price,
								getString(R.string.score_unit)));
				payType = 1;
			}
		}
	}

	/**
	 * 加载默认地址 0 是有地址信息
	 */
	private void loadDefaultAddress() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// por selects the operation on the shared endpoint; the freight call uses "107" and the
		// order call uses "202" or "605".
		params.addQueryStringParameter("por", "5004");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!TextUtils.isEmpty(result)) {
							AddressVo addressModel;
							// A reply that fails to parse returns without touching the views and
							// without requesting freight.
							try {
								addressModel = JSON.parseObject(result, AddressVo.class);
							} catch (Exception e) {
								return;
							}
							// Code "0" with an address stores and shows it, and setDefAddress then
							// requests freight. Code "0" without an address shows the no-address
							// hint and requests freight with an empty area. Other codes, and
							// network failures, request no freight.
							if (addressModel != null && "0".equals(addressModel.getCode())) {// 查询成功
								if (addressModel.getAddress() != null) { 
									noAddress.setVisibility(View.GONE);
									rlShopAddress.setVisibility(View.VISIBLE);
									addressVo = addressModel;
									setDefAddress(addressModel);
								}else{
									noAddress.setVisibility(View.VISIBLE);
									rlShopAddress.setVisibility(View.GONE);
									getFreight(null);
								}
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 显示地址并重新获取运费
	 */
	private void setDefAddress(AddressVo addressModel) {
		noAddress.setVisibility(View.GONE);
		rlShopAddress.setVisibility(View.VISIBLE);
		tvAddressName.setText(addressModel.getConnect_name());
		// Area and street are joined with no separator; submitOrder later sends this displayed
		// text as the address.
		tvAddress.setText(addressModel.getArea() + addressModel.getAddress());
		tvAddressPhone.setText(addressModel.getConnect_tel());
		// Passes the field addressVo, not the argument; both callers assign addressVo to the same
		// object before calling.
		getFreight(addressVo);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		tvFreight = (TextView) findViewById(R.id.tvfreight);
		submitorderformKd = (LinearLayout) findViewById(R.id.submitorderform_kd);
		shopDetailBtnDh = (TextView) findViewById(R.id.submit);
		shopDetailTotalPrice = (TextView) findViewById(R.id.shop_detail_tv_bi);
		imgGoodsPic = (ImageView) findViewById(R.id.im_goods_pic);
		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		rlInvoiceInfo = (RelativeLayout) findViewById(R.id.rl_invoice_info);
		goodsListLayout = (LinearLayout) findViewById(R.id.ll_goods_list);//商品列表
		tvAddressName = (TextView) findViewById(R.id.tv_address_name);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvAddressPhone = (TextView) findViewById(R.id.tv_address_phone);
		shipMethod = (RelativeLayout) findViewById(R.id.ship_method);// 配送方式
		llDetailsInfo = (LinearLayout) findViewById(R.id.ll_goods_info);
		noAddress = (TextView) findViewById(R.id.tv_noaddress);
		rlShopAddress = (RelativeLayout) findViewById(R.id.rela_address);
		etNote = (EditText) findViewById(R.id.et_leavemessage);
		tvInvoicein = (TextView) findViewById(R.id.tv_invoicein);
		submitorderformKd.setOnClickListener(clickListener);
		shipMethod.setOnClickListener(clickListener);
		rlInvoiceInfo.setOnClickListener(clickListener);
		shopDetailBtnDh.setOnClickListener(clickListener);
		goodsListLayout.setOnClickListener(clickListener);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder();
			}
		});
		tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
		tvNum = (TextView) findViewById(R.id.tv_goods_num);
		tvShopName = (TextView) findViewById(R.id.tv_business_name);
		//增减购买数量
		shopNums = (EditText) findViewById(R.id.tv_shop_nums);
		// Calling setText inside afterTextChanged runs it again with the new text, so a clamped
		// value is checked a second time and requests freight on that pass as well.
		shopNums.addTextChangedListener(new TextWatcher() {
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
				if(!TextUtils.isEmpty(s.toString())){
					try {
						int num = Integer.parseInt(s.toString());
						// A typed 0 becomes 1, and freight is requested for one item.
						if(num == 0){
							shopNums.setText("1");
							tvNum.setText(String.format("x%s", 1));
							getFreight(addressVo);
							return;
						}else{
							// available "-1" means the stock nums is the only cap. Otherwise the
							// cap is min(nums, available). For example, with nums "10" and
							// available "3", typing 5 sets the field to "3", shows the toast and
							// displays "x3".
							if (goodsDetailsVo.available.equals("-1")){
								if (num > Integer.parseInt(goodsDetailsVo.nums)) {
									shopNums.setText(goodsDetailsVo.nums);
									Selection.setSelection(shopNums.getText(), shopNums.getText().length());
									Toast.makeText(SubmitOrderFormActivity.this, "已超过最大购买数", Toast.LENGTH_SHORT).show();
									tvNum.setText(String.format("x%s", goodsDetailsVo.nums));
									getFreight(addressVo);
									return;
								}
							}else{
								int minNum = Math.min(Integer.parseInt(goodsDetailsVo.nums),Integer.parseInt(goodsDetailsVo.available));
								if (num > minNum) {
									shopNums.setText(String.valueOf(minNum));
									Selection.setSelection(shopNums.getText(), shopNums.getText().length());
									Toast.makeText(SubmitOrderFormActivity.this, "已超过最大购买数", Toast.LENGTH_SHORT).show();
									tvNum.setText(String.format("x%s", minNum));
									getFreight(addressVo);
									return;
								}
							}
							tvNum.setText(String.format("x%s", s.toString()));
						}
					} catch (NumberFormatException e) { }
					getFreight(addressVo);
				}
			}
		});
		findViewById(R.id.tv_shop_minus).setOnClickListener(clickListener);//减
		findViewById(R.id.tv_shop_plus).setOnClickListener(clickListener);//加
	}
	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// For flash-sale goods the broadcast goes out before the dialog shows, so it is sent even
		// if the user picks 取消 and stays on this screen.
		if (1 == goodsDetailsVo.is_ms) {// 秒杀商品
			sendBroad();
			final SweetAlertDialog alertDialog = new SweetAlertDialog(SubmitOrderFormActivity.this);
			alertDialog.showCancelButton(true);
			alertDialog.setTitleText("确认取消该订单？");
			alertDialog.setContentText("");
			alertDialog.setCancelText("取消");
			alertDialog.setConfirmText("确定");
			alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					alertDialog.dismiss();
					finish();
				}
			});
			alertDialog.show();
		} else {
			finish();
		}
	}

	/**
	 * 点击按钮
	 */
	private OnAntiViolenceClickListener clickListener = new OnAntiViolenceClickListener() {
		
		@Override
		public void onAVClick(View view) {
			// The cap starts at stock. When available is above -1 and restriction is positive, the
			// cap becomes available; for example, nums 10, restriction 5 and available 2 give a
			// cap of 2.
			int maxBuyNum = Integer.parseInt(goodsDetailsVo.nums);
			int available = -1;
			int restriction = 0;//限购数
			if(!TextUtils.isEmpty(goodsDetailsVo.available)){
				available = Integer.parseInt(goodsDetailsVo.available);
			}
			if(!TextUtils.isEmpty(goodsDetailsVo.restriction)){
				restriction = Integer.parseInt(goodsDetailsVo.restriction);//限购数量
			}
			if(available > -1 && restriction > 0){//开启限购
				maxBuyNum = available;
			}
			int id = view.getId();
			if (id == R.id.tv_shop_minus) {
				if (addressVo == null) {
					showShortToast(getResources().getString(
							R.string.shop_noaddress));
				} else {
					try {
						// Unparsable text leaves shopNum unchanged.
						shopNum = Integer.parseInt(shopNums.getText().toString());
					} catch (NumberFormatException e) { }
					// The count never goes below 1 through the minus button; a field that holds no
					// number keeps the last count.
					if (shopNum >= 2) {
						shopNums.setText(String.valueOf(--shopNum));
						getFreight(addressVo);
					}
				}
			} else if (id == R.id.tv_shop_plus) {
				if (addressVo == null) {
					showShortToast(getResources().getString(
							R.string.shop_noaddress));
				} else if (shopNum >= Integer.parseInt(goodsDetailsVo.nums)) {
					showShortToast("亲，该宝贝不能购买更多哦");
				} else {
					try {
						// An unparsable field sets shopNum to the stock count before the cap
						// check.
						shopNum = Integer.parseInt(shopNums.getText().toString().trim());
					} catch (Exception e) {
						shopNum = Integer.parseInt(goodsDetailsVo.nums);
					}
					// Increments when the count is under the cap, or when no restriction applies.
					// With restriction 5, available 2 and shopNum 2, the toast reports a limit of
					// 5 with 3 already bought. When available equals restriction, the difference
					// is 0 and the plain over-limit toast shows.
					if(shopNum < maxBuyNum || restriction <= 0){//开放限购的时候判断是否超出限购数
						shopNums.setText(String.valueOf(++shopNum));
						getFreight(addressVo);
					}else if(restriction - available > 0){
						showShortToast(String.format("宝贝限购%s件哦,您已经买了%s件了",restriction,(restriction - available)));
					}else{
						showShortToast("超出限购啦");
					}
				}
			} else if (id == R.id.submit) {
				// Only the exact text "0" is blocked here; any other text goes on to submitOrder.
				if(shopNums.getText().toString().trim().equals("0")){//避免EditText输入0
					showShortToast("请选择商品数量");
				}else{
					submitOrder();
				}
			} else if (id == R.id.submitorderform_kd) {
				Intent intent = new Intent(SubmitOrderFormActivity.this,
						AddressListActivity.class);
				if (addressVo != null) {
					// Passes the current address id when one is set, so the list opens with it
					// known.
					intent.putExtra("addressId", addressVo.getId());
				}
				intent.putExtra("orderSubmit", "submitOrder");

				startActivityForResult(intent, ISADDRESS);
				overridePendingTransition(R.anim.shop_push_left_in,
						R.anim.shop_push_left_out);
			} else if (id == R.id.rl_invoice_info) {// 发票信息
				// An invoice is offered only when cash is non-zero, or when the item is flash-sale
				// with a non-empty ms_price.
				if(TextUtil.isZeroOrNull(goodsDetailsVo.cash) && //判断是否有金额和是否秒杀,无法判断价格使用 TextUtils.isEmpty
						!(1 == goodsDetailsVo.is_ms && !TextUtils.isEmpty(goodsDetailsVo.ms_price))){
					showShortToast("仅现金购买的商品提供发票");
				} else {
					Intent intent2 = new Intent(
							SubmitOrderFormActivity.this,
							InvoiceActivity.class);
					intent2.putExtra("invoiceLookUp", invoiceLookUp);
					startActivityForResult(intent2, INVOICECODE);
				}
			} else if (id == R.id.ll_goods_list) {
				Bundle bundle = new Bundle();
				// Goods without properties take the current count into the first goods entry of
				// the freight reply, once a freight reply has filled freightVo with a list entry.
				if(TextUtils.isEmpty(propertyId) && TextUtils.isEmpty(propertyJson)
						&& freightVo != null && freightVo.getList() != null && !freightVo.getList().isEmpty()){//需要加上数量
					List<GoodsListVo> shopGoodsLists = freightVo.getList();
					shopGoodsLists.get(0).getGoods().get(0).setGoods_num(shopNum);
				}
				// freightVo goes into the bundle as it stands, which is null before any freight
				// reply has arrived.
				bundle.putSerializable("goodsList",freightVo);
				toActivity(ShopGoodsListActivity.class, bundle);
			}
		}

	};

	// 按键返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to cancelOrder; the repeat-count check keeps a held key from opening the
		// dialog several times.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			cancelOrder();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 提交之后的操作
	 */
	private void submitOrder() {
		if (!isSubmitOrder) {
			String address = tvAddress.getText().toString().trim();
			String connectName = tvAddressName.getText().toString().trim();
			String connectPhone = tvAddressPhone.getText().toString().trim();
			// Stock "0" stops the order before any request is made.
			if ("0".equals(goodsDetailsVo.nums)) { 
				showShortToast(getResources().getString(R.string.shop_kc_4)); //没有库存
				return;
			}
			// Only type "1" checks the address, and it blocks only when address, name and phone
			// are all empty.
			if ("1".equals(goodsDetailsVo.type)  //实物商品
					&& TextUtil.stringIsNull(address)
					&& TextUtil.stringIsNull(connectName)
					&& TextUtil.stringIsNull(connectPhone)) {
				showShortToast(getResources().getString(R.string.shop_noaddress));
				return;
			}
			
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在为您生成订单,请稍候...");
			dialog.show();
			String note = etNote.getText().toString();
			RequestParams params = new RequestParams();
			// Flash-sale orders use por 605 with no is_car; other orders use por 202 with is_car
			// "0".
			if (1 == goodsDetailsVo.is_ms) {
				params.addQueryStringParameter("por", "605");
			} else {
				params.addQueryStringParameter("por", "202");
				params.addQueryStringParameter("is_car", "0");
			}
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			params.addQueryStringParameter("user_name", Constants.userName);
			// The intent's nums is sent when there are properties (the count is fixed) or shopNum
			// is still 0; otherwise shopNum is sent.
			if(!TextUtils.isEmpty(propertyId) || !TextUtils.isEmpty(propertyJson) || shopNum == 0){
				goodsList.get(0).setGoods_num(nums);
			}else{
				goodsList.get(0).setGoods_num(String.valueOf(shopNum));
			}
			params.addQueryStringParameter("goods", JSON.toJSONString(goodsList)
							.toString());
			if (!TextUtils.isEmpty(address)) {
				params.addQueryStringParameter("address", address);
			}
			if (!TextUtils.isEmpty(connectName)) {
				params.addQueryStringParameter("connect_name", connectName);
			}
			if (!TextUtils.isEmpty(connectPhone)) {
				params.addQueryStringParameter("connect", connectPhone);
			}
			if (!TextUtils.isEmpty(msSign)) { // 秒杀签名
				params.addQueryStringParameter("ms_sign", msSign);
			}
			if (!TextUtils.isEmpty(mySign)) { // 订单签名
				params.addQueryStringParameter("my_sign", mySign);
			}
			
			params.addQueryStringParameter("order_time", String.valueOf(System.currentTimeMillis())); // 下单时间
			// 发票信息
			params.addQueryStringParameter("invoice_type", invoiceType);
			params.addQueryStringParameter("invoice_title", invoiceLookUp);
			params.addQueryStringParameter("invoice_category", goodsTypeName);
			params.addQueryStringParameter("rsa_yunfei", rsa_yunfei);
			if (TextUtils.isEmpty(note)) {
					note = "";
			}
			params.addQueryStringParameter("note", note);
			// generateSign receives the params filled so far, so it is added after every other
			// field.
			params.addQueryStringParameter("sign", SignUtil.generateSign(params));
			ApiDebugUtil.debug(params);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.store.example/app_v1.3.0/", params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
							LogUtils.i("请求路径"+this.getRequestUrl());
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							try {
								dialog.dismiss();
							} catch (Exception ignored) {}
							LogUtils.i(error.getMessage());
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								dialog.dismiss();
								String result = responseInfo.result;
								LogUtils.i("result>>>>"+result);
								if (!TextUtils.isEmpty(result)) {
									SubmitOrderVo submitOrderModel = JSON.parseObject(result, SubmitOrderVo.class);
									if(submitOrderModel == null){
										showShortToast(getResources().getString(R.string.shop_orderfailed));
									}else{
										// Code "0" marks the order submitted, broadcasts, lowers
										// the local stock by the intent's nums (stock "10" with
										// nums "2" leaves "8") and opens the pay screen. Codes 8,
										// 30, 26 and 98 each get a fixed message; any other code
										// shows the server's message.
										if ("0".equals(submitOrderModel.getCode())) { // 下单成功时code=0(成功)/8(被抢了)
											isSubmitOrder = true;
											sendBroad();
											if (TextUtil.stringIsNotNull(goodsDetailsVo.nums)) {
												int numsLeft = Integer.parseInt(goodsDetailsVo.nums)
														- Integer.parseInt(nums);
												goodsDetailsVo.nums = String.valueOf(numsLeft);
											}
											submitOrderVo = submitOrderModel;
											toPayfor();
										}else if("8".equals(submitOrderModel.getCode())){
											showShortToast("被抢光了...\n去看看其他商品吧");
										}else if("30".equals(submitOrderModel.getCode())){
											showShortToast("订单超时，请重新购买");
										}else if("26".equals(submitOrderModel.getCode())){
											showShortToast(getString(R.string.shop_xiangou));
										}else if("98".equals(submitOrderModel.getCode())){
											showShortToast("参数有误");
										}else{
											showShortToast(submitOrderModel.getMessage());
										}
									}
								}
							}catch (Exception e) {
								showShortToast(getString(R.string.shop_service_error));
							}
						}
					});
		}else {
			toPayfor();
		}
	}

	/**
	 * 跳转到支付页面
	 */
	private void toPayfor() {
		Intent intent = new Intent(this, PayforActivity.class);
		intent.putExtra("orderNum", submitOrderVo.getOrder_num());
		intent.putExtra("is_act", submitOrderVo.getIs_act());
		intent.putExtra("totalPrice", shopDetailTotalPrice.getText().toString()
				.trim().substring(3));
		intent.putExtra("payType", payType);
		startActivity(intent);
		overridePendingTransition(R.anim.shop_push_left_in,
				R.anim.shop_push_left_out);
		// The screen is finished once the pay screen has been started.
		finish();
	}

	private void sendBroad() {
		Intent intent = new Intent();
		// The same action is sent after a successful order and when a flash-sale cancel begins.
		intent.setAction("com.pridenix.action.submit.order.success");
		sendBroadcast(intent);
	}

	// 重写onActivityResult，达到刷新效果
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		 // The address screen's result is recognized by resultCode ISADDRESS alone; the request
		 // code is not checked for it.
		 if(ISADDRESS==resultCode){
			 if(resultIntent!=null){
				 addressVo = (AddressVo) resultIntent.getSerializableExtra("address");
				 setDefAddress(addressVo);
			 }
		 }else if (INVOICECODE == requestCode && requestCode == resultCode) {//发票
			 if(resultIntent != null){
				 invoiceType = resultIntent.getStringExtra("invoiceType");
				 invoiceLookUp = resultIntent.getStringExtra("invoiceLookUp");
				 goodsTypeName = resultIntent.getStringExtra("goodsTypeName");
				 tvInvoicein.setText(String.valueOf(invoiceLookUp));
			 }else{
				 tvInvoicein.setText("不开发票");
			 }
		 }
	}

	/**
	 * 获取运费
	 */
	private void getFreight(AddressVo address) {
		// A quantity field that holds no whole number (cleared, or too large) keeps the last count.
		try {
			// This runs before each freight request, so shopNum follows the field whenever freight
			// is refreshed.
			shopNum = Integer.parseInt(shopNums.getText().toString());
		} catch (NumberFormatException e) { }
		final ProgressDialog dialog = new ProgressDialog(this);
		try {
			// A failure to show the progress dialog is ignored, and the request still goes out.
			dialog.show();
		} catch (Exception e) {}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("por", "107");
		// Flash-sale freight adds is_act "1" and the item's act_id.
		if (1 == goodsDetailsVo.is_ms) {//秒杀
			params.addQueryStringParameter("is_act", "1");
			params.addQueryStringParameter("act_id", goodsDetailsVo.act_id);
		}
		// Without properties, goods_num is shopNum (for example, 3 gives "3"); with either
		// property field set, it is the intent's nums.
		if(TextUtils.isEmpty(propertyId) && TextUtils.isEmpty(propertyJson)){
			goodsList.get(0).setGoods_num(String.valueOf(shopNum));
		}else{
			goodsList.get(0).setGoods_num(nums);
		}
		params.addQueryStringParameter("goods", JSON.toJSONString(goodsList).toString());
		// Only the area is sent; it is empty when no address is known.
		params.addQueryStringParameter("address", address == null||address.getArea() == null ? "" : address.getArea());
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));	
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(">>>>>>>>>>>>>URL==="+this.getRequestUrl());
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							dialog.dismiss();
						} catch (Exception ignored) {}
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The background view is hidden on any successful response, before the
						// body is checked.
						findViewById(R.id.view_bg).setVisibility(View.GONE);
						try {
							dialog.dismiss();
							String result = responseInfo.result;
							LogUtils.i(">>>>>>>>>>>>>>result=" + result);
							if (!TextUtils.isEmpty(result)) {
								// freightVo is replaced even when the code is not "0", so the
								// goods-list screen receives whatever came back last.
								freightVo = JSON.parseObject(result, FreightVo.class);
								if ("0".equals(freightVo.getCode())) { // 获取运费成功
									if(!TextUtils.isEmpty(freightVo.getRsa_freight())){
										rsa_yunfei = freightVo.getRsa_freight();
									}
									//运费判断
									double totalFreight = 0;
									if(!TextUtil.isZeroOrNull(freightVo.getTotalFreight())){
										totalFreight = Double.parseDouble(freightVo.getTotalFreight());
									}
									// For example, freight "8" shows "8.00元"; zero or missing
									// freight shows "包邮".
									if(totalFreight > 0){
										tvFreight.setText(String.format("%.2f元", totalFreight));
									}else{
										tvFreight.setText("包邮");
									}
									// Both property fields must be non-empty here for nums to
									// replace shopNum; the request above switched to nums when
									// either one was set.
									if(!TextUtils.isEmpty(propertyId) && !TextUtils.isEmpty(propertyJson)){
										shopNum = Integer.parseInt(nums);
									}
									if (1 == goodsDetailsVo.is_ms) {//秒杀
										// For example, 2 × ms_price "19.9" plus freight "8" shows
										// "合计:￥47.80".
										double totalPrice = shopNum * Double.parseDouble(goodsDetailsVo.ms_price);
										if(!TextUtil.isZeroOrNull(freightVo.getTotalFreight())){//存在运费
											totalPrice += Double.parseDouble(freightVo.getTotalFreight());
										}
										payType = 1;// 现金支付
										shopDetailTotalPrice.setText("合计:" + String.format("￥%.2f", totalPrice));
									} else {
										int totalScores = 0;
										double totalPrice = 0;
										if ((TextUtil.isZeroOrNull(goodsDetailsVo.price)) && 
												!TextUtil.isZeroOrNull(goodsDetailsVo.cash)) { // 只存在现金
											// For example, 3 × cash "12" plus freight "8" gives
											// ￥44.00.
											totalPrice = shopNum * Double.parseDouble(goodsDetailsVo.cash);
											if(!TextUtil.isZeroOrNull(freightVo.getTotalFreight())){//存在运费
												totalPrice += Double.parseDouble(freightVo.getTotalFreight());
											}
											shopDetailTotalPrice.setText("合计:" + String.format("￥%.2f", totalPrice));
											payType = 1;
										} else if (TextUtil.isZeroOrNull(goodsDetailsVo.cash) && //只有积分
												!TextUtil.isZeroOrNull(goodsDetailsVo.price) && 
												TextUtil.isZeroOrNull(freightVo.getTotalFreight())) {
											totalScores = shopNum * Integer.parseInt(goodsDetailsVo.price);
											shopDetailTotalPrice.setText("合计:"+ String.format("%s%s", totalScores, getString(R.string.score_unit)));
											payType = 2;
										} else {//现金加积分
											totalPrice = shopNum * Double.parseDouble(goodsDetailsVo.cash);
											if(!TextUtil.isZeroOrNull(freightVo.getTotalFreight())){//存在运费
												totalPrice += Double.parseDouble(freightVo.getTotalFreight());
											}
											// Points are the count times the integer price; a
											// price that is not a whole number throws and ends in
											// the service-error toast below.
											totalScores = shopNum * Integer.parseInt(goodsDetailsVo.price);
											shopDetailTotalPrice.setText("合计:"+ String.format("￥%.2f+%s%s", totalPrice,totalScores, getString(R.string.score_unit)));
											payType = 1;
										}
									}
								} else {
									showShortToast("获取运费失败");
								}
							}
						} catch (Exception e) {
							showShortToast(getString(R.string.shop_service_error));
						}
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared static fields, so the next instance starts from 0.
		oldposition = 0;
		invoicePosition = 0;
		isPersonalOrCompany = 0;
	}
}
