/*
 * Serializable holder for one filter category, its id and display name, both kept as strings with
 * plain getters and setters.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 筛选分类
 */
public class FilterPropertyVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cate_id;
	private String cate_name;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
}
