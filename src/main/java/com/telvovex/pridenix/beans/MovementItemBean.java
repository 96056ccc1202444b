/*
 * Holds one element of MovementListVo's list as five strings, with no checks. url and share_url
 * are separate fields, so the page that opens and the link that is shared can differ.
 */
package com.telvovex.pridenix.beans;

/**
 * 一个活动: its page, picture, title and share text and link
 */
public class MovementItemBean {
	private String url;
	private String img;
	private String title;
	private String share_content;
	private String share_url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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
