/*
 * Fetches the pickup addresses for one item by posting operation code 500 with the pId, shopId and
 * goodsId extras from the launching intent, and binds the returned list to a new adapter when the
 * server answers with code "0".
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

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
import com.pridenix.sinostore.adapter.ZiquAddressAdapter;
import com.pridenix.sinostore.bean.AddressListVo;
import com.pridenix.sinostore.system.Constants;

public class ZiquAddressActivity extends BaseActivity {

	private ListView lvZiquAddressList;
	private ZiquAddressAdapter ziquAddressAdapter;
	private String pId;
	private String goodsId;
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_ziqu_address);
		titleView.setText("自取地址");
		lvZiquAddressList = getViewById(R.id.lv_ziqu_address_list);
		initData();
	}
	
	private void initData() {
		pId = getIntent().getStringExtra("pId");
		shopId = getIntent().getStringExtra("shopId");
		goodsId = getIntent().getStringExtra("goodsId");
		final ProgressDialog progressDialog = new ProgressDialog(this);
		// Showing the dialog is guarded so that a failure there does not stop the request from
		// being sent.
		try {
			progressDialog.show();			
		} catch (Exception e) {
		}
		HttpUtils httpUtil = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "500");
		params.addQueryStringParameter("p_id", pId);
		params.addQueryStringParameter("shop_id", shopId);
		params.addQueryStringParameter("goods_id", goodsId);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		httpUtil.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i("url=" + getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							progressDialog.dismiss();							
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						// An empty body is ignored, and so is any other body that isn't a JSON
						// object.
						if (!TextUtils.isEmpty(result)) {
							AddressListVo entity;
							try {
								entity = JSON
										.parseObject(result,
												AddressListVo.class);
							} catch (Exception e) {
								return;
							}
							// Each successful response builds a fresh adapter from the returned
							// list rather than updating an existing one.
							if (entity != null && "0".equals(entity.getCode())) {
								ziquAddressAdapter = new ZiquAddressAdapter(ZiquAddressActivity.this, entity.getList());
								lvZiquAddressList.setAdapter(ziquAddressAdapter);
							}
						}
					}
				});
	}
}
