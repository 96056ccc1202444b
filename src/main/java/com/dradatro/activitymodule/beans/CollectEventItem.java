/*
 * One favourited event as strings. CollectEventAdapter uses id as its tick-set key, so ids should
 * be unique within a list, and it passes end_time to TimeUtil.parseTimeStampToStr2 for the
 * saved-until text.
 */
package com.dradatro.activitymodule.beans;

/**
 * 收藏的一个活动; end_time in Unix seconds
 */
public class CollectEventItem {
	private String id;
	private String name;
	private String list_url;
	private String end_time;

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

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
