/*
 * Carries a version string, its download url and content text. As a BaseVo, it inherits code and
 * message as well.
 */
package com.telvovex.pridenix.beans;

/**
 * 版本 (por 915); handed to the update screen in an Intent
 */
public class VersionVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	/**
	 * Comparing this with the installed version needs numeric parsing, not text order. As text,
	 * "1.10" sorts before "1.9".
	 */
	private String version;
	private String url;
	private String content;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
