/*
 * Sends order actions to the shop server and reports back through one OrderOperationCallBack. The
 * three public actions differ only in the por code and the status written on success; send builds
 * signed query parameters, posts them with xUtils HttpUtils and parses the reply with fastjson.
 * setCallBack must run first, since every response path calls it.
 */
package com.pridenix.sinostore.service;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.SignUtil;

/**
 * 订单操作：取消、确认收货、删除。成功后订单的状态在这里改好（取消 6，确认收货 4），再回调页面
 */
public class OrderManager {

	public interface OrderOperationCallBack {
		void onRequestStart();

		void onRequestComplete();

		void onSuccess(BaseVo baseVo);

		void onFailure(BaseVo baseVo);

		void onFailure(HttpException error, String msg);
	}

	private OrderOperationCallBack callBack;

	public void setCallBack(OrderOperationCallBack callBack) {
		this.callBack = callBack;
	}

	public void cancelOrder(OrderVo orderVo) {
		send("203", orderVo, "6");
	}

	public void confirmGoodsReceive(OrderVo orderVo) {
		send("205", orderVo, "4");
	}

	public void deleteOrder(OrderVo orderVo) {
		send("207", orderVo, null);
	}

	private void send(String por, final OrderVo orderVo, final String newStatus) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", por);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("order_num", orderVo.getOrder_num());
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		// Computed after the other four parameters and before sign is added, so the signature
		// covers exactly por, proIden, order_num and user_id.
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						callBack.onRequestStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Runs before parsing so the page ends its loading state even on a bad
						// reply; the HTTP failure path below calls only onFailure(error, msg).
						callBack.onRequestComplete();
						BaseVo baseVo;
						try {
							baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
						} catch (Exception e) {
							// An unparsable body arrives as onFailure(null), so callers must
							// accept a null BaseVo.
							callBack.onFailure(null);
							return;
						}
						if (baseVo != null && "0".equals(baseVo.getCode())) {
							if (newStatus != null) {
								// Changes the caller's own OrderVo before onSuccess; delete passes
								// null and leaves status as it was.
								orderVo.setStatus(newStatus);
							}
							callBack.onSuccess(baseVo);
						} else {
							callBack.onFailure(baseVo);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onFailure(error, msg);
					}
				});
	}
}
