package com.telvovex.pridenix.beans;

/**
 * 发现列表的一项; SimpleBaseAdapter shows each field in the view of the same id name
 */
public class FindItemVo {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
