/*
 * Holder that fastjson fills from the passport text reply. Unlike BaseVo, it is not Serializable
 * and carries a title and content instead of a user.
 */
package com.pridenix.sinologin.bean;

/**
 * 护照服务器的说明文字（用户协议、文化护照介绍）
 */
public class PassportVo {
	private String code;
	private String title;
	private String content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
