/*
 * Checks a nickname, email address, phone number and tag.
 */
package com.telvovex.pridenix.util;

/**
 * 输入校验: each check answers "" for a valid text, else the message to show.
 */
public class ValidUtil {

	public static String validUsername(String name) {
		if (TextUtil.stringIsNull(name)) {
			return "昵称不能为空";
		}
		// Java's \w is only letters, digits and underscore, so with the CJK range a name such as
		// "小明_1" passes and any space fails, since the name is not trimmed.
		return name.matches("[\\u4e00-\\u9fa5\\w]+") ? "" : "昵称只能包含中文、字母、数字和下划线";
	}

	public static String validEmail(String email) {
		if (TextUtil.stringIsNull(email)) {
			return "邮箱不能为空";
		}
		return email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") ? "" : "邮箱格式不正确";
	}

	public static String validPhone(String phone) {
		if (TextUtil.stringIsNull(phone)) {
			return "手机号不能为空";
		}
		// The phone number is trimmed, then must be 1 followed by ten digits, eleven digits in
		// all.
		return phone.trim().matches("1\\d{10}") ? "" : "手机号格式不正确";
	}

	public static String validTag(String tag) {
		if (TextUtil.stringIsNull(tag)) {
			return "标签不能为空";
		}
		// Length is counted after trimming: "  abc " counts 3.
		return tag.trim().length() <= 6 ? "" : "标签最多6个字";
	}
}
