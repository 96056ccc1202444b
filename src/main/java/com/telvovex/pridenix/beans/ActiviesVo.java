/*
 * Holds one home-page activity as five string properties with plain getters and setters:
 * activity_id, title, tupian, url and activity_type. It doesn't extend BaseVo, so it carries no
 * code or message of its own.
 */
package com.telvovex.pridenix.beans;

/**
 * 首页的活动
 */
public class ActiviesVo {
	/**
	 * All values are kept as strings, the id and type included, and stay null until set.
	 */
	private String activity_id;
	private String title;
	private String tupian;
	private String url;
	private String activity_type;

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTupian() {
		return tupian;
	}

	public void setTupian(String tupian) {
		this.tupian = tupian;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
}
