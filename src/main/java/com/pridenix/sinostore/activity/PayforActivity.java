/*
 * Confirms and submits payment for an order passed in by intent, then routes the server's answer
 * to one of three payment paths. initData reads the int extra "payType" and either shows the
 * method checkboxes with payType preset to 1, or hides them and enables submit for points payment.
 * payfor posts a signed request; on code "0" it runs the Alipay PayTask on a worker thread,
 * completes points payment at once, or calls UmpayQuickPay, whose result returns through
 * onActivityResult. Each success path broadcasts the pay-success action, opens
 * PayForSuccessActivity with goodsName and goodsImg, and finishes. Back and the title button first
 * ask for confirmation.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.ParforVo;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.Result;
import com.pridenix.sinostore.utils.SignUtil;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

/**
 * 订单支付页面
 */
public class PayforActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView btnPayFor;    //提交付款
	private CheckBox cbAliPay,cbjiejikaPay,cbxinyongkaPay;        //支付宝支付方式 
	private LinearLayout llPayMethod;
	private TextView tvTotalPrice;
	
	private String orderNum;    //生成订单编号
	private String totalPrice;     //付款金额
	private String storeName;    //所在商家
	private String is_act; //订单类型
	/**
	 * Read from the intent extra "payType", not from a checkbox. Values 1 and 2 select the layout
	 * in initData; a missing extra (0) or any other value reaches the default toast.
	 */
	private int scoreOrMoney;    //支付方式: 1：现金支付 2：积分支付
	/**
	 * Sent as pay_type and used to choose the branch after a code "0" reply. onCheckedChanged
	 * rewrites it. Unchecking a box clears only the button's clickable state, not this field.
	 */
	private int payType = 0;      //支付方式: 1：支付宝, 2: 积分，3：银联 (默认:0--选择)
	private static String goodsImg;  //图片链接
	private String goodsName;     //商品名称
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_payfor);
		titleView.setText("确认支付");
		initView();
		initData();
	}
	
	private void initView(){
		btnPayFor = (TextView)getViewById(R.id.btn_payfor);
		cbAliPay = (CheckBox)getViewById(R.id.cb_alipay);
		cbjiejikaPay = (CheckBox)getViewById(R.id.cb_jiejika);
		cbxinyongkaPay = (CheckBox)getViewById(R.id.cb_xinyongka);
		llPayMethod = (LinearLayout)getViewById(R.id.ll_pay_method);
		tvTotalPrice = (TextView)getViewById(R.id.tv_totalPrice);
		
		btnPayFor.setOnClickListener(this);
		templateButtonLeft.setOnClickListener(this);
		
		cbAliPay.setOnCheckedChangeListener(this);
		cbjiejikaPay.setOnCheckedChangeListener(this);
		cbxinyongkaPay.setOnCheckedChangeListener(this);
		// setOnClickListener above makes the view clickable, so this call must follow it. After
		// this, only a checked box or points mode (case 2) makes submit clickable again.
		btnPayFor.setClickable(false);
		llPayMethod.setVisibility(View.INVISIBLE);
	}
	
	private void initData(){
		storeName = getIntent().getStringExtra("shop_name");
		orderNum = getIntent().getStringExtra("orderNum");
		scoreOrMoney = getIntent().getIntExtra("payType", 0);
		totalPrice = getIntent().getStringExtra("totalPrice");
		is_act = getIntent().getStringExtra("is_act");
		goodsName = getIntent().getStringExtra("goodsName");
		goodsImg = getIntent().getStringExtra("goodsImg");
		
		tvTotalPrice.setText(totalPrice);
		// An empty or missing order number closes the screen after two seconds. The rest of
		// initData still runs during that delay.
		if (TextUtils.isEmpty(orderNum)) {
			showShortToast("订单支付失败");
			final Handler h  = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 2*1000);
		}
		// Case 1 only reveals the method list. payType is already 1, but the button stays
		// non-clickable until a box is checked. Case 2 needs no choice, so the button is enabled
		// at once. Any other value leaves payType 0 and the button disabled.
		switch (scoreOrMoney) {
		// 只能选择支付宝支付
		case 1:
			llPayMethod.setVisibility(View.VISIBLE);
			payType = 1;
			break;
		// 积分支付
		case 2:
			llPayMethod.setVisibility(View.INVISIBLE);
			payType = 2;

			btnPayFor.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_mall_content_btn_selected_2));
			btnPayFor.setTextColor(getResources().getColor(R.color.shop_white));
			btnPayFor.setClickable(true);
			break;
			//错误/默认
		default:
			showShortToast("选取支付方式失败，请前往我的订单中重新支付");
			break;
		}
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_payfor) {
			if(payType == 0){
				showShortToast("请选择支付方式");
			}else{
				payfor();
			}
		} else if (id == R.id.shop_title_but_left) {
			cancelOrder();
		}

	}
	
	/**
	 * Non-null once an Alipay call has started, and pay() starts a thread only while it is null.
	 * mHandler clears it on a failure status or an unknown message, but not on success or "8000".
	 * After "8000", later pay() calls start nothing.
	 */
	private Thread payThread;
	private void cancelOrder(){//点击返回按钮以及手机返回键后的处理
		final SweetAlertDialog alertDialog = new SweetAlertDialog(PayforActivity.this);
		alertDialog.showCancelButton(true);
		alertDialog.setTitleText("确认放弃支付？");
		alertDialog.setContentText("");
		alertDialog.setCancelText("取消");
		alertDialog.setConfirmText("确定");
		// The dialog is dismissed before finish() so it is not left attached to the closing
		// activity.
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						alertDialog.dismiss();
						finish();
					}
				});
		alertDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键，pop.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			cancelOrder();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	public static final String PARTNER = "";
	public static final String SELLER = "";
	public static final String RSA_PRIVATE = "";
	public static final String RSA_PUBLIC = "";
	/**
	 * Used as msg.what. pay() posts SDK_PAY_FLAG with the SDK's raw result string as obj.
	 */
	private static final int SDK_PAY_FLAG = 1;	
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there. This lets the pay
	 * thread's result show toasts and start activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Result parses the raw SDK string; only its resultStatus is read here.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					showShortToast("支付成功");
					Intent intent = new Intent(PayforActivity.this, PayForSuccessActivity.class);
					intent.putExtra("goodsName",goodsName);
					intent.putExtra("goodsImg", goodsImg);
					startActivity(intent);
					overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
					finish();
					// The broadcast is sent after finish(). finish only schedules the close, so
					// this line still runs.
					sendBroadcast(new Intent("com.pridenix.action.pay.success"));
				} else {
					
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						showShortToast("支付结果确认中");

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						showShortToast("支付失败");
						payThread = null;
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				showShortToast("检查结果为：" + msg.obj);
				break;
			}
			default:
				payThread = null;
				break;
			}
		};
	};

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(final String orderInfo) {
		// PayTask.pay blocks until the SDK returns. It therefore runs off the main thread and
		// hands its result to mHandler instead of touching views.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayforActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(orderInfo);
				// 获取到SDK支付后的返回结果
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		if (payThread == null) {
			payThread = new Thread(payRunnable);
			payThread.start();
		}
	}
	
	
	
	private void payfor() {
		final ProgressDialog dialog = new ProgressDialog(PayforActivity.this);
		dialog.setMessage("正在加载请稍候...");
		try {
			dialog.show();
		} catch (Exception e1) {
		}
		HttpUtils client = new HttpUtils();
		RequestParams params = new RequestParams();
	
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("por", "204");
		params.addQueryStringParameter("is_act", is_act);
		params.addQueryStringParameter("order_num", orderNum);
		params.addQueryStringParameter("user_id",  Constants.userCenterId);
		params.addQueryStringParameter("pay_type",  String.valueOf(payType));  //支付方式： 1：支付宝, 2: 积分，3：银联
		// sign is added last, so SignUtil.generateSign receives params with every other parameter
		// already in it.
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));

		ApiDebugUtil.debug(params);
		client.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i("RESULT ===" + getRequestUrl());
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showShortToast("订单支付失败");
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				LogUtils.i(">>>>>>" + arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				final String result = responseInfo.result;
				LogUtils.e("result==" + result);
				// After the dialog is dismissed, an empty body ends with nothing shown. A body
				// that parses to null also returns silently, while a parse exception shows the
				// maintenance toast.
				if (!TextUtils.isEmpty(result)) {
					ParforVo obj = null;
					try {
						obj = JSON.parseObject(result, ParforVo.class);
						if (obj == null)
							return;
					} catch (Exception e) {
						e.printStackTrace();
						showShortToast("系统正在维护中");
						return;
					}
					// Code "0" dispatches on payType: 1 passes getOrderInfor() to pay(), 2
					// completes at once, and 3 starts the quick-pay call with getTrade_no(). Code
					// "30" shows the closed-order toast, then after two seconds opens the order
					// list and finishes. "27" shows the outofcash string; any other code shows the
					// server's message.
					if ("0".equals(obj.getCode())) {
						if(payType == 1){// 支付宝支付 
							pay(obj.getOrderInfor());
						}else if(payType == 2){  // 积分支付
							// On this path the broadcast is sent before the success screen opens,
							// unlike the Alipay handler.
							sendBroadcast(new Intent("com.pridenix.action.pay.success"));
							showShortToast("支付成功");
							Intent intent = new Intent(PayforActivity.this, PayForSuccessActivity.class);
							intent.putExtra("goodsName",goodsName);
							intent.putExtra("goodsImg", goodsImg);
							startActivity(intent);
							overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
							finish();
						}else if(payType == 3){//银联支付
							// UMPAYTYPE comes from the last checked box: 0 for cbjiejikaPay, 1 for
							// cbxinyongkaPay. The final argument 1 equals REQUESTCODE, the only
							// request code onActivityResult handles.
							UmpayQuickPay.requestPayWithBind(PayforActivity.this, obj.getTrade_no(), null, String.valueOf(UMPAYTYPE), null, new UmpPayInfoBean(), 1);
						}
					} else if ("30".equals(obj.getCode())) {
						showShortToast("支付超时，订单已被关闭");
						final Handler h  = new Handler();
						h.postDelayed(new Runnable() {
							@Override
							public void run() {
								toActivity(OrderListActivity.class, null);
								finish();
							}
						}, 2*1000);
					} else if ("27".equals(obj.getCode())) {
						showShortToast(getString(R.string.outofcash));
					}else {
						showShortToast(obj.getMessage());
					}
				}
			}
		});
	}
	
	private static final String UMPAY_SUCCESS = "0000";
	private static final String UMPAY_CANCEL = "1001";
	public static final int REQUESTCODE = 0x01;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are not passed to super. "0000" completes like the
		// other success paths and "1001" reports cancellation. Any other value, including a
		// missing extra, reports failure.
		if(requestCode == REQUESTCODE){
			String umpresultCode = data.getStringExtra("umpResultCode");
			if (UMPAY_SUCCESS.equals(umpresultCode)) {
				showShortToast("支付成功");
				sendBroadcast(new Intent("com.pridenix.action.pay.success"));
				Intent intent = new Intent(PayforActivity.this, PayForSuccessActivity.class);
				intent.putExtra("goodsName",goodsName);
				intent.putExtra("goodsImg", goodsImg);
				startActivity(intent);
				overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
				finish();
			}else if(UMPAY_CANCEL.equals(umpresultCode)){
				showShortToast("取消支付");
			}else{
				showShortToast("支付失败");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private int UMPAYTYPE = 0 ;
	/**
	 * Keeps at most one box checked. Checking a box unchecks the others; each box that actually
	 * changes fires this method again with isChecked false, which disables submit. The outer call
	 * reaches the final branch after those nested calls and re-enables submit because its own box
	 * is checked. Example: cbAliPay is checked and the user taps cbjiejikaPay. The nested call for
	 * cbAliPay disables the button, then the outer call sets payType 3 and UMPAYTYPE 0 and enables
	 * it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.cb_alipay) {
			if(cbAliPay.isChecked()){
				payType = 1;
				cbxinyongkaPay.setChecked(false);
				cbjiejikaPay.setChecked(false);
			}
		} else if (id == R.id.cb_jiejika) {
			if(cbjiejikaPay.isChecked()){
				payType = 3;
				cbAliPay.setChecked(false);
				cbxinyongkaPay.setChecked(false);
				UMPAYTYPE = 0 ;
			}
		} else if (id == R.id.cb_xinyongka) {
			if(cbxinyongkaPay.isChecked()){
				payType = 3;
				cbAliPay.setChecked(false);
				cbjiejikaPay.setChecked(false);
				UMPAYTYPE = 1 ;
			}
		}
		// Unchecking the selected box leaves none checked, so submit is disabled while payType
		// keeps its last value.
		if (buttonView.isChecked()) {
			btnPayFor.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_mall_content_btn_selected_2));
			btnPayFor.setTextColor(getResources().getColor(R.color.shop_white));
			btnPayFor.setClickable(true);
		} else {
			btnPayFor.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_mall_content_btn_normal_2));
			btnPayFor.setTextColor(getResources().getColor(R.color.shop_textBlack));
			btnPayFor.setClickable(false);
		}
	}
}
