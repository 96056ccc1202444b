/*
 * Holds a single content string of rule text, which stays null until it is set.
 */
package com.telvovex.pridenix.beans;

/**
 * 规则说明 (por 1208)
 */
public class RuleVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
