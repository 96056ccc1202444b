/*
 * Lists the reviews of one goods item with pull-to-refresh and pull-to-load, taking the item id
 * from the launching intent. loadInfo posts por 104 with type 1 and sends pagenum as limit1.
 * pagenum is a row offset: load-more moves it forward by limit2, and refresh sets it back to 0.
 * The two flags allow only one refresh and one load-more at a time; the success handler or
 * loadFailed sets them true again. A first page with no rows replaces the list with the no-data
 * view, and a page of fewer than 10 rows turns load-more off.
 */
package com.pridenix.sinostore.activity;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.pridenix.sinostore.adapter.ShopWareCommentAdapter;
import com.pridenix.sinostore.bean.CommentListVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;

import java.util.ArrayList;

/**
 * 
 * @Title: EvaluationListActivity.java
 * @Package com.pridenix.sinostore.activity
 * 评论列表页
 */
public class EvaluationListActivity extends BaseActivity implements AbOnListViewListener{
	private AbPullListView shopListView;
	private ShopWareCommentAdapter shopWareCommentAdapter;
	private String goodsId;
	private View shopDetailNodata;
	/**
	 * This is a row offset, not a page index. With limit2 at 10 it takes the values 0, 10, 20 and
	 * so on.
	 */
	private int pagenum = 0;
	private int limit2 = 10;
	/**
	 * Cleared when a refresh starts and set again on every response path, including failures, so
	 * extra pull gestures during one request send nothing.
	 */
	private boolean onRefreshflag = true;
	private boolean onLoadMoreflag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("评价");
		setContentView(R.layout.shop_activity_evaluation_list);
		initView();
		initData();
	}

	private void initView() {
		shopListView = (AbPullListView) findViewById(R.id.evaluation_list);
		shopDetailNodata=findViewById(R.id.no_evaluation_layout);//暂无评论
		// The adapter is attached with an empty list in initView, before initData starts the first
		// load.
		shopWareCommentAdapter = new ShopWareCommentAdapter(EvaluationListActivity.this,new ArrayList());
		shopListView.setAdapter(shopWareCommentAdapter);
		shopListView.setAbOnListViewListener(this);
	}
	private void initData() {
		goodsId = getIntent().getStringExtra("goodsId");
		loadInfo();
	}
	private void loadInfo() {
		final ProgressDialog dialog = new ProgressDialog(this);
		try {
			dialog.show();
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "104");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("limit1", pagenum+"");
		params.addQueryStringParameter("limit2", limit2+"");
		params.addQueryStringParameter("id", goodsId);
		params.addQueryStringParameter("type", "1");
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						loadFailed();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						LogUtils.e(result);
						if(!TextUtils.isEmpty(result)){
							CommentListVo  entity;
							try {
								entity = JSON.parseObject(result, CommentListVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								showShortToast("数据解析错误");
								loadFailed();
								return;
							}
							if("0".equals(entity.getCode())){
								// An empty first page hides the list and shows the no-data view.
								// An empty later page takes the else branch, appends nothing and
								// turns load-more off.
								if(pagenum==0&&entity.getJson().size()==0){
									shopDetailNodata.setVisibility(View.VISIBLE);
									shopListView.setVisibility(View.GONE);
								}else{
									shopListView.setVisibility(View.VISIBLE);
									// Offset 0 means a refresh or the first load, so the old rows
									// are cleared before the new ones are added.
									if(pagenum==0){
									shopWareCommentAdapter.clearData();
									}
									shopWareCommentAdapter.AddData(entity.getJson());
									// A page of fewer than 10 rows is treated as the last one, so
									// load-more is turned off. A full page of 10 turns it back on.
									if(entity.getJson().size()<10){
										shopListView.setPullLoadEnable(false);
									}else{
										shopListView.setPullLoadEnable(true);
									}
								}
								// Both flags are raised before the indicators stop, so the next
								// gesture can start a request.
								onLoadMoreflag = true;
								onRefreshflag = true;
								shopListView.stopRefresh();
								shopListView.stopLoadMore();
							}else{
								loadFailed();
							}
						}else{
							loadFailed();
						}
					}
				});
	}

	/** 这一页没有取到：页码退回到已显示的最后一页，恢复下拉刷新与上拉加载 */
	private void loadFailed() {
		// The offset is set so that the next load-more asks for the first row not yet shown. With
		// 20 rows shown and a failed request at offset 20, pagenum becomes 10, and onLoadMore adds
		// 10 to ask for offset 20 again. With fewer than 10 rows shown it becomes 0.
		pagenum = Math.max(0, shopWareCommentAdapter.getCount() - limit2);
		onLoadMoreflag = true;
		onRefreshflag = true;
		shopListView.stopRefresh();
		shopListView.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		if(onRefreshflag){
		// Refresh restarts at offset 0, so the success handler clears the adapter before adding
		// rows.
		pagenum = 0 ;
		loadInfo();
		// loadInfo only sends the request, so the flag stays down until a response path raises it
		// again.
		onRefreshflag = false;
		}
	}

	@Override
	public void onLoadMore() {
		if(onLoadMoreflag){
		// Moves forward by a full page of rows: offset 10 becomes 20.
		pagenum = pagenum + limit2 ;
		loadInfo();
		onLoadMoreflag = false;
		}
	}
}
