/*
 * Shows the user's orders in a paged pull-to-refresh list filtered by a status tab, with a count
 * badge on the tabs for statuses 1 to 4. Every reload path ends in loadData. Tab changes,
 * onNewIntent, the pay-success broadcast and any message on the static handler call onRefresh,
 * which resets pageNum to 1, while load-more reuses the current pageNum. Each loadData request has
 * a callback that fills the adapter, updates the badges and switches between the list, the empty
 * view and the no-network view. The broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.pridenix.sinostore.activity;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.util.AbAppUtil;
import com.ab.view.pullview.AbPullListView;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.OrderAdapter;
import com.pridenix.sinostore.bean.OrderListNumVo;
import com.pridenix.sinostore.bean.OrderListVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.TextUtil;
import com.pridenix.sinostore.widget.MyRadioGroup;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements AbOnListViewListener{
	
	private AbPullListView lvOrder;
	private OrderAdapter adapter;
	/**
	 * Next page to request; loadData advances it only after a non-empty page, so an empty or
	 * failed reply leaves it in place.
	 */
	private int pageNum = 1;
	private View noOrderView;
	/**
	 * Page count from the last non-empty reply; it is compared with pageNum to decide whether
	 * load-more stays on.
	 */
	protected int totalPage;
	private HttpUtils http = new HttpUtils();
	private ProgressDialog progressDialog;
	private Context mContext;
	private View goToMall;
	private MyRadioGroup radioGroup;
	/**
	 * Badge views for the status tabs; loadData updates only those for statuses 1 to 4.
	 */
	private TextView tvStatus0,tvStatus1,tvStatus2,tvStatus3,tvStatus4;
	private View noNetwork;
	private IntentFilter filter;
	private MyBroadcastReceive receiver;  
	/**
	 * Names for handler message codes; handleMessage ignores msg.what, so any message, these
	 * included, triggers a refresh.
	 */
	public final static int MSG_DELETE_ORDER = -1;
	public final static int MSG_ORDER_STATUS_UPDATE = -2;
	/**
	 * Status filter sent with each request; it stays null until a tab is checked.
	 */
	private String status;
	/**
	 * Static so that other classes can post to it; each new instance replaces it in onCreate. The
	 * no-argument Handler binds to the Looper of the creating thread, here the main thread, so
	 * handleMessage can update views.
	 */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_order_list);
		// Views must be bound before addListener attaches to them and before loadData uses them.
		setupView();
		
		//注册动态广播,支付成功后刷新订单列表
		filter = new IntentFilter("com.pridenix.action.pay.success");
		receiver = new MyBroadcastReceive();
		//添加事件的监听
		addListener();
		
		//创建handler重写HandleMessage方法,收到消息即刷新列表
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				onRefresh();
			}
		};
		//加载订单数据
		loadData();
		
		//注册广播
		registerReceiver(receiver, filter);
	}
	
	/**
	 * 添加事件的监听器
	 */
	private void addListener(){
		radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
					// Tabs map to the status strings "0" to "4"; an unknown id keeps the previous
					// status but still refreshes.
					if(R.id.rb_status0 == checkedId){
						status = "0";
					}else if(R.id.rb_status1 == checkedId){
						status = "1";
					}else if(R.id.rb_status2 == checkedId){
						status = "2";
					}else if(R.id.rb_status3 == checkedId){
						status = "3";
					}else if(R.id.rb_status4 == checkedId){
						status = "4";
					}
					onRefresh();
			}
		});
		
		//增加listview的监听事件
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Position 0 is not an adapter item, so the adapter index is position - 1;
				// currentPosition records which row was opened.
				if(position > 0){
					adapter.currentPosition = position - 1;
					Intent intent = new Intent(OrderListActivity.this,OrderDetailActivity.class);
					intent.putExtra("order_num", adapter.getItem(position-1).getOrder_num());
					intent.putExtra("store_name", adapter.getItem(position-1).getName());
					startActivity(intent);
				}
			}
		});
		
		goToMall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToFirstPage();
				finish();
			}
		});
		noNetwork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the current pageNum, so a failed load-more retries the same page
				// instead of restarting at 1.
				loadData();
			}
		});
	}
	
	private void setupView(){
		titleView.setText("\u6211\u7684\u8ba2\u5355"); 
		mContext=this;
		lvOrder = getViewById(R.id.lvOrder);
		noOrderView = getViewById(R.id.noOrder);
		goToMall = getViewById(R.id.btnGoToMall);
		radioGroup = getViewById(R.id.rg_group);
		noNetwork = getViewById(R.id.no_network);
		tvStatus0 = getViewById(R.id.tv_status0);
		tvStatus1 = getViewById(R.id.tv_status1);
		tvStatus2 = getViewById(R.id.tv_status2);
		tvStatus3 = getViewById(R.id.tv_status3);
		tvStatus4 = getViewById(R.id.tv_status4);
		
		// Starts empty; rows are added as pages arrive.
		adapter = new OrderAdapter(this, 
				new ArrayList<>());
		lvOrder.setAdapter(adapter);
		lvOrder.setEmptyView(noOrderView);
		lvOrder.setAbOnListViewListener(this);

		noOrderView.setVisibility(View.GONE);
		progressDialog = new ProgressDialog(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to this existing instance reloads from page 1.
		onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void loadData() {
		// With no connection no request is made: the list and the empty view are hidden, the
		// no-network view shows and a toast appears.
		if (AbAppUtil.isNetworkAvailable(this)) {
			noNetwork.setVisibility(View.GONE);
			RequestParams params = new RequestParams();
			// Every parameter, status included, goes in the query string of this POST.
			params.addQueryStringParameter("por", "200");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			params.addQueryStringParameter("status", status);
			//每一页20个
			params.addQueryStringParameter("pageSize", "20");
			params.addQueryStringParameter("page", String.valueOf(pageNum));
			
			ApiDebugUtil.debug(params);
			//开始连接数据
			http.send(HttpRequest.HttpMethod.POST, "http://store-api.example/app_v1.3.0/", params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							// Exceptions from showing the dialog or logging the URL are swallowed,
							// so the request still runs.
							try {
								progressDialog.show();
								Log.w("dev","orderlistavtivity:" + getRequestUrl());
							} catch (Exception e) {
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Both pull indicators stop before parsing, so they stop on every
							// reply, including one that fails to parse.
							lvOrder.stopLoadMore();
							lvOrder.stopRefresh();
							if (responseInfo != null	&& TextUtil.stringIsNotNull(responseInfo.result)) {

								// Any exception in this block, such as a parse error or a
								// non-numeric con or pageCount, is handled like a network failure:
								// the list and the empty view hide and the no-network view shows.
								try{
									LogUtils.i("result>>>>>" + responseInfo.result);
								OrderListVo orderListVo = JSON.parseObject(responseInfo.result, OrderListVo.class);
								// All four badges are cleared first, so a status missing from
								// packet does not keep a count from the previous load.
								resetCorners();
								
								ArrayList<OrderListNumVo> statusCounts=orderListVo.getPacket();
								if(statusCounts!=null&&statusCounts.size()>0){
									for(int i=0;i<statusCounts.size();i++){
										String status=statusCounts.get(i).getStatus();
										// Only statuses 1 to 4 have a badge branch below; other
										// statuses are skipped.
										int	count=Integer.parseInt(statusCounts.get(i).getCon());
										if(status.equals("1")){
											//待付款
											cornerProcessor(tvStatus1,count);
										}else if(status.equals("2")){
											//待发货
											cornerProcessor(tvStatus2,count);
											}else if(status.equals("3")){
											//待收货
											cornerProcessor(tvStatus3,count);
											}else if(status.equals("4")){
											//已收货
											cornerProcessor(tvStatus4,count);
											}
									}
								}
								
								// A code other than "0" toasts the server message and turns off
								// load-more without touching the rows.
								if (!"0".equals(orderListVo.getCode())) {
									Toast.makeText(mContext, orderListVo.getMessage(), Toast.LENGTH_SHORT).show();
									lvOrder.setPullLoadEnable(false);
								} else {
									
									// An empty reply clears the adapter only on page 1; on later
									// pages the rows and pageNum are kept.
									if (orderListVo.getList() == null || orderListVo.getList().size() == 0) {
										if(pageNum == 1){
											adapter.clearData();
										}
									} else {
										
										// Stored in a global constant, so the host from the latest
										// non-empty reply is visible app-wide.
										Constants.PIC_HOST = orderListVo.getHost();
										if (pageNum == 1) {
											adapter.clearData();
										}
										adapter.addData(orderListVo.getList());
										lvOrder.setVisibility(View.VISIBLE);
										// pageNum now points past the page just added. Example:
										// with pageCount "2", after page 1 pageNum is 2, which is
										// not above 2, so load-more stays on; after page 2 it is 3
										// and load-more is turned off.
										totalPage = Integer.parseInt(orderListVo.getPageCount());
										pageNum++;
										// 没有更多数据停止刷新 
										if (pageNum > totalPage) {
											lvOrder.setPullLoadEnable(false);
										} else {
											lvOrder.setPullLoadEnable(true);
										}
									}
								}
							}catch(Exception e){
								e.printStackTrace();
								progressDialog.dismiss();
								noOrderView.setVisibility(View.GONE);
								lvOrder.setVisibility(View.GONE);
								noNetwork.setVisibility(View.VISIBLE);
							}
							}
							// The dismiss runs after every successful reply, whichever branch ran
							// above.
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
							//如果连接的数据出现异常,让界面直接弹出no_network页面
							noOrderView.setVisibility(View.GONE);
							lvOrder.setVisibility(View.GONE);
							noNetwork.setVisibility(View.VISIBLE);
						}
					});
		} else {
			//处理网络通知界面
			noOrderView.setVisibility(View.GONE);
			lvOrder.setVisibility(View.GONE);
			noNetwork.setVisibility(View.VISIBLE);
			Toast.makeText(this, "\u7F51\u7EDC\u597D\u50CF\u4E0D\u7ED9\u529B\u54E6,\u8BF7\u7A0D\u5019\u518D\u8BD5",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Empties and hides the badges for statuses 1 to 4.
	 */
	private void resetCorners(){
		resetCorner(tvStatus1);
		resetCorner(tvStatus2);
		resetCorner(tvStatus3);
		resetCorner(tvStatus4);
	}
	
	private void resetCorner(TextView tv){
		tv.setText("");
		tv.setVisibility(View.GONE);
	}
	/**
	 * Shows the count on the badge, or "..." once it reaches 100, and hides the badge for zero or
	 * less. Example: 7 shows "7", 150 shows "...", 0 hides the badge.
	 */
	private void cornerProcessor(TextView tv,int count){
		if(count>0){
		  	tv.setVisibility(View.VISIBLE);
			if(count<100){
				tv.setText(String.valueOf(count));
				}else{
					tv.setText("...");
				}
			}else{
				tv.setVisibility(View.GONE);
			}
		}

	@Override
	public void onRefresh() {
		// Page 1 makes the reply handler clear the adapter before it adds rows.
		pageNum = 1;
		loadData();
	}
	@Override
	public void onLoadMore() {
		// Uses pageNum as left by the last non-empty page.
		loadData();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the registration does not outlive
		// the activity.
		unregisterReceiver(receiver);
	}
	
	/**
	 * Receives the pay-success broadcast registered in onCreate and reloads from page 1.
	 */
	class MyBroadcastReceive extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}
	}
}
