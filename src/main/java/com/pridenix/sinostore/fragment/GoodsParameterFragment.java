/*
 * Fetches a goods item's parameter list and shows it as rows of GoodsParameterAdapter inside
 * MyListview. The request matches the description tab's request, but type defaults to 3. Arguments
 * are restored in onCreate. onCreateView then saves the Activity as context, builds the adapter
 * and empty view in initView, and calls initData. When the response code is "0", initData's
 * callback passes the format data to the adapter. Until data is passed in, or while the adapter
 * holds no rows, the list shows its empty view.
 */
package com.pridenix.sinostore.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.GoodsParameterAdapter;
import com.pridenix.sinostore.bean.ShopWareCsVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.widget.MyListview;

public final class GoodsParameterFragment extends Fragment {

	private String id;
	
	/**
	 * Defaults to 3 and is kept when the arguments have no "type" entry.
	 */
	private int type = 3;
	GoodsParameterAdapter parameterAdapter;

	public static GoodsParameterFragment newInstance(int type, String id) {
		GoodsParameterFragment details = new GoodsParameterFragment();
		details.type = type;
		details.id = id;
		// 系统重建页面时只留下 arguments，id 与 type 也放在这里
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("id", id);
		details.setArguments(args);
		return details;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt("type", type);
			id = getArguments().getString("id");
		}
	}
	private MyListview goods_parameterlistview;
	private Context context;
	private View empty;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		LogUtils.e("onCreateView");
		View layout = inflater.inflate(R.layout.shop_fragment_goods_parameter, null);
		// Must be set before initView, because the adapter is constructed with this context.
		context = getActivity();
		initView(layout);
		initData();
		return layout;
	}

	private void initView(View layout) {
		
		goods_parameterlistview = (MyListview) layout.findViewById(R.id.goods_parameterlistview);
		parameterAdapter = new GoodsParameterAdapter(context);
		goods_parameterlistview.setAdapter(parameterAdapter);
		
		empty = layout.findViewById(R.id.empty);
		// ListView shows this view while the adapter reports no items, so it covers both the wait
		// for data and a failed or non-"0" response.
		goods_parameterlistview.setEmptyView(empty);
	
	}
	/**
	 * Returns the row view for an adapter position: the live child when the row is on screen,
	 * otherwise a newly built view from the adapter. For example, with the first visible position
	 * at 5 and 4 children, the last visible is 8. Position 7 returns child 2, and position 10
	 * builds a fresh, unattached view with getView(10, null, listView).
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
		Log.v("TAg", "firstListItemPosition" + firstListItemPosition);
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
		Log.v("TAg","pos" + pos);
			return listView.getAdapter().getView(pos, null, listView);
		} else {
		final int childIndex = pos - firstListItemPosition;
		return listView.getChildAt(childIndex);
		}
		}
	private void initData() {
		// Errors from showing or dismissing this dialog are swallowed so that the request and
		// callback still run.
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		try {
			dialog.show();
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "103");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("type", String.valueOf(type));
		ApiDebugUtil.debug(params);
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://shop.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i("jjjjjjjj=" + getRequestUrl());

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
						
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						// 页面已离开（不再依附 Activity）时不再显示
						if (!isAdded())
							return;
						String result = responseInfo.result;
						LogUtils.e("resultresultresultresult=" + result);
						Log.v("TAG", "resultresul22222="+result);
						// An empty body, a parse error (which shows a toast) and a non-"0" code
						// all leave the adapter untouched.
						if (!TextUtils.isEmpty(result)) {
							ShopWareCsVo entity;
							try {
								entity = JSON.parseObject(result, ShopWareCsVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getActivity(), "数据解析出错", Toast.LENGTH_SHORT)
										.show();
								return;

							}
							// Unlike the description tab, a non-"0" response gets no message here;
							// only the empty view remains.
							if ("0".equals(entity.getCode())) {
								parameterAdapter.updateData(entity.getFormat());
								
							}
						}
					}
				});
	}

}
