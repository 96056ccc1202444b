/*
 * Holds the share text and link on top of BaseVo. Check code against "1", not against "0", before
 * using either one.
 */
package com.telvovex.pridenix.beans;

/**
 * 分享内容 (por 1209); its success code is "1"
 */
public class ShareVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String share_content;
	private String share_url;

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
