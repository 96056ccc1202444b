/*
 * One shared client for the dumpling server. DumplingPaySuccess posts the order id as a UTF-8 form
 * field, sends it through ConnectionUtil.executeLoad, and parses the reply body with fastjson.
 */
package com.pridenix.dumping.api;

import com.alibaba.fastjson.JSON;
import com.pridenix.dumping.bean.Dumpling_DumplingPaySuccessVo;
import com.telvovex.pridenix.dao.http.ConnectionUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.Collections;

/**
 * 捞一捞服务器的接口
 */
public class Dumpling_RemoteImpl {
	private static final String URL = "http://portal.example/dumpling/";
	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object.
	 */
	private static final Dumpling_RemoteImpl instance = new Dumpling_RemoteImpl();

	public static Dumpling_RemoteImpl getInstance() {
		return instance;
	}

	/** 微信支付成功后确认订单 */
	public Dumpling_DumplingPaySuccessVo DumplingPaySuccess(String orderId) throws Exception {
		HttpPost post = new HttpPost(URL + "DumplingPaySuccess");
		post.setEntity(new UrlEncodedFormEntity(Collections.singletonList(new BasicNameValuePair("orderId", orderId)), "UTF-8"));
		HttpResponse response = ConnectionUtil.executeLoad(post);
		// Any status other than 200 becomes an exception carrying the status line, so callers only
		// get a parsed result from a 200 response; they still have to check the code inside that
		// result.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception("DumplingPaySuccess: " + response.getStatusLine());
		}
		return JSON.parseObject(EntityUtils.toString(response.getEntity(), "UTF-8"), Dumpling_DumplingPaySuccessVo.class);
	}
}
