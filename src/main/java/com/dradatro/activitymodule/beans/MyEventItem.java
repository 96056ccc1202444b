/*
 * One fixed row of the my-events page; id is an int because MyEventAdapter uses it as an array
 * index.
 */
package com.dradatro.activitymodule.beans;

/**
 * 我的活动页的一行
 */
public class MyEventItem {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
