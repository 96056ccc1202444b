/*
 * Shows one order fetched from the server by its order number and lets the user act on it
 * according to its status. onCreate reads the order number and store name from the launching
 * intent, binds views, starts the detail request and the service-phone request, and registers for
 * the pay-success broadcast. When the detail arrives, setView fills the labels, prices and goods
 * list, and initStatus picks the action buttons. MyClickListener routes each button tap by its
 * label to cancel, pay, refund, confirm, delete or comment. Changes made here reach
 * OrderListActivity through its static handler, and most steps read the parsed orderDetailsVo.
 */
package com.pridenix.sinostore.activity;

import com.ab.util.AbAppUtil;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pridenix.sinostore.adapter.OrederDetailAdapter;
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
import com.pridenix.sinostore.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements
		RefundDialog.Listener {
	/**
	 * View references are bound once in initView; setView and initStatus only change their text
	 * and visibility.
	 */
	private TextView tvFreight, tvTotalPrice, tvIndentNum, createTime,
			tvDelivery;
	private TextView tvStatus, tvExpressName, tvWaybillNum, tvLastTime,
			tvBusinessName;
	private TextView tvBtn1, tvBtn2, tvBtn3;
	private TextView tvConnectName, tvConnect, tvAddress;
	private TextView tvInvoiceTitle, tvInvoiceCategory;
	private TextView tvDecide;

	private LinearLayout llBtnZone, llLastTimeLayout;
	private LinearLayout llSpendingLayout, llTotalLayout;
	/**
	 * Records whether the footer currently shows the hidden goods; it starts collapsed and only
	 * the footer tap toggles it.
	 */
	private boolean expanded = false;

	private String order_num;
	private OrderDetailsVo orderDetailsVo;
	private OrederDetailAdapter mGoodsAdapter;
	private LinearLayout llGoods;
	/**
	 * A copy of the order's goods that is trimmed to the first two when there are more than two;
	 * because it is a new ArrayList, trimming it leaves orderDetailsVo.getGoods() whole.
	 */
	private ArrayList<Goods> goods;
	/**
	 * Holds goods from index 2 onward, moved here by initGoodsData and shown when the footer is
	 * expanded.
	 */
	private ArrayList<Goods> mList;
	private TextView tvNote, tvCashPayTotal, tvSpendingTotal;
	private ListViewForScrollView lvGoods;
	private BitmapUtils bitmapUtils;
	private ProgressDialog progressDialog;
	private String store_name;
	// 订单支付类型
	private int payType;
	private ShopDialogStyle3 serviceDialog;

	private SweetAlertDialog sweetAlertDialog;
	/**
	 * Price label built in setView; it is shown as the total and passed to PayforActivity together
	 * with payType, which setView sets to 1 or 2.
	 */
	private String totalPrice;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MyBroadcastReceive receiver;
	private View noNetwork;
	private IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("订单详情");
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText("联系客服");
		titleRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		setContentView(R.layout.shop_activity_order_detail);
		// Both extras come from the caller; order_num is the key sent in loadData, and a null
		// store_name falls back to a fixed shop name in setView.
		order_num = getIntent().getStringExtra("order_num");
		store_name = getIntent().getStringExtra("store_name");

		sweetAlertDialog = new SweetAlertDialog(this);
		progressDialog = new ProgressDialog(this);
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
		// initView must run first because it binds noNetwork and the other views that addListener
		// and loadData touch.
		initView();
		addListener();
		loadData();
		// Builds the refund and service dialogs, either at once from a cached phone number or
		// after the phone request returns.
		loadTelNum();
		filter = new IntentFilter("com.pridenix.action.pay.success");
		receiver = new MyBroadcastReceive();
		// From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED stops other apps from
		// delivering this action to the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private void addListener() {
		// The no-network view doubles as a retry button that re-runs the detail request.
		noNetwork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	private void initView() {
		goodsInfoLayout = findViewById(R.id.goodsInfoLayout);
		tvFreight = (TextView) findViewById(R.id.freight);
		tvTotalPrice = (TextView) findViewById(R.id.totalprice);
		tvIndentNum = (TextView) findViewById(R.id.indentNum);
		tvStatus = (TextView) findViewById(R.id.indent_state);
		createTime = (TextView) findViewById(R.id.create_time);
		tvDelivery = (TextView) findViewById(R.id.convert_method);
		tvExpressName = (TextView) findViewById(R.id.express_name);
		tvWaybillNum = (TextView) findViewById(R.id.waybill_num);
		tvNote = (TextView) findViewById(R.id.note);
		llGoods = (LinearLayout) findViewById(R.id.ll_goods);
		tvLastTime = (TextView) findViewById(R.id.tv_lasttime);
		tvBusinessName = (TextView) findViewById(R.id.tv_business_name);
		tvCashPayTotal = (TextView) findViewById(R.id.tv_cash_pay_total);
		tvSpendingTotal = (TextView) findViewById(R.id.tv_spending_total);
		tvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
		tvInvoiceCategory = (TextView) findViewById(R.id.tv_invoice_category);

		llSpendingLayout = (LinearLayout) findViewById(R.id.ll_spending_layout);
		llTotalLayout = (LinearLayout) findViewById(R.id.ll_total_layout);
		llLastTimeLayout = (LinearLayout) findViewById(R.id.ll_lasttime_layout);

		// mList is allocated before any data arrives so initGoodsData can append to it; the
		// adapter is created now but only attached in setView.
		mList = new ArrayList<Goods>();
		mGoodsAdapter = new OrederDetailAdapter(OrderDetailActivity.this);
		lvGoods = (ListViewForScrollView) findViewById(R.id.lv_goods);

		tvBtn1 = (TextView) findViewById(R.id.tv_btn1);
		tvBtn2 = (TextView) findViewById(R.id.tv_btn2);
		tvBtn3 = (TextView) findViewById(R.id.tv_btn3);

		tvConnectName = (TextView) findViewById(R.id.tv_receiver);
		tvConnect = (TextView) findViewById(R.id.tv_phone_number);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		llBtnZone = (LinearLayout) findViewById(R.id.llBtnZone);
		noNetwork = findViewById(R.id.no_network);
	}

	private void setView() {
		// Only a response code of "0" fills the screen; any other code leaves mainBody invisible,
		// as loadData set it.
		if ("0".equals(orderDetailsVo.getCode())) {
			
			// Stores the image host in the shared static Constants so other code can read it.
			Constants.PIC_HOST=orderDetailsVo.getHost();
			mainBody.setVisibility(View.VISIBLE);
			InvoiceVo invoice = orderDetailsVo.getInvoice();
			goods = new ArrayList<Goods>(orderDetailsVo.getGoods());
			tvIndentNum.setText("订单编号：" + orderDetailsVo.getOrder_num());

			initStatus();

			createTime.setText("下单时间："
					+ TimeUtil.dataFormat(orderDetailsVo.getCreate_time(),
							"yyyy-MM-dd HH:mm:ss"));
			tvBusinessName.setText(store_name == null ? "狠便宜" : store_name);

			if (TextUtils.isEmpty(invoice.getInvoice_title())) {
				tvInvoiceTitle.setText("暂无");
			} else {
				tvInvoiceTitle.setText(invoice.getInvoice_title());
			}
			if (TextUtils.isEmpty(invoice.getInvoice_title())) {
				tvInvoiceCategory.setText("暂无");
			} else {
				tvInvoiceCategory.setText(invoice.getInvoice_category());
			}
			tvConnectName.setText(orderDetailsVo.getConnect_name());
			tvConnect.setText(orderDetailsVo.getConnect());
			tvAddress.setText(orderDetailsVo.getAddress());

			// With more than two goods, the first two show and a footer hides the rest; with one
			// or two, all show with flag 1 and no footer; with none, no adapter is attached.
			if (goods.size() > 0) {
				if (goods.size() > 2) {
					initGoodsData();
				} else {
					mGoodsAdapter.addData(goods, 1);
					lvGoods.setAdapter(mGoodsAdapter);
				}
			}
			// The numeric fields arrive as strings; Double.parseDouble throws on null or
			// non-numeric text, and setView does not catch it.
			double cashPayTotal = Double
					.parseDouble(orderDetailsVo.getCash_pay_total());
			if (cashPayTotal == 0) {
				llTotalLayout.setVisibility(View.GONE);
			} else {
				llTotalLayout.setVisibility(View.VISIBLE);
				// Formats to two decimals: 12.5 shows as ￥12.50.
				tvCashPayTotal
						.setText(String.format("￥%.2f",
								cashPayTotal));
			}
			// The cast truncates: "120.7" shows as 120, and a value below 1, such as "0.5",
			// becomes 0 and hides the row.
			int spending = (int) Double.parseDouble(orderDetailsVo
					.getSpending_total());
			if (spending == 0) {
				llSpendingLayout.setVisibility(View.GONE);
			} else {
				llSpendingLayout.setVisibility(View.VISIBLE);
				tvSpendingTotal.setText("积分：" + spending);
			}

			double freight = Double.parseDouble(orderDetailsVo.getFreight());
			// Only an exact zero freight shows the free-shipping label; any other value is printed
			// with two decimals.
			if (freight == 0) {
				tvFreight.setText("包邮");
			} else {
				tvFreight
						.setText(String.format("￥%.2f",
								freight));
			}
			// 所有商品总价 = 运费+cash_pay_total
			Double price = Double.parseDouble(orderDetailsVo
					.getCash_pay_total())
					+ Double.parseDouble(orderDetailsVo.getFreight());
			Double spendingTotal = Double.parseDouble(orderDetailsVo
					.getSpending_total());
			// Example with cash 10 and freight 2.5, so price is 12.5: if isZeroOrNull is true for
			// spending, this gives payType 1 and "￥12.50"; spending 300 with cash and freight both
			// 0 gives payType 2 and "300" plus the score unit; spending 300 with price 12.5 gives
			// payType 1 and "￥12.50+300" plus the unit. When spending is zero and price is 0, the
			// last branch runs and shows "￥0.00+0" plus the unit.
			if (TextUtil.isZeroOrNull(orderDetailsVo.getSpending_total())
					&& 0 != price) {
				payType = 1;
				totalPrice = String.format("￥%.2f", price);
			} else if (!TextUtil
					.isZeroOrNull(orderDetailsVo.getSpending_total())
					&& 0 == price) {
				payType = 2;
				totalPrice = String.format("%.0f%s", spendingTotal,
						getString(R.string.score_unit));
			} else {
				payType = 1;
				totalPrice = String.format(
						"￥%.2f+%.0f%s", price,
						spendingTotal, getString(R.string.score_unit));
			}
			tvTotalPrice.setText(totalPrice);
			tvNote.setText(TextUtils.isEmpty(orderDetailsVo.getNote()) ? "暂无"
					: orderDetailsVo.getNote());
		}
	}

	private void initGoodsData() {
		// Example: five goods put indices 2, 3 and 4 into mList and leave goods with indices 0 and
		// 1, so the footer reads 还有3件 (3 more).
		for (int i = 2; i < goods.size(); i++) {
			mList.add(goods.get(i));
		}
		// Removes from the end down to index 2 so each removal leaves the lower indices unchanged.
		for (int i = goods.size() - 1; i > 1; i--) {
			goods.remove(i);
		}
		addFooterToListView();
	}

	private void addFooterToListView() {
		// Inflated with a null parent because lvGoods.addFooterView attaches it.
		View footer = LayoutInflater.from(this).inflate(
				R.layout.shop_activity_order_detail_listviewfooter, null);
		tvDecide = (TextView) footer.findViewById(R.id.tv_order_detail_footer);

		tvDecide.setText("还有" + mList.size() + "件");
		tvDecide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collapsing reloads the first two goods with flag 0, and expanding passes mList
				// with flag 1. The label switches between the remaining count and 收起 (collapse),
				// and the arrow drawable changes with it.
				if (expanded) {
					tvDecide.setText("还有" + mList.size() + "件");
					tvDecide.setCompoundDrawablesWithIntrinsicBounds(null,
							null,
							getResources().getDrawable(
									R.drawable.shop_oreder_detail_retract),
							null);
					mGoodsAdapter.addData(goods, 0);
					expanded = false;
				} else {
					tvDecide.setText("收起");
					tvDecide.setCompoundDrawablesWithIntrinsicBounds(null,
							null,
							getResources().getDrawable(
									R.drawable.shop_oreder_detail_more), null);
					mGoodsAdapter.addData(mList, 1);
					expanded = true;
				}
			}
		});
		// The footer is added before setAdapter, the order ListView on older platform versions
		// requires.
		lvGoods.addFooterView(footer);
		mGoodsAdapter.addData(goods, 0);
		lvGoods.setAdapter(mGoodsAdapter);
	}

	/**
	 * 根据status设置按钮状态
	 */
	private void initStatus() {
		// Every button and the deadline row are hidden first, so calling this again after a status
		// change leaves no button from the previous status.
		tvBtn1.setVisibility(View.GONE);
		tvBtn2.setVisibility(View.GONE);
		tvBtn3.setVisibility(View.GONE);
		llLastTimeLayout.setVisibility(View.GONE);
		llBtnZone.setVisibility(View.VISIBLE);

		String status = "";
		// 1 待付款 2 待发货 3 待收货 4 待评价 5 已完成 6 已取消,7 已过期 8 已关闭 9 异常
		switch (Integer.parseInt(orderDetailsVo.getStatus())) {
		case 1:
			status = "待付款";
			tvBtn2.setText("取消订单");
			tvBtn3.setText("立即付款");
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 2:
			status = "待发货";
			tvBtn2.setText("申请退款");
			tvBtn2.setVisibility(View.VISIBLE);
			break;
		case 3:
			status = "待收货";
			tvBtn2.setText("申请退款");
			tvBtn3.setText("确认收货");
			llLastTimeLayout.setVisibility(View.VISIBLE);
			tvLastTime.setText("自动确认收货时间：" + orderDetailsVo.getEnd_receipt());
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 4:
			status = "待评价";
			tvBtn1.setText("申请售后");
			tvBtn2.setText("删除订单");
			tvBtn3.setText("评价");
			tvBtn1.setVisibility(View.VISIBLE);
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 5:
			status = "已完成";
			tvBtn1.setText("申请售后");
			tvBtn2.setText("删除订单");
			tvBtn1.setVisibility(View.VISIBLE);
			tvBtn2.setVisibility(View.VISIBLE);
			break;
		case 6:
			status = "已取消";
			llBtnZone.setVisibility(View.GONE);
			break;
		case 7:
			status = "已过期";
			tvBtn2.setText("申请退款");
			tvBtn3.setText("删除订单");
			tvBtn2.setVisibility(View.VISIBLE);
			tvBtn3.setVisibility(View.VISIBLE);
			break;
		case 8:
			status = "已关闭";
			tvBtn2.setText("删除订单");
			tvBtn2.setVisibility(View.VISIBLE);
			break;
		case 9:
			status = "异常订单";
			llBtnZone.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		tvStatus.setText(status);
		// A fresh listener is attached on each call and reads the labels set above, so any label
		// changed here must also change in MyClickListener.
		MyClickListener clickListener = new MyClickListener();
		tvBtn1.setOnClickListener(clickListener);
		tvBtn2.setOnClickListener(clickListener);
		tvBtn3.setOnClickListener(clickListener);
	}

	/**
	 * Dispatches on the tapped button's text rather than its id, because the same label, such as
	 * 申请退款 (refund), sits on different buttons in different statuses.
	 */
	private class MyClickListener extends OnAntiViolenceClickListener {

		@Override
		public void onAVClick(View view) {
			TextView tvBtn = (TextView) view;
			String text = tvBtn.getText().toString();
			if ("取消订单".equals(text)) { // 取消订单
				sweetAlertDialog
						.setTitleText("确定要取消订单吗?")
						.setCancelText("取消")
						.showCancelButton(true)
						.setConfirmText("确定")
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										cancelOrder();
									}
								}).show();
			} else if ("立即付款".equals(text)) {// 立即付款
				gotoPay();
			} else if ("申请退款".equals(text)) {// 申请退款
				// Refund and after-sales both open refundDialog, which is built only once the
				// phone number is known; this check keeps it from being shown before then.
				if (TextUtil.stringIsNotNull(Constants.serviceTel)) {

					refundDialog.show();
				}
			} else if ("确认收货".equals(text)) {// 确认收货
				sweetAlertDialog
						.setTitleText("为确保商品准确送到您手中\n亲，您真的收到商品了吗")
						.setCancelText("取消")
						.showCancelButton(true)
						.setConfirmText("确定")
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										confirmGoodsReceive();
									}
								}).show();
			} else if ("申请售后".equals(text)) {

				if (TextUtil.stringIsNotNull(Constants.serviceTel)) {

					refundDialog.show();
				}
			} else if ("删除订单".equals(text)) {
				sweetAlertDialog
						.setTitleText("确定要删除订单吗")
						.setCancelText("取消")
						.showCancelButton(true)
						.setConfirmText("确定")
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										deleteOrder();
									}
								}).show();
			} else if ("评价".equals(text)) {
				addComment();
			}
		}

	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// A local dialog shadows the progressDialog field, so each operation shows and dismisses
		// its own.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		OrderManager orderManager = new OrderManager();
		// The callback must be set before the request starts. onRequestStart shows the dialog and
		// onRequestComplete or onFailure dismisses it; the dismiss calls are wrapped so that an
		// exception there does not escape.
		orderManager
				.setCallBack(new OrderManager.OrderOperationCallBack() {
					@Override
					public void onSuccess(BaseVo baseVo) {
						// The list screen's static handler is checked for null before use; the
						// message's what is the order's status number, and a parse error there is
						// only logged.
						initStatus();
						try {
							int status = Integer.valueOf(orderDetailsVo
									.getStatus());
							if (OrderListActivity.handler != null) {
								OrderListActivity.handler
										.sendEmptyMessage(status);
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
							Toast.makeText(OrderDetailActivity.this,
									baseVo.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}

						Toast.makeText(
								OrderDetailActivity.this,
								"获取数据失败:msg=" + msg + "errorCode=="
										+ error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();
					}
				});
		// Runs only after setCallBack, so the request's start and result reach the handlers above.
		orderManager.cancelOrder(orderDetailsVo);

	}

	/**
	 * 去支付
	 */
	private void gotoPay() {
		// Passes payType and totalPrice from setView and reads the first item of
		// orderDetailsVo.getGoods(), so the order needs at least one item.
		Intent intent = new Intent(this, PayforActivity.class);
		intent.putExtra("orderNum", orderDetailsVo.getOrder_num());
		intent.putExtra("payType", payType);
		intent.putExtra("is_act", orderDetailsVo.getIs_act());
		intent.putExtra("totalPrice", totalPrice);
		intent.putExtra("goodsName", orderDetailsVo.getGoods().get(0).getName());
		intent.putExtra("goodsImg", orderDetailsVo.getGoods().get(0).getImg_url());
		startActivity(intent);
	}

	/**
	 * 确认收货
	 */
	private void confirmGoodsReceive() {
		final ProgressDialog progressDialog = new ProgressDialog(this);

		OrderManager orderManager = new OrderManager();
		orderManager
				.setCallBack(new OrderManager.OrderOperationCallBack() {
					@Override
					public void onSuccess(BaseVo baseVo) {
						// Unlike cancelOrder, this sends MSG_ORDER_STATUS_UPDATE with the whole
						// orderDetailsVo as obj instead of using the status as what.
						initStatus();
						try {
							if (OrderListActivity.handler != null) {
								Message message = new Message();
								message.what = OrderListActivity.MSG_ORDER_STATUS_UPDATE;
								message.obj = orderDetailsVo;
								OrderListActivity.handler.sendMessage(message);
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
							Toast.makeText(OrderDetailActivity.this,
									baseVo.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(
								OrderDetailActivity.this,
								"获取数据失败:msg=" + msg + "errorCode=="
										+ error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();
					}

				});
		orderManager.confirmGoodsReceive(orderDetailsVo);
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		OrderManager orderManager = new OrderManager();
		orderManager
				.setCallBack(new OrderManager.OrderOperationCallBack() {
					@Override
					public void onSuccess(BaseVo baseVo) {
						// Notifies the list before finish closes this screen.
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
							Toast.makeText(OrderDetailActivity.this,
									baseVo.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(
								OrderDetailActivity.this,
								"获取数据失败:msg=" + msg + "errorCode=="
										+ error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();
					}
				});
		orderManager.deleteOrder(orderDetailsVo);
	}

	/**
	 * 添加评论
	 */
	private void addComment() {
		Intent intent = new Intent(this, AddCommentActivity.class);
		// Request code 0 is matched in onActivityResult, which reads back the updated order; type
		// is sent as "1".
		intent.putExtra("orderVo", orderDetailsVo);
		intent.putExtra("type", "1");
		startActivityForResult(intent, 0);

	}

	/**
	 * 获取订单详情数据
	 */
	private void loadData() {
		// mainBody stays invisible during the request and is shown by setView once a code "0"
		// response arrives.
		if (AbAppUtil.isNetworkAvailable(this)) {
			mainBody.setVisibility(View.INVISIBLE);
			noNetwork.setVisibility(View.GONE);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "201");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			params.addQueryStringParameter("order_num", order_num);
			// The user id comes from shared static Constants; all values go as query parameters of
			// a POST.
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			ApiDebugUtil.debug(params);

			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app_v1.3.0/", params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							try {
								progressDialog.show();

								Log.i("dev", "======" + getRequestUrl());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							// A null or empty result skips parsing and only dismisses the dialog;
							// a parse error shows a toast and returns before setView.
							if (responseInfo != null
									&& TextUtil
											.stringIsNotNull(responseInfo.result)) {
								LogUtils.i("result>>>>>" + responseInfo.result);
								try {
									orderDetailsVo = JSON.parseObject(
											responseInfo.result,
											OrderDetailsVo.class);
									Constants.PIC_HOST = orderDetailsVo
											.getHost();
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
						public void onFailure(HttpException error, String msg) {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// On failure the body and the retry view are both shown, so a tap on
							// the retry view reloads.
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
	public void btnCallClick() {
		// RefundDialog.Listener callback: closes the dialog and opens the dialer with the service
		// number; ACTION_DIAL only fills in the number and needs no call permission.
		refundDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ Constants.serviceTel));
		startActivity(intent);
	}

	/**
	 * 从服务器加载服务电话
	 */
	private void loadTelNum() {
		// Constants.serviceTel is shared and static, so a number fetched once is reused on later
		// visits and this request is skipped.
		if (TextUtil.stringIsNull(Constants.serviceTel)) {

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "208");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			HttpUtils http = new HttpUtils();

			http.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app_v1.3.0/", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							if (responseInfo != null
									&& TextUtil
											.stringIsNotNull(responseInfo.result)) {
								LogUtils.e("responseInfo.result==>"
										+ responseInfo.result);
								ServiceTelVo result = JSON.parseObject(
										responseInfo.result,
										ServiceTelVo.class);
								// The dialogs are built only after the phone is stored; if the
								// request fails they stay unbuilt, the refund buttons do nothing
								// and no listener is attached to baseButRight.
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

	private void initServiceDialog() {
		// Reuses an existing dialog; the listener on baseButRight, from BaseActivity, opens it
		// only when a phone number is set.
		if (serviceDialog == null) {
			serviceDialog = new ShopDialogStyle3(this, Constants.serviceTel);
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

	private void initRefundDialog() {
		// Created once; later calls keep the first listener and phone number.
		if (refundDialog == null) {
			refundDialog = new RefundDialog(this);
			refundDialog.setListener(this);
			refundDialog.setTellNum(Constants.serviceTel);
		}
	}

	/**
	 * Stays null until initRefundDialog runs.
	 */
	RefundDialog refundDialog;
	View goodsInfoLayout;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Copies the returned status, then the per-item statuses by index, so goodsBack must
			// have at least as many entries, in the same order as goods.
			if (resultCode == RESULT_OK && data != null) {// 评价成功
				OrderVo orderVoBack = (OrderVo) data
						.getSerializableExtra("orderVo");
				orderDetailsVo.setStatus(orderVoBack.getStatus());
				List<Goods> goods = orderDetailsVo.getGoods();
				List<Goods> goodsBack = orderVoBack.getGoods();
				for (int i = 0; i < goods.size(); i++) {
					goods.get(i).setStatus(goodsBack.get(i).getStatus());
				}
				initStatus();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	class MyBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A pay-success broadcast sets status 2 (awaiting shipment in the status list) locally
			// and rebuilds the buttons without a new request.
			orderDetailsVo.setStatus("2");
			initStatus();
		}

	}
}
