/*
 * Adds a code to the login module's user; DumplingInterface.login leaves it null when it sends the
 * broadcast.
 */
package com.pridenix.dumping.bean;

import com.pridenix.sinologin.bean.UserInfoVo;

/**
 * 捞一捞模块登录广播带来的用户（extra "userInfo"）：登录模块的用户加上结果 code
 */
public class Dumpling_UserInfoVo extends UserInfoVo {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
