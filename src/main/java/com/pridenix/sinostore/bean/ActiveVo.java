/*
 * Serializable flash-sale entry holding an image, an id, a numeric status, and start and end times
 * stored as strings.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 秒杀商品
 */
public class ActiveVo implements Serializable {

	/**
	 * Times are kept as text, so readers must parse them before doing any arithmetic.
	 */
	private static final long serialVersionUID = 1L;

	private String img;
	private String id;
	/** 1 未开始 2 进行中 3 已结束 */
	private int status;
	/** 秒 */
	private String start_time;
	/** 秒 */
	private String end_time;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
