/*
 * Shows the signed-in user's saved items in a paged pull-to-refresh list backed by
 * CollectionAdapter. onCreate wires the views and sends the first page request. onRefresh resets
 * pageNum to 1 and onLoadMore posts the current page, so pageNum is the cursor that both paths
 * share and advance. A long press asks for confirmation and calls deleteCollection, which on
 * success drops the item locally and reloads from page 1. Tapping an item opens
 * GoodsDetailActivity with that item's obj_id.
 */
package com.pridenix.sinostore.activity;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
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
import com.pridenix.sinostore.adapter.CollectionAdapter;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.CollectionListVo;
import com.pridenix.sinostore.bean.CollectionVo;
import com.pridenix.sinostore.bean.OrderListVo;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class MyCollectionActivity extends BaseActivity implements
		AbOnListViewListener, View.OnClickListener {

	/**
	 * Shared client for every list page request; deleteCollection builds its own client instead.
	 */
	HttpUtils http = new HttpUtils();

	AbPullListView lvMyCollections;

	View noCollectionView;

	RadioGroup rgCollectionType;

	CollectionAdapter collectionAdapter;

	View btnGotoMall;

	ProgressDialog progressDialog;

	/**
	 * Next page to request, starting at 1; it is incremented only after a page with code "0" is
	 * added, so a failed or rejected load retries the same page.
	 */
	int pageNum = 1;

	/**
	 * Makes only the first list request show the progress dialog, because onStart clears the flag.
	 * Later refreshes, load-mores and the reload after a delete rely on the list's own indicators.
	 */
	boolean isShowDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_my_collection);
		titleView.setText("\u6211\u7684\u6536\u85cf");
		init();
		// Must exist before onLoadMore runs, because that request's onStart shows it.
		progressDialog = new ProgressDialog(this);
		onLoadMore();
	}

	public void clickPop(View view) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	TextView tvShowPop;

	private void init() {
		lvMyCollections = getViewById(R.id.lvMyCollections);
		noCollectionView = getViewById(R.id.noCollections);
		rgCollectionType = getViewById(R.id.rgCollectionType);
		btnGotoMall = getViewById(R.id.btnGoToMall);
		btnGotoMall.setOnClickListener(this);

		// Starts empty; rows arrive through addData once the first page returns.
		collectionAdapter = new CollectionAdapter(this, new ArrayList<CollectionVo>());
		lvMyCollections.setAdapter(collectionAdapter);
		lvMyCollections.setEmptyView(noCollectionView);
		noCollectionView.setVisibility(View.GONE);

		lvMyCollections.setAbOnListViewListener(this);
		lvMyCollections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The list reports one extra row ahead of the adapter's items, so the adapter
				// index is position - 1. Example: with 3 items, positions 1 to 3 map to indexes 0
				// to 2.
				if (position > 0 && position < collectionAdapter.getCount()+1) {
					bundle.putString("goodsId", collectionAdapter.getItem(position-1).getObj_id());
				}
				toActivity(GoodsDetailActivity.class, bundle);
			}
		});

		lvMyCollections.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Uses the same position-to-index mapping as the click handler; rows that are not
				// adapter items get no dialog.
				if (position > 0 && position < collectionAdapter.getCount()+1) {
					new SweetAlertDialog(MyCollectionActivity.this)
							.setTitleText("\u786E\u5B9A\u8981\u5220\u9664\u8BE5\u6536\u85CF\u5417")
							.setConfirmText("\u786e\u5b9a")  
							.setCancelText("\u53d6\u6d88") 
							.showCancelButton(true)
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									// The item is read from the adapter again at confirm time,
									// using the captured position.
									sDialog.dismiss();
									// 删除收藏
									deleteCollection(collectionAdapter.getItem(position-1));
								}
							}).show();
				}

				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
			}
		});

		rgCollectionType.check(R.id.rbCollectionAll);
	}

	@Override
	public void onRefresh() {
		// Restarting the page cursor makes the response handler clear the adapter before it adds
		// page 1.
		pageNum = 1;
		onLoadMore();
	}

	/**
	 * Posts a delete for one saved item, identified by both its id and its obj_id. The reply is
	 * read only for its code and message. The message is toasted whatever the code; code "0"
	 * removes the item from the adapter and reloads from page 1 so paging matches the server
	 * again.
	 */
	private void deleteCollection(final CollectionVo collectionVo) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "507");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("id", collectionVo.getId());
		params.addQueryStringParameter("obj_id", collectionVo.getObj_id());
		ApiDebugUtil.debug(params);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://store-api.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						progressDialog.dismiss();

						if (responseInfo != null	&& TextUtil.stringIsNotNull(responseInfo.result)) {
							
							LogUtils
							.e("responseInfo.result==>" + responseInfo.result);

							BaseVo baseVo = null;
							// A parse failure toasts an error and leaves the list as it was.
							try {
								baseVo = JSON.parseObject(
										responseInfo.result,
										OrderListVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								showShortToast("\u6570\u636E\u89E3\u6790\u9519\u8BEF");
								return;
							}
							LogUtils.e("code==" + baseVo.getCode());
							Toast.makeText(MyCollectionActivity.this, baseVo.getMessage(), Toast.LENGTH_SHORT).show();
							if ("0".equals(baseVo.getCode())) {
								// 刷新
								collectionAdapter.removeItem(collectionVo);
								pageNum = 1;
								onLoadMore();
							}
						}
						
					}


					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request only hides the dialog; the item stays in the list.
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Requests page pageNum with 10 items per page. por and proIden go in the query string, while
	 * user_id, pageSize and page go in the POST body.
	 */
	@Override
	public void onLoadMore() {
		RequestParams params = new RequestParams();

		params.addQueryStringParameter("por", "506");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);

		params.addBodyParameter("user_id", Constants.userCenterId);
		params.addBodyParameter("pageSize", "10");
		params.addBodyParameter("page", String.valueOf(pageNum));

		http.send(HttpRequest.HttpMethod.POST, "http://store-api.example/app_v1.3.0/",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						if (isShowDialog) {
							progressDialog.show();
						}
						isShowDialog = false;
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					// Runs first on both success and failure, so the dialog and both pull
					// indicators stop even when parsing later bails out.
					private void loadComplete() {
						progressDialog.dismiss();
						lvMyCollections.stopLoadMore();
						lvMyCollections.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						loadComplete();
						if (responseInfo != null	&& TextUtil.stringIsNotNull(responseInfo.result)) {
							
							LogUtils.e("responseInfo.result==>" + responseInfo.result);

							
							CollectionListVo collectionListVo = null;
							try {
								collectionListVo = JSON.parseObject(	responseInfo.result, CollectionListVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								showShortToast("\u6570\u636E\u89E3\u6790\u9519\u8BEF");
								return;
							}
							if (collectionListVo != null) {
								LogUtils.e("code==" + collectionListVo.getCode());
								// A code other than "0" toasts the server message and turns off
								// load-more, leaving the current rows and pageNum as they were.
								if (!"0".equals(collectionListVo.getCode())) {
									Toast.makeText(MyCollectionActivity.this, collectionListVo.getMessage(), Toast.LENGTH_SHORT).show();
									lvMyCollections.setPullLoadEnable(false);
								} else {
									noCollectionView.setVisibility(View.VISIBLE);
									// Page 1 replaces the list (on the first load, a refresh or
									// the reload after a delete); later pages append to it.
									if (pageNum == 1) {
										collectionAdapter.clearData();
									}
									
									// The image host from each response is handed to the adapter
									// before the rows are added.
									collectionAdapter.setImgHost(collectionListVo.getHost());
									collectionAdapter.addData(collectionListVo.getList());
									pageNum++;
									// 没有更多数据停止刷新 
									int totalPage = 0;
									try {
										totalPage = Integer.parseInt(collectionListVo.getPageNums());
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									// pageNum already points past the page just added. Example:
									// with pageNums "3", finishing page 3 gives pageNum 4, which
									// is greater than 3, so load-more is disabled; after page 2 it
									// is 3, not greater, so load-more stays on.
									if (pageNum > totalPage) {
										lvMyCollections.setPullLoadEnable(false);
									} else {
										lvMyCollections.setPullLoadEnable(true);
									}
								}
							}
						}
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadComplete();
					}
				});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Goes to the app's first page and closes this screen.
		if (id == R.id.btnGoToMall) {
			goToFirstPage();
			finish();
		} else if (id == R.id.popCollection) {
			clickPop(v);
		}
	}
}
