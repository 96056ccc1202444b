/*
 * Collects a question about one goods item and posts it through xUtils HttpUtils. A "0" code
 * closes the page; any other code shows the server's message, and a transport failure shows a
 * network toast. The goods is identified by the goodsId extra, read when the request is built.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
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
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.system.Constants;

/**
 * 发表咨询：就一件商品提问，提交后出现在咨询列表中
 */
public class PublicConsultActivity extends BaseActivity {

	private EditText etConsult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("发表咨询");
		setContentView(R.layout.shop_activity_public_consult);
		etConsult = (EditText) findViewById(R.id.et_consult);
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = etConsult.getText().toString().trim();
				// The input is trimmed first, so whitespace alone is refused and no request is
				// sent.
				if (message.length() == 0) {
					showShortToast("请输入咨询内容");
				} else {
					submit(message);
				}
			}
		});
	}

	private void submit(String message) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "105");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("id", getIntent().getStringExtra("goodsId"));
		// The same por value is used for goods comments in AddCommentActivity; here type is fixed
		// to "2".
		params.addQueryStringParameter("type", "2");
		params.addQueryStringParameter("message", message);
		// The user id and nickname come from the shared Constants as they are when the request is
		// built.
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("nike_name", Constants.nickName);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.store.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				BaseVo vo = JSON.parseObject(responseInfo.result, BaseVo.class);
				// "0" is success, and the page closes only in that case.
				if ("0".equals(vo.getCode())) {
					showShortToast("咨询已提交");
					finish();
				} else {
					showShortToast(vo.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Any transport failure gives this one message. Server-side refusals arrive
				// through onSuccess with a code other than "0".
				showShortToast("网络异常，请稍后再试");
			}
		});
	}
}
