/*
 * Each check returns "" for valid input and a message otherwise.
 */
package com.pridenix.sinologin.util;

/**
 * 输入校验：合法时返回 ""，否则返回提示文字
 */
public class ValidUtil {

	public static String validPhone(String phone) {
		if (!TextUtil.stringIsNotNull(phone)) {
			return "请输入手机号码";
		}
		// The raw text is matched without trimming, so an 11-digit number starting with 1 fails if
		// it has a leading space.
		return phone.matches("1\\d{10}") ? "" : "手机号码格式不正确";
	}

	public static String validPassword(String password) {
		// Counts characters, with both ends included: lengths 6 and 18 pass, 5 and 19 fail.
		if (password == null || password.length() < 6 || password.length() > 18) {
			return "密码为6-18位";
		}
		return "";
	}

	public static String validIdentifyingCode(String code) {
		return code != null && code.matches("\\d{6}") ? "" : "请输入6位验证码";
	}
}
