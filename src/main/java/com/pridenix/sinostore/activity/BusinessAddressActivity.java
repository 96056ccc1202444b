/*
 * Lists a merchant's addresses for one product. It reads pId, shopId and goodsId from the intent,
 * posts them with por 500, and on a reply with code "0" shows the returned list through a new
 * BusinessAddressAdapter. If the request fails, the JSON does not parse or the code is not "0",
 * the list stays without an adapter.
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
import com.pridenix.sinostore.adapter.BusinessAddressAdapter;
import com.pridenix.sinostore.bean.AddressListVo;
import com.pridenix.sinostore.system.Constants;

/**
 * 商家地址
 * BusinessAddressActivity
 */
public class BusinessAddressActivity extends BaseActivity{

	private ListView busAddressList;
	private BusinessAddressAdapter businessAddressAdapter;
	private String pId;
	private String shopId;
	private String goodsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("商家地址");
		setContentView(R.layout.shop_activity_business_address);
		initView();
		initData();
		
	}
	private void initView() {
		busAddressList = (ListView) findViewById(R.id.lv_business_address);
		
	}
	private void initData() {
		// Missing extras come back as null and are passed to the request unchanged.
		pId = this.getIntent().getStringExtra("pId");
		shopId = this.getIntent().getStringExtra("shopId");
		goodsId = this.getIntent().getStringExtra("goodsId");
	
		// The dialog has no message and stays up until the request fails or succeeds.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "500");
		params.addQueryStringParameter("p_id", pId);
		params.addQueryStringParameter("shop_id", shopId);			
		params.addQueryStringParameter("goods_id", goodsId);
		
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		http.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/",params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// Logs the full request URL when the request starts.
				LogUtils.i("sldkjflasdkfjlsd="+this.getRequestUrl());
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					AddressListVo entity;
					// Parse errors are swallowed and the method just returns, so a malformed reply
					// leaves the list empty.
					try {
						entity = JSON.parseObject(result,
								AddressListVo.class);
					} catch (Exception e) {
						return;
					}
					if (entity != null && "0".equals(entity.getCode())) {
						// A new adapter is built for each successful reply, replacing any earlier
						// one.
						businessAddressAdapter = new BusinessAddressAdapter(BusinessAddressActivity.this, entity.getList());
						busAddressList.setAdapter(businessAddressAdapter);
					}
				}
			}
		});
	}
	
	
	
}
