package com.dradatro.activitymodule.beans;

/**
 * 一个活动; list_url is its picture's path under img_url; status "1" running, "2" ended, "0" offline;
 * activity_type as the event page reads it ("2" sign-up, "3" questionnaire)
 */
public class EventItem {
	private String id;
	private String name;
	private String list_url;
	private String status;
	private String activity_type;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
}
