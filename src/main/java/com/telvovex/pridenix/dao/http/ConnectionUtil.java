/*
 * Sends HTTP requests to fixed hosts with the Apache HttpClient and returns each response body as
 * a string. The get, postJSON and form post overloads build a GET, a JSON POST or a form POST
 * against the portal base URL and pass it to the three-argument execute, which can also write the
 * body to FileLocalCache under a name derived from the request. The events post and postStore
 * build form POSTs to other hosts and use the one-argument execute, which never caches. Both
 * execute methods go through executeLoad, read the body only on status 200, and throw
 * NoDataException when no non-blank body came back.
 */
package com.telvovex.pridenix.dao.http;

import com.alibaba.fastjson.JSON;
import com.telvovex.pridenix.dao.file.FileLocalCache;
import com.telvovex.pridenix.exception.NoDataException;
import com.telvovex.pridenix.util.LogUtil;
import com.telvovex.pridenix.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 服务器接口处理类 与服务器交互，得到响应的数据
 */
public class ConnectionUtil {
	/**
	 * Charset used both to encode request entities and to decode response bodies.
	 */
	private final static String UTF8 = "UTF-8";
	/**
	 * Value of the Accept-Charset header that executeLoad adds to every request.
	 */
	private static final String UTF8_ES = "UTF-8,*";
	/**
	 * Base address for get, postJSON and the form post; get and postJSON append their argument
	 * directly to it, and the form post sends to it unchanged.
	 */
	private final static String URL = "http://portal.example/app/";
	/**
	 * Target of postStore; the request goes to this address with no path appended.
	 */
	private final static String URL_STORE = "http://shop.example/app_v1.3.0/";
	private final static String REQUEST_URL = "请求：URL:-->:";
	private final static String ACCEPT = "Accept-Charset";
	private final static String RESPONSE_PARAMS = "---返回的参数为--->>：";
	private static final String RESPONSE_STATUS = "响应状态码：";
	private static final String CONNECTION_JSON = "json";
	private static final String APP_JSON = "APPLICATION/JSON";
	public static final String WEB_URL = "http://portal.example/index.php/activity?app=android1_5";
    public static String localUrl ="http://portal.example";

	// 服务器交互默认是否写入文件缓存
	private static boolean isCacheDefault = false;

	/**
	 * Holds TextUtil.base64String applied to the bytes of URL followed by ?por=415, computed once
	 * when the class loads; getBytes uses the platform default charset.
	 */
	public static String PARAMETER_GAME= TextUtil.base64String((URL+"?por=415").getBytes());
	/**
	 * Built the same way as PARAMETER_GAME, with ?por=416 as the query.
	 */
	public static String PEIDUI_PRAISE= TextUtil.base64String((URL+"?por=416").getBytes());
	
	/**
	 * Passes isCacheDefault, which starts false, so by default the response is not written to the
	 * file cache.
	 */
	public static String get(String params) throws Exception {
		return get(params, isCacheDefault);
	}
	
	public static String get(String params, boolean isCache) throws Exception {
		String url = URL + params;
		LogUtil.d(REQUEST_URL + URL + params);
		HttpGet httpGet = new HttpGet(url);
		LogUtil.e("url==>", url);
		// The cache file name is derived from params alone, with null in place of a map.
		return execute(httpGet, isCache,
				FileLocalCache.getFileName(params, null));
	}
	
	public static String postJSON(String interfaceName, Map<String, Object> params) throws Exception {
		return postJSON(interfaceName, params, isCacheDefault);
	}
	
	public static String postJSON(String interfaceName, Map<String, Object> params, boolean isCache) throws Exception {
		String url = URL + interfaceName;
		HttpPost httpost = new HttpPost(url);
		// The map is serialized with fastjson and becomes the whole request body, not form fields.
		String json = JSON.toJSONString(params);
		LogUtil.d("json==>"+json);
		StringEntity se = new StringEntity(json, UTF8);
		httpost.setEntity(se);
		// Both a custom json header and Content-Type are set to APPLICATION/JSON.
		httpost.setHeader(CONNECTION_JSON, APP_JSON);
		httpost.setHeader("Content-Type", APP_JSON);
		
		LogUtil.e("url==>", url);
		LogUtil.e("post-->", json);
		
		// The cache name is derived from both interfaceName and the parameter map.
		return execute(httpost, isCache,
				FileLocalCache.getFileName(interfaceName, params));
	}
	public static String post(Map<String, Object> params) throws Exception {
		return post(params, isCacheDefault);
	}
	
	/**
	 * Sends the map as form fields to the bare base URL; a null map sends an empty form, and a
	 * null value is sent as an empty string rather than dropped.
	 */
	public static String post(Map<String, Object> params, boolean isCache) throws Exception {
		LogUtil.d(REQUEST_URL + URL);
		HttpPost httpost = new HttpPost(URL);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? "" : params.get(key).toString()));
				LogUtil.e("key:"+key+", value:"+params.get(key));
			}
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		// An empty interface name is passed, so the cache name is derived from the parameters
		// alone.
		return execute(httpost, isCache,
				FileLocalCache.getFileName("", params));
	}

	public static String post(Map<String, Object> params, String name,int urlFlag
	 ) throws Exception {
		// name is appended as the path on the events host.
		String eventsUrl = "http://events.example/index.php/port/" + name;
		HttpPost httpost = new HttpPost(eventsUrl);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? "" : params.get(key).toString()));
                LogUtil.e("key:"+key+", value:"+params.get(key));
			}
			// Clears the caller's map after the pairs are built, so the same map cannot be reused
			// for a second request.
			params.clear();
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		// Goes through the non-caching execute, so this response is never written to a file.
		return execute(httpost);
	}

	/**
	 * Only status 200 reads the entity, so any other status leaves result null and ends in
	 * NoDataException, as does a 200 with an empty or whitespace-only body.
	 */
	private static String execute(HttpUriRequest req,
			boolean isCache, String fileName)
			throws Exception {
		long startTime = System.currentTimeMillis();
		String result = null;
		HttpResponse response = executeLoad(req);
		if (response != null) {
			int statusCode = response.getStatusLine().getStatusCode();
			LogUtil.d(RESPONSE_STATUS + statusCode);
			switch (statusCode) {
			case HttpStatus.SC_OK:
				result = EntityUtils.toString(response.getEntity(),
                    UTF8);
				LogUtil.e("result-->", result);
				break;
			default:
				break;
			}
		}
		long endTime = System.currentTimeMillis();
		String info = "请求：Time:" + (endTime - startTime) + "-->:"
				+ String.valueOf(req.getURI());
		LogUtil.d(info);
		if (result == null || "".equals(result.trim())) {
			throw new NoDataException("request not data :"
					+ String.valueOf(req.getURI()));
		}
		LogUtil.e(RESPONSE_PARAMS + result);
		// The cache write comes after the empty-body check, so a failed request never overwrites a
		// cached file.
		if (isCache) {
			FileLocalCache.saveFile(fileName, result);
		}
		return result;
	}

	/**
	 * Same status and empty-body handling as the caching execute, with no file write.
	 */
	private static String execute(HttpUriRequest req) throws Exception {
		long startTime = System.currentTimeMillis();
		String result = null;
		HttpResponse response = executeLoad(req);
		if (response != null) {
			int statusCode = response.getStatusLine().getStatusCode();
			LogUtil.d(RESPONSE_STATUS + statusCode);
			switch (statusCode) {
				case HttpStatus.SC_OK:
					result = EntityUtils.toString(response.getEntity(), UTF8);
					break;
				default:
					break;
			}
		}
		long endTime = System.currentTimeMillis();
		String info = "请求：Time:" + (endTime - startTime) + "-->:"
				+ String.valueOf(req.getURI());
		LogUtil.d(info);
		if (result == null || "".equals(result.trim())) {
			throw new NoDataException("request not data :"
					+ String.valueOf(req.getURI()));
		}
		LogUtil.d(RESPONSE_PARAMS + result);
		return result;
	}

	/**
	 * Creates a new DefaultHttpClient on every call and adds the Accept-Charset header to req
	 * itself.
	 */
	public static HttpResponse executeLoad(HttpUriRequest req) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		req.addHeader(ACCEPT, UTF8_ES);
		return httpclient.execute(req);
	}
	public static String postStore(Map<String, Object> params) throws Exception {
		
		HttpPost httpost = new HttpPost(URL_STORE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				// Unlike the form post, a null value becomes a pair with a null value instead of
				// an empty string.
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? null : params.get(key).toString()));
			}
			String json = JSON.toJSONString(nvps);
			LogUtil.i("请求信息：" + json);
			// Clears the caller's map after logging the pairs as JSON, so the map cannot be
			// reused.
			params.clear();
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		return execute(httpost);
	}
}
