/*
 * Fetches one goods item's HTML detail from the shop server and shows it in a WebView, or shows
 * the server's message instead. newInstance stores type and id both in fields and in the arguments
 * Bundle, and onCreate reads them back from the Bundle. onCreateView then binds the views in
 * initView before initData starts the POST. The order matters because the asynchronous callback
 * writes into llGoodsInfo and tvNodetail.
 */
package com.pridenix.sinostore.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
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
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.ShopWareCsVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;

public final class GoodsDescFragment extends Fragment {

	/**
	 * Defaults to 1 and stays 1 when the arguments carry no "type" entry.
	 */
	private int type = 1;
	
	private String id;

	private TextView tvNodetail;

	private LinearLayout llGoodsInfo;

	public static GoodsDescFragment newInstance(int type,String id) {
		GoodsDescFragment details = new GoodsDescFragment();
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
			// The current field value is passed as the fallback, so a missing "type" key keeps
			// whatever newInstance or the default set.
			type = getArguments().getInt("type", type);
			id = getArguments().getString("id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e("onCreateView");
		View layout = inflater.inflate(R.layout.shop_fragment_goods_info, null);
		initView(layout);
		initData();
		return layout;
	}

	private void initView(View layout) {
		tvNodetail = (TextView) layout.findViewById(R.id.tv_nodetail);
		llGoodsInfo = (LinearLayout) layout.findViewById(R.id.goods_info);

	}

	private void initData() {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		// Errors from showing the dialog are swallowed so that the request is still sent.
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
						// A null or empty body skips all display work, so the layout stays as
						// inflated with the dialog already closed.
						String result = responseInfo.result;
						LogUtils.e("resultresultresultresult=" + result);
						if (!TextUtils.isEmpty(result)) {
							ShopWareCsVo entity;
							// On a parse error the user sees a toast and nothing else changes.
							try {
								entity = JSON.parseObject(result, ShopWareCsVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getActivity(), "数据解析出错", Toast.LENGTH_SHORT)
										.show();
								return;

							}
							// The literal comes first so a null code falls into the else branch
							// instead of throwing; for example, code "0" shows the HTML and any
							// other code shows the message.
							if ("0".equals(entity.getCode())) {
								// A fresh WebView is appended on every success, and llGoodsInfo is
								// not cleared first.
								WebView webView = new WebView(getActivity());
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								webView.setLayoutParams(layoutParams);
								// The detail string is loaded as UTF-8 HTML under an about:blank
								// base with no history URL.
								webView.loadDataWithBaseURL("about:blank",
										entity.getDetails(), "text/html",
										"utf-8", null);
								llGoodsInfo.addView(webView);
								llGoodsInfo.setVisibility(View.VISIBLE);

							} else {
								// Hides the detail container and puts the server's message in its
								// place.
								llGoodsInfo.setVisibility(View.GONE);
								tvNodetail.setVisibility(View.VISIBLE);
								tvNodetail.setText(entity.getMessage());

							}
						}
					}
				});
	}
}
