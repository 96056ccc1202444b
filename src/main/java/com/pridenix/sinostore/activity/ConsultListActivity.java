/*
 * Shows the purchase questions for one goods item in a pull list and lets a logged-in user open
 * the screen to post a new one. onCreate sets the title bar, binds the list to an empty adapter,
 * reads goodsId from the launching intent and fetches the first page. getData posts por 104 with
 * type 2 and, when the response code is "0", fills the adapter. pageNum is the paging state the
 * methods share: onLoadMore raises it before fetching, and a fetch while it is 0 replaces the
 * adapter's rows instead of appending.
 */
package com.pridenix.sinostore.activity;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.PublicConsultAdapter;
import com.pridenix.sinostore.bean.CommentListVo;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;

/**
 * 
 * @Title: ConsultListActivity.java 
 * @Package com.pridenix.sinostore.activity 
 * 咨询列表
 */
public class ConsultListActivity extends BaseActivity implements
		View.OnClickListener, AbOnListViewListener {
	private AbPullListView abPullListView;
	private PublicConsultAdapter adapter ;
	private View shopConsultNodata;
	private String goodsId;
	
	/**
	 * Sent as limit1. It starts at 0 and onLoadMore raises it by one, so the second request
	 * carries limit1=1 and limit2=10.
	 */
	private int pageNum = 0;
	private int pageSize = 10;
	                                 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("购买咨询");
		titleRightText.setText("发表咨询");
		titleRightText.setVisibility(View.VISIBLE);
		templateButtonRight.setOnClickListener(this);
		setContentView(R.layout.shop_activity_consultlist);
		initView();
		initData();
	}
	private void initData() {
		// The adapter starts with an empty list, so the list has an adapter before any response
		// arrives; getData later clears it or appends to it.
		adapter = new PublicConsultAdapter(ConsultListActivity.this, new ArrayList());
		abPullListView.setAdapter(adapter);
		// goodsId must be read before getData runs, because the request sends it as id.
		goodsId = getIntent().getStringExtra("goodsId");
		getData(pageNum, true);
	}
	/**
	 *初始化view
	 */
	private void initView() {
		abPullListView = (AbPullListView) findViewById(R.id.consultlist);
		// Both pull gestures are turned off here, which leaves the getData call in initData as the
		// load the screen starts with.
		abPullListView.setPullRefreshEnable(false);
		abPullListView.setPullLoadEnable(false);
		abPullListView.setAbOnListViewListener(this);
		abPullListView.setDivider(null);
		shopConsultNodata = findViewById(R.id.no_consult_layout);
		baseButRight.setOnClickListener(this);
		// The no-data layout is registered as the list's empty view, then hidden until a response
		// with code "0" makes it visible.
		abPullListView.setEmptyView(shopConsultNodata);
		shopConsultNodata.setVisibility(View.GONE);
	}
	/**
	 * 重写点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shop_base_but_right) {
			// Only when isLogin() is true is the post screen opened; goodsId is passed on so the
			// new question refers to the same item.
			if(isLogin()){
			Intent intent = new Intent(ConsultListActivity.this, PublicConsultActivity.class);//发表咨询
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			overridePendingTransition(R.anim.shop_push_left_in,
					R.anim.shop_push_left_out);
			}
		}
	}

	private void getData(int page,boolean flag) {
		// show() is wrapped in try/catch so that an exception from the dialog does not stop the
		// request from being sent.
		final ProgressDialog dialog = new ProgressDialog(this);
		try {
			dialog.show();
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por","104");
		params.addQueryStringParameter("proIden",Constants.STOREFLAG);
		// limit1 and limit2 are read from the pageNum and pageSize fields.
		params.addQueryStringParameter("limit1",pageNum+"");//页数
		params.addQueryStringParameter("limit2",pageSize+"");
		params.addQueryStringParameter("id", goodsId);
		// type 2 is what tells this request apart from the review list, which sends the same por
		// 104 with type 1.
		params.addQueryStringParameter("type", "2");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only closes the dialog; the list keeps the rows it already
				// shows.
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
				// An empty body is ignored. A body that fastjson cannot parse shows a toast and
				// returns before the list is touched.
				if(!TextUtils.isEmpty(result)){
					CommentListVo entity;
					try {
						entity = JSON.parseObject(result, CommentListVo.class);
					} catch (Exception e) {
						e.printStackTrace();
						showShortToast("数据解析错误");
						return;
					}
					// Only code "0" changes the view. Any other code leaves the list and both load
					// indicators as they are.
					if("0".equals(entity.getCode())){
						shopConsultNodata.setVisibility(View.VISIBLE);
						if(entity.getJson()!=null&&entity.getJson().size()>0){
							// On page 0 the old rows are cleared first, so a reload replaces them;
							// later pages are appended.
							if(pageNum==0){
							adapter.clearData();
							}
							adapter.addData(entity.getJson());
						}else{
							shopConsultNodata.setVisibility(View.VISIBLE);
						}
						// Both indicators are stopped after a "0" code, whether or not any rows
						// came back.
						stopLoad();
					}
				}
			}
		});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page is raised before fetching, so the request asks for the next page.
		pageNum++;
		getData(pageNum, false);
	}
	/**
	 * Stops both the refresh and the load-more indicators, because the callback does not track
	 * which gesture started the load.
	 */
	private void stopLoad() {
		abPullListView.stopRefresh();
		abPullListView.stopLoadMore();
	}

}
