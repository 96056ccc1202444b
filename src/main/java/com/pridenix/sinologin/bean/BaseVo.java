/*
 * Serializable reply that fastjson fills through these setters from the passport login and code
 * replies.
 */
package com.pridenix.sinologin.bean;

import java.io.Serializable;

/**
 * 护照服务器的回复：code（"1" 成功）与登录用户 result
 */
public class BaseVo implements Serializable {
	private String code;
	private UserInfoVo result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public UserInfoVo getResult() {
		return result;
	}

	public void setResult(UserInfoVo result) {
		this.result = result;
	}
}
