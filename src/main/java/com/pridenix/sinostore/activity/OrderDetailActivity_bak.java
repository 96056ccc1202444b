/*
 * Shows the details of one order. It reads the order number from the launching intent, fetches the
 * order as JSON over HTTP, and fills in the header, the goods rows, shipping, invoice and totals.
 * The order's status code decides which of three action buttons appear and what they say, and one
 * click listener then acts on the button's text. Order operations go through OrderManager, whose
 * callbacks redraw the buttons and post messages to OrderListActivity.handler when it exists. The
 * customer-service number is cached in Constants.serviceTel, and the refund and service dialogs
 * are built only after it is loaded; a receiver registered in onCreate and removed in onDestroy
 * moves the order to status 2 on a pay-success broadcast.
 */
package com.pridenix.sinostore.activity;

import com.ab.util.AbAppUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.InvoiceVo;
import com.pridenix.sinostore.bean.OrderDetailsVo;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.bean.ServiceTelVo;
import com.pridenix.sinostore.dialog.RefundDialog;
import com.pridenix.sinostore.dialog.ShopDialogStyle3;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.service.OrderManager;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.TextUtil;
import com.pridenix.sinostore.utils.TimeUtil;

import java.util.List;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity_bak  extends BaseActivity implements RefundDialog.Listener{

	/**
	 * llBtnZone holds the three action buttons and is hidden for statuses 6 and 9; llLastTime
	 * shows the automatic-receipt time and is visible only for status 3.
	 */
	private LinearLayout llBtnZone,llLastTime;

	/**商品列表*/
	private LinearLayout llGoods;
	private TextView tvIndentNum;// 订单编号
	private TextView tvStatus;// 订单状态
	private TextView tvTotalPrice;// 总价
	private TextView tvBuyTime;// 购买时间
	private TextView tvDelivery;// 配送方式
	private TextView tvExpressName, tvWaybillNum;// 物流公司,物流单号
	private TextView tvNote;//订单备注
	private TextView tvConnectName;// 收货人
	private TextView tvConnect;// 联系电话
	private TextView tvAddress;// 地址
	private TextView tvFreight;// 运费
	private TextView tvInvoice;// 发票内容
	private TextView tvLastTime;//最后收货时间
	
	private BitmapUtils bitmapUtils;
	/**
	 * Parsed detail response, set in loadData's success callback; setView, initStatus, the button
	 * actions, the receiver and onActivityResult all read it, so they need an order to have
	 * loaded.
	 */
	private OrderDetailsVo orderDetailsVo;

	private ProgressDialog progressDialog;
	private SweetAlertDialog sweetAlertDialog;
	private ShopDialogStyle3 serviceDialog;

	/**
	 * Taken from the "order_num" extra and sent with every detail request, so a retry from the
	 * no-network view fetches the same order.
	 */
	private String order_num;

	/**
	 * Set in setView: 2 only when points are spent and cash plus freight is zero, otherwise 1;
	 * passed on to PayforActivity.
	 */
	private int payType;//1.现金,2.积分
	/**
	 * Formatted total shown on screen and passed unchanged to the payment screen as "totalPrice".
	 */
	private String totalPrice;

	/**广播接收器*/
	private MyBroadcastReceive receiver;
	private IntentFilter filter;
	View goodsInfoLayout;
	
	/**
	 * Created by initRefundDialog only after the service number is known; both refund and
	 * after-sale clicks show it.
	 */
	RefundDialog refundDialog;
	
	/**
	 * Placeholder shown when the network is down or the detail request fails; tapping it calls
	 * loadData again.
	 */
	private View noNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText("订单详情");
		titleRightText.setText("联系客服");
		titleRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		setContentView(R.layout.shop_activity_order_detail);
		order_num = getIntent().getStringExtra("order_num");
		sweetAlertDialog = new SweetAlertDialog(this);
		progressDialog = new ProgressDialog(this);
		bitmapUtils = BitmapHelp.getBitmapUtils(this);

		initView();
		addListener();
		// The detail request and the service-number request run independently, and either may
		// finish first.
		loadData();
		loadTelNum();

		/**广播接收器*/
		filter = new IntentFilter("com.pridenix.action.pay.success");
		receiver = new MyBroadcastReceive();
		registerReceiver(receiver, filter);
	}
	
	private void addListener(){
		// The retry listener is attached once here, and each tap makes a fresh detail request.
		noNetwork.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 loadData();
			}
		});
	}

	/**加载控件*/
	private void initView() {
		goodsInfoLayout = findViewById(R.id.goodsInfoLayout);
		tvFreight = (TextView) findViewById(R.id.freight);
		tvTotalPrice = (TextView) findViewById(R.id.totalprice);

		tvIndentNum = (TextView) findViewById(R.id.indentNum);
		tvStatus = (TextView) findViewById(R.id.indent_state);
		tvBuyTime = (TextView) findViewById(R.id.convert_date);
		tvDelivery = (TextView) findViewById(R.id.convert_method);
		tvExpressName = (TextView) findViewById(R.id.express_name);
		tvWaybillNum = (TextView) findViewById(R.id.waybill_num);
		tvNote = (TextView) findViewById(R.id.note);
		llLastTime =  (LinearLayout)findViewById(R.id.ll_lasttime);
		llGoods = (LinearLayout) findViewById(R.id.ll_goods);
		tvInvoice = (TextView) findViewById(R.id.invoice_title);
		tvLastTime = (TextView)findViewById(R.id.tv_lasttime);

		// The three buttons are declared further down the class but looked up here with the other
		// views, before initStatus uses them.
		tvBtn1 = (TextView) findViewById(R.id.tv_btn1);
		tvBtn2 = (TextView) findViewById(R.id.tv_btn2);
		tvBtn3 = (TextView) findViewById(R.id.tv_btn3);

		tvConnectName = (TextView) findViewById(R.id.tv_connect_name);
		tvConnect = (TextView) findViewById(R.id.tv_connect);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		
		llBtnZone = (LinearLayout)findViewById(R.id.llBtnZone);
		
		noNetwork = findViewById(R.id.no_network);
	}

	/**显示数据*/
	private void setView() {
		
		// Only response code "0" renders, so for any other code mainBody stays as loadData left
		// it, INVISIBLE.
		if(!"0".equals(orderDetailsVo.getCode())){
			return;
		}
		// The host from the response is put in front of every goods image path below.
		Constants.PIC_HOST = orderDetailsVo.getHost();
		mainBody.setVisibility(View.VISIBLE);
		InvoiceVo invoice = orderDetailsVo.getInvoice();
		List<Goods> goods = orderDetailsVo.getGoods();

		tvIndentNum.setText("订单编号："+orderDetailsVo.getOrder_num());
		initStatus();
		
		tvBuyTime.setText("购买日期："+TimeUtil.dataFormat(orderDetailsVo.getCreate_time(), "yyyy年MM月dd日"));
		// Freight is parsed as a double, so "8" shows as "快递  ￥8.00"; Double.parseDouble throws if
		// the value is null or not a number.
		tvDelivery.setText(String.format("快递  ￥%.2f", Double.parseDouble(orderDetailsVo.getFreight())));

		if (TextUtils.isEmpty(orderDetailsVo.getExpress_name())) {
			tvExpressName.setText("暂无");
		} else {
			tvExpressName.setText(orderDetailsVo.getExpress_name());
		}
		if (TextUtils.isEmpty(orderDetailsVo.getWaybill_num())) {
			tvWaybillNum.setText("暂无");
		} else {
			tvWaybillNum.setText(orderDetailsVo.getWaybill_num());
		}

		// The invoice object is read without a check, so the response has to include it; an empty
		// title shows "暂无".
		if (TextUtils.isEmpty(invoice.getInvoice_title())) {
			tvInvoice.setText("暂无");
		} else {
			tvInvoice.setText(invoice.getInvoice_title());
		}
		
		tvConnectName.setText(orderDetailsVo.getConnect_name());
		tvConnect.setText(orderDetailsVo.getConnect());
		tvAddress.setText(orderDetailsVo.getAddress());

		if (goods.size() > 0) {
			// Each goods item gets its own inflated row, which is appended to llGoods in response
			// order.
			for (int i = 0; i < goods.size(); i++) {
				final Goods goodsVo = goods.get(i);

				View vGood = LayoutInflater.from(this).inflate(
						R.layout.shop_item_order_details_goods, null);

				ImageView ivPic = (ImageView) vGood.findViewById(R.id.iv_pic);
				TextView tvName = (TextView) vGood.findViewById(R.id.tv_name);
				TextView tvPrice = (TextView) vGood
						.findViewById(R.id.tv_price);
				TextView tvNum = (TextView) vGood.findViewById(R.id.tv_num);

				bitmapUtils.display(ivPic, Constants.PIC_HOST+ goodsVo.getImg_url());
				tvName.setText(goodsVo.getName());
				// When spending is null or zero, spending becomes 0 so the formats below can print
				// it.
				Double spending = TextUtil.isZeroOrNull(goodsVo.getSpending()) ? 0 : Double.parseDouble(goodsVo.getSpending());
				// Cash only: spending "0" and cash "12.5" gives "￥12.50". Points only: spending
				// "300" and cash "0" gives "300" plus the score unit. Otherwise both show, for
				// example "￥12.50+300" plus the unit.
				if (TextUtil.isZeroOrNull(goodsVo.getSpending())
						&& !TextUtil.isZeroOrNull(goodsVo.getCash_spend())) {
					tvPrice.setText(String.format(
							"￥%.2f",
							Double.parseDouble(goodsVo.getCash_spend())));
				} else if (!TextUtil.isZeroOrNull(goodsVo.getSpending())
						&& TextUtil.isZeroOrNull(goodsVo.getCash_spend())) {
					tvPrice.setText(String.format("%.0f%s", spending,
							getString(R.string.score_unit)));
				} else {
					tvPrice.setText(String.format("￥%.2f+%.0f%s", Double.parseDouble(goodsVo.getCash_spend()), spending, getString(R.string.score_unit)));
				}
				tvNum.setText(String.format("x%s", goodsVo.getGoods_nums()));

				llGoods.addView(vGood);
				
				// goodsVo is final, so each row's listener opens GoodsDetailActivity with its own
				// goods_id.
				vGood.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("goodsId", goodsVo.getGoods_id());
						toActivity(GoodsDetailActivity.class, bundle);
					}
				});
			}
		}

		tvFreight.setText(String.format("￥%.2f", Double.parseDouble(orderDetailsVo.getFreight())));
		
		// The cash total includes freight: cash_pay_total "20" plus freight "8" gives price 28.
		Double price = Double.parseDouble(orderDetailsVo.getCash_pay_total())+Double.parseDouble(orderDetailsVo.getFreight());
		Double spendingTotal = Double.parseDouble(orderDetailsVo.getSpending_total());
		
		// Spending "0" with price 28 gives payType 1 and "￥28.00". Spending "500" with price 0
		// gives payType 2 and "500" plus the unit. Spending 500 with price 28, or both zero, falls
		// to the last branch: payType 1 and "￥28.00+500" or "￥0.00+0" with the unit.
		if (TextUtil.isZeroOrNull(orderDetailsVo.getSpending_total()) && 0 != price) {
			payType = 1;
			totalPrice = String.format("￥%.2f", price);
		} else if (!TextUtil.isZeroOrNull(orderDetailsVo.getSpending_total()) && 0 == price) {
			payType = 2;
			totalPrice = String.format("%.0f%s", spendingTotal, getString(R.string.score_unit));
		} else {
			payType = 1;
			totalPrice = String.format("￥%.2f+%.0f%s", price, spendingTotal, getString(R.string.score_unit));
		}
		tvTotalPrice.setText(totalPrice);
		if(TextUtils.isEmpty(orderDetailsVo.getNote())) {
			tvNote.setText("暂无");
		}else {
			tvNote.setText(orderDetailsVo.getNote());
		}
	}

	/** 初始化状态设置 及按钮 */
	private void initStatus() {
		// Everything is hidden first so buttons and the receipt-time row from an earlier status do
		// not stay visible when initStatus is called again after a state change.
		tvBtn1.setVisibility(View.GONE);
		tvBtn2.setVisibility(View.GONE);
		tvBtn3.setVisibility(View.GONE);
		llLastTime.setVisibility(View.GONE);
		llBtnZone.setVisibility(View.VISIBLE);
		
		String status = "";
		// The status string must parse as an integer. An unknown code hits default, which leaves
		// the status text empty and all three buttons hidden while the button zone stays visible.
		switch (Integer.parseInt(orderDetailsVo.getStatus())) {
		case 1:// 待付款：可以对订单进行付款、取消订单。
			status = "待付款";
			tvBtn2.setText("取消订单");
			tvBtn3.setText("立即付款");
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 2:// 待发货：可以对订单进行退款。
			status = "待发货";
			tvBtn2.setText("申请退款");
			tvBtn2.setVisibility(View.VISIBLE);
			break;
		case 3:// 待收货：可以对订单进行退款、确认收货。
			status = "待收货";
			tvBtn2.setText("申请退款");
			tvBtn3.setText("确认收货");
			tvLastTime.setText("自动确认收货时间："+orderDetailsVo.getEnd_receipt());
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			llLastTime.setVisibility(View.VISIBLE);
			break;
		case 4:// 待评价：可以对订单进行申请售后、评价、删除订单。
			status = "待评价";
			tvBtn1.setText("申请售后");
			tvBtn2.setText("删除订单");
			tvBtn3.setText("评价");
			tvBtn1.setVisibility(View.VISIBLE);
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 5:// 已完成：可以对订单进行申请售后、删除订单。
			status = "已完成";
			tvBtn1.setText("申请售后");
			tvBtn2.setText("删除订单");
			tvBtn1.setVisibility(View.VISIBLE);
			tvBtn2.setVisibility(View.VISIBLE);
			break;
		case 6:// 已取消：隐藏按钮区
			status = "已取消";
			llBtnZone.setVisibility(View.GONE);
			break;
		case 7:// 已过期：可以对订单进行申请退款、删除订单。
			status = "已过期";
			tvBtn2.setText("申请退款");
			tvBtn3.setText("删除订单");
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 8:// 已关闭：可以对订单进行删除订单。
			status = "已关闭";
			tvBtn2.setText("删除订单");
			tvBtn2.setVisibility(View.VISIBLE);
			break;
		case 9:// 异常订单：隐藏按钮区
			status = "异常订单";
			llBtnZone.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		tvStatus.setText(status);
		
		// A new listener is made on each call and replaces the earlier one on all three buttons.
		MyClickListener clickListener = new MyClickListener();
		tvBtn1.setOnClickListener(clickListener);
		tvBtn2.setOnClickListener(clickListener);
		tvBtn3.setOnClickListener(clickListener);
	}

	/**
	 * The label set in initStatus is also the action key in MyClickListener, so any label change
	 * must be matched by the strings compared there.
	 */
	private TextView tvBtn1, tvBtn2, tvBtn3;

	/**
	 * Every click arrives in onAVClick, and the clicked view is cast to TextView to read its
	 * label.
	 */
	private class MyClickListener extends OnAntiViolenceClickListener {
		@Override
		public void onAVClick(View view) {
			TextView tvBtn = (TextView) view;
			String text = tvBtn.getText().toString();
			// The branches compare the visible text with the labels set in initStatus. Cancel,
			// confirm-receipt and delete first ask for confirmation in the shared
			// sweetAlertDialog, whose title and confirm action are replaced on each use.
			if ("取消订单".equals(text)) {
				
				sweetAlertDialog.setTitleText("确定要取消订单吗?")
						.setCancelText("取消").showCancelButton(true)
						.setConfirmText("确定")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								cancelOrder();
							}
						}).show();
			} else if ("立即付款".equals(text)) {
				gotoPay();
			} else if ("申请退款".equals(text)) {// 拨打客服电话
				// The refund dialog shows only once a service number is known; both branches of
				// loadTelNum create the dialog when they set or find the number.
				if (TextUtil.stringIsNotNull(Constants.serviceTel)) {
					refundDialog.show();
				}
			} else if ("确认收货".equals(text)) {
				
				sweetAlertDialog.setTitleText("为确保商品准确送到您手中\n亲，您真的收到商品了吗").setCancelText("取消")
						.showCancelButton(true).setConfirmText("确定")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								confirmGoodsReceive();
							}
						}).show();
			} else if ("申请售后".equals(text)) {
				if (TextUtil.stringIsNotNull(Constants.serviceTel)) {
					refundDialog.show();
				}
			} else if ("删除订单".equals(text)) {
				
				sweetAlertDialog.setTitleText("确定要删除订单吗")
						.setCancelText("取消").showCancelButton(true)
						.setConfirmText("确定")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								deleteOrder();
							}
						}).show();
			} else if ("评价".equals(text)) {
				addComment();
			}
		}
	}

	/**取消订单*/
	private void cancelOrder() {
		// This local dialog hides the field of the same name, so this request has its own progress
		// indicator.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		OrderManager orderManager = new OrderManager();
		orderManager.setCallBack(new OrderManager.OrderOperationCallBack() {

			@Override
			public void onSuccess(BaseVo baseVo) {
				// Redraws the buttons from the current value of orderDetailsVo's status.
				initStatus();
				try {
					// The order's status integer is sent as the message's what value; errors here
					// are only printed.
					int status = Integer.valueOf(orderDetailsVo.getStatus());
					if (OrderListActivity.handler != null) {
						OrderListActivity.handler.sendEmptyMessage(status);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestStart() {
				try {
					progressDialog.show();
				} catch (Exception e) {
				}
			}

			@Override
			public void onRequestComplete() {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(BaseVo baseVo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				if (baseVo != null) {
					Toast.makeText(OrderDetailActivity_bak.this,baseVo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				Toast.makeText(OrderDetailActivity_bak.this, "获取数据失败:msg="+msg+"errorCode=="+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			}
		});
		// The callback is set before the request is sent, so onRequestStart can show the dialog.
		orderManager.cancelOrder(orderDetailsVo);
	}

	/**去付款*/
	private void gotoPay() {
		Intent intent = new Intent(this, PayforActivity.class);
		// PayforActivity receives the order number, the payType worked out in setView, the is_act
		// flag and the formatted total.
		intent.putExtra("orderNum", orderDetailsVo.getOrder_num());
		intent.putExtra("payType", payType);
		intent.putExtra("is_act", orderDetailsVo.getIs_act());
		intent.putExtra("totalPrice", totalPrice);
		startActivity(intent);
	}

	/**确认收货*/
	private void confirmGoodsReceive() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		OrderManager orderManager = new OrderManager();
		orderManager.setCallBack(new OrderManager.OrderOperationCallBack() {
			@Override
			public void onSuccess(BaseVo baseVo) {
				initStatus();
				try {
					if (OrderListActivity.handler != null) {
						Message msg = new Message();
						// The whole orderDetailsVo goes with MSG_ORDER_STATUS_UPDATE so the list
						// screen can update its entry.
						msg.what = OrderListActivity.MSG_ORDER_STATUS_UPDATE;
						msg.obj = orderDetailsVo;
						OrderListActivity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestStart() {
				try {
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestComplete() {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(BaseVo baseVo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (baseVo != null) {
					Toast.makeText(OrderDetailActivity_bak.this,baseVo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				Toast.makeText(OrderDetailActivity_bak.this, "获取数据失败:msg="+msg+"errorCode=="+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			}
		});
		orderManager.confirmGoodsReceive(orderDetailsVo);
	}

	/**删除订单*/
	private void deleteOrder() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		OrderManager orderManager = new OrderManager();
		orderManager.setCallBack(new OrderManager.OrderOperationCallBack() {
			@Override
			public void onSuccess(BaseVo baseVo) {
				// The list screen is told about the deletion before this screen closes, since
				// there is no order left to show.
				if (OrderListActivity.handler != null) {
					OrderListActivity.handler.sendEmptyMessage(OrderListActivity.MSG_DELETE_ORDER);
				}
				finish();
			}

			@Override
			public void onRequestStart() {
				try {
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestComplete() {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(BaseVo baseVo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (baseVo != null) {
					Toast.makeText(OrderDetailActivity_bak.this,baseVo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				Toast.makeText(OrderDetailActivity_bak.this, "获取数据失败:msg="+msg+"errorCode=="+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			}
		});
		orderManager.deleteOrder(orderDetailsVo);
	}

	/**发表评论*/
	private void addComment() {
		Intent intent = new Intent(this, AddCommentActivity.class);
		// Request code 0 is the case handled in onActivityResult; type "1" is passed on as the
		// extra "type".
		intent.putExtra("orderVo", orderDetailsVo);
		intent.putExtra("type", "1");
		startActivityForResult(intent, 0);
	}

	/**加载数据*/
	private void loadData() {
		if (AbAppUtil.isNetworkAvailable(this)) {
			// Content stays hidden while loading and is shown again by setView, but only when the
			// code is "0".
			mainBody.setVisibility(View.INVISIBLE);
			noNetwork.setVisibility(View.GONE);
			RequestParams params = new RequestParams();
			// Each request sends the fixed "por" value, the store flag, this order's number and
			// the current user id.
			params.addQueryStringParameter("por", "201");
			params.addQueryStringParameter("proIden",Constants.STOREFLAG);// 商城标识
			params.addQueryStringParameter("order_num", order_num);
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			ApiDebugUtil.debug(params);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://shop.example/app_v1.3.0/",
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
							try {
								progressDialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onLoading(long total, long current,boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// An empty or null body skips parsing and only dismisses the progress
							// dialog.
							if (responseInfo != null&& TextUtil.stringIsNotNull(responseInfo.result)) {
								LogUtils.i("result>>>>>" + responseInfo.result);
								try {
									// A parse error shows "数据解析出错" and returns without calling
									// setView.
									orderDetailsVo = JSON.parseObject(responseInfo.result,OrderDetailsVo.class);
									Constants.PIC_HOST = orderDetailsVo.getHost();
								} catch (Exception e) {
									e.printStackTrace();
									showShortToast("数据解析出错");
									return;
								}
								setView();
							}
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error,String msg) {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// On an HTTP failure the content and the retry placeholder both become
							// visible.
							mainBody.setVisibility(View.VISIBLE);
							noNetwork.setVisibility(View.VISIBLE);
						}
					});
		} else {
			mainBody.setVisibility(View.VISIBLE);
			noNetwork.setVisibility(View.VISIBLE);
			Toast.makeText(this, "网络好像不给力哦,请稍候再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void btnCallClick()
	{
		// Called back by RefundDialog. ACTION_DIAL opens the dialer with the service number filled
		// in and does not place the call.
		refundDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.serviceTel));  
		startActivity(intent);
	}
	
	/**
	 * 加载服务电话号码
	 */
	private void loadTelNum() {
		// The number is kept in the static Constants.serviceTel, so a later screen that finds it
		// already set skips the request and goes straight to building the dialogs.
		if (TextUtil.stringIsNull(Constants.serviceTel)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "208");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);// 商城标识
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://shop.example/app_v1.3.0/", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (responseInfo != null&& TextUtil.stringIsNotNull(responseInfo.result)) {
								LogUtils.e("responseInfo.result==>"+ responseInfo.result);
								// A null result leaves the number unset and the dialogs unbuilt;
								// onFailure does nothing, so the refund, after-sale and service
								// actions stay inactive.
								ServiceTelVo result = JSON.parseObject(responseInfo.result,ServiceTelVo.class);
								if (result != null) {
									Constants.serviceTel = result.getPhone();
									initRefundDialog();
									initServiceDialog();
								}
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});
		} else {
			initRefundDialog();
			initServiceDialog();
		}
	}

	/**初始化服务电话*/
	private void initServiceDialog() {
		// The dialog is built once with the number known at that moment; the title's right button
		// opens it only while a number is present.
		if (serviceDialog == null) {
			serviceDialog = new ShopDialogStyle3(this,	Constants.serviceTel);
		}
		baseButRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtil.stringIsNotNull(Constants.serviceTel)) {
					serviceDialog.show();
				}
			}
		});
	}

	/**初始化电话确认*/
	private void initRefundDialog() {
		// The null check keeps a single instance; this activity is its listener, so the call
		// button reaches btnCallClick.
		if(refundDialog==null) {
			refundDialog = new RefundDialog(this);
			refundDialog.setListener(this);
			refundDialog.setTellNum(Constants.serviceTel);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one addComment starts AddCommentActivity with.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK && data != null) {
				OrderVo orderVoBack = (OrderVo) data.getSerializableExtra("orderVo");
				// The order status is copied from the returned OrderVo, then each goods status is
				// copied by index, matching positions in the two lists.
				orderDetailsVo.setStatus(orderVoBack.getStatus());
				List<Goods> goods = orderDetailsVo.getGoods();
				List<Goods> goodsBack = orderVoBack.getGoods();
				for (int i = 0; i < goods.size(); i++) {
					goods.get(i).setStatus(goodsBack.get(i).getStatus());
				}
				// The buttons are redrawn for the status that came back.
				initStatus();
			}
			break;
		}
	}
	
	/**
	 * 广播接收器
	 */
	class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A pay-success broadcast sets status 2, so initStatus hides the pay and cancel
			// buttons and shows only "申请退款".
			orderDetailsVo.setStatus("2");
			initStatus();
		}
	}

	/**
	 * 取消广播接收器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; receiver is set there, before any later step.
		unregisterReceiver(receiver);
	}

}
