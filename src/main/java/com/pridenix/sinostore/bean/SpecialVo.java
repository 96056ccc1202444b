/*
 * Home page special module: a name, a template value, start and end times, and its content entries
 * as SpecialContentVo items.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页专题模块
 */
public class SpecialVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Times are raw strings; nothing here parses them or checks that start comes before end.
	 */
	private String start_time;
	private String end_time;
	private String template;
	private String name;
	/**
	 * Declared as ArrayList rather than List, so setList needs that concrete type.
	 */
	private ArrayList<SpecialContentVo> list;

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

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<SpecialContentVo> getList() {
		return list;
	}

	public void setList(ArrayList<SpecialContentVo> list) {
		this.list = list;
	}
}
