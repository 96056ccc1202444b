/*
 * One sign-up entry as the server returns it, with every field kept as a string; ApplyEventAdapter
 * reads name and list_url as given and parses apply_status into an array index.
 */
package com.dradatro.activitymodule.beans;

/**
 * 报名的一个活动
 */
public class ApplyEventItem {
	private String id;
	private String name;
	private String list_url;
	private String apply_status;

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

	public String getApply_status() {
		return apply_status;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}
}
