/*
 * Common fields of shop responses, all kept as strings: code, message and the image host.
 * Subclasses add the payload.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 商城接口返回的公共部分：code（"0" 为成功）、message、图片服务器地址 host
 */
public class BaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared as text; callers test "0".equals(code) for success.
	 */
	private String code;
	private String message;
	private String host;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
