/*
 * Response body for the event list: the items plus two address prefixes. EventAdapter appends an
 * event id to active_url when it opens a running event, and row appends list_url to img_url.
 */
package com.dradatro.activitymodule.beans;

import com.telvovex.pridenix.beans.BaseVo;
import java.util.List;

/**
 * 活动列表 (events indexList): code "0" is success
 */
public class Events extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String active_url;
	private String img_url;
	private List<EventItem> list;

	public String getActive_url() {
		return active_url;
	}

	public void setActive_url(String active_url) {
		this.active_url = active_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public List<EventItem> getList() {
		return list;
	}

	public void setList(List<EventItem> list) {
		this.list = list;
	}
}
