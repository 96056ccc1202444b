/*
 * Form for a delivery address. onCreate fills four fields from an optional addressVo extra.
 * saveAddress checks that all four are filled, posts them through xUtils HttpUtils and closes when
 * the code is "0". The title depends on the static flag AddressListActivity.isEditAddress, not on
 * whether addressVo was passed, so the caller must keep the two in step. One request serves both
 * creating and editing, and the only difference is whether id is sent.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.system.Constants;

/**
 * 编辑收货地址：修改传入的 addressVo 并保存到服务器；没有 addressVo 时新增一个地址
 */
public class AddAddressActivity extends BaseActivity {
	private EditText etArea;
	private EditText etAddress;
	private EditText etName;
	private EditText etPhone;
	private AddressVo addressVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the title before setContentView works because titleView belongs to the template
		// that super.onCreate has already built.
		titleView.setText(AddressListActivity.isEditAddress ? "编辑收货地址" : "新增收货地址");
		setContentView(R.layout.shop_activity_add_address);
		etArea = getViewById(R.id.et_area);
		etAddress = getViewById(R.id.et_address);
		etName = getViewById(R.id.et_name);
		etPhone = getViewById(R.id.et_phone);
		// A missing extra gives null, which leaves the fields empty and keeps id out of the
		// request.
		addressVo = (AddressVo) getIntent().getSerializableExtra("addressVo");
		if (addressVo != null) {
			etArea.setText(addressVo.getArea());
			etAddress.setText(addressVo.getAddress());
			etName.setText(addressVo.getConnect_name());
			etPhone.setText(addressVo.getConnect_tel());
		}
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAddress();
			}
		});
	}

	private void saveAddress() {
		String area = etArea.getText().toString().trim();
		String address = etAddress.getText().toString().trim();
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		// Values are trimmed first, so spaces alone count as empty and no request is sent.
		if (TextUtils.isEmpty(area) || TextUtils.isEmpty(address) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			showShortToast("请填写完整的收货信息");
			return;
		}
		// Created on each save. Both callbacks dismiss it, so it closes on success or failure.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("保存中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "5002");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		// Only an edit sends id; a new address goes without one.
		if (addressVo != null) {
			params.addQueryStringParameter("id", addressVo.getId());
		}
		params.addQueryStringParameter("area", area);
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter("connect_name", name);
		params.addQueryStringParameter("connect_tel", phone);
		// addQueryStringParameter puts the values on the URL query even though the method is POST.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						showShortToast("保存失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						BaseVo entity = JSON.parseObject(responseInfo.result, BaseVo.class);
						// Success here is "0", while the login module's replies use "1". Any other
						// code shows the server's message and keeps the page open.
						if ("0".equals(entity.getCode())) {
							showShortToast("保存成功");
							finish();
						} else {
							showShortToast(entity.getMessage());
						}
					}
				});
	}
}
