/*
 * One comment or consultation: nickname, creation time, message and reply, all held as strings.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 评价 / 咨询
 */
public class CommentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nike_name;
	private String create_time;
	/**
	 * The comment list URL-decodes this text, while the consultation list shows it as received.
	 */
	private String message;
	/**
	 * Shown only by the consultation list.
	 */
	private String reply;

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
