package com.dradatro.activitymodule.beans;

/**
 * 一个活动; list_url is its picture's path under img_url
 */
public class EventItem {
	private String id;
	private String name;
	private String list_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getList_url() {
		return list_url;
	}

	public void setList_url(String list_url) {
		this.list_url = list_url;
	}
}
