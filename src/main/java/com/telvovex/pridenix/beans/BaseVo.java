package com.telvovex.pridenix.beans;

import java.io.Serializable;

/**
 * 接口返回的公共部分: code ("0" is success for most portal calls) and message.
 * Serializable, as beans are kept in the ACache and put into Intents.
 */
public class BaseVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;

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
}
