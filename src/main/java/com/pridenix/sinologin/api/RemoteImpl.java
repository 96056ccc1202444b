/*
 * Calls the passport server and the portal for the login module through one shared instance. Each
 * passport call builds a form from alternating names and values, posts it as UTF-8 to the base
 * address plus an endpoint name, and returns the body only for HTTP 200. fastjson then turns that
 * body into BaseVo or PassportVo. phpLoginSubmitData hands a map to ConnectionUtil.post instead
 * and parses the reply as LoginVo. Every method declares Exception and passes network, status and
 * parse failures to its caller.
 */
package com.pridenix.sinologin.api;

import com.alibaba.fastjson.JSON;
import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.PassportVo;
import com.telvovex.pridenix.dao.http.ConnectionUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录模块的接口：护照服务器（账号、短信验证码、说明文字）与后台（portal）的登录提交
 */
public class RemoteImpl {
	private static final String PASSPORT_URL = "http://passport.example/passport/";
	/**
	 * Created when the class loads; the class has no instance fields, so every caller shares this
	 * one object.
	 */
	private static final RemoteImpl instance = new RemoteImpl();

	public static RemoteImpl getInstance() {
		return instance;
	}

	/** 密码登录 */
	public BaseVo login(String phone, String password, String proIden) throws Exception {
		return JSON.parseObject(passport("login", "phone", phone, "password", password, "proIden", proIden), BaseVo.class);
	}

	/** 免密码登录：向手机发验证码 */
	public BaseVo NoPasswordLoginCode(String phone) throws Exception {
		return JSON.parseObject(passport("code", "phone", phone), BaseVo.class);
	}

	/** 免密码登录：手机号加验证码 */
	public BaseVo NoPasswordLogin(String phone, String code, String proIden) throws Exception {
		return JSON.parseObject(passport("codeLogin", "phone", phone, "code", code, "proIden", proIden), BaseVo.class);
	}

	/** 说明文字：type 1 用户协议，2 文化护照介绍 */
	public PassportVo sinoPassportData(String type) throws Exception {
		return JSON.parseObject(passport("text", "type", type), PassportVo.class);
	}

	/** 登录成功后提交给后台，返回该手机号的后台用户资料（首次登录时后台建立） */
	public LoginVo phpLoginSubmitData(String phone, String password, String channel) throws Exception {
		// Unlike the passport calls, this request gives no address or encoding here;
		// ConnectionUtil.post receives only the field map.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1003");
		params.put("user_name", phone);
		params.put("password", password);
		params.put("channel", channel);
		return JSON.parseObject(ConnectionUtil.post(params), LoginVo.class);
	}

	private String passport(String name, String... keysAndValues) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// Pairs are read two at a time, and an odd trailing key has no value and is dropped:
		// ("phone", p, "code") sends only phone.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			form.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
		// The endpoint name is appended to the base path, so "login" and "code" reach different
		// paths on the same server.
		HttpPost post = new HttpPost(PASSPORT_URL + name);
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		HttpResponse response = ConnectionUtil.executeLoad(post);
		// Any status other than 200 becomes an Exception carrying the status line, so a non-200
		// body is never parsed.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception("passport " + name + ": " + response.getStatusLine());
		}
		// UTF-8 applies only when the response names no charset of its own.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
