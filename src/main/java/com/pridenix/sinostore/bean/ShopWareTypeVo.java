/*
 * Home page category icon: id, name, an icon address in original_url, and a type code with its
 * jump_val value.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 首页分类图标
 */
public class ShopWareTypeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/** 1：网页 2：分类 */
	private String type;
	private String jump_val;
	private String original_url;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJump_val() {
		return jump_val;
	}

	public void setJump_val(String jump_val) {
		this.jump_val = jump_val;
	}

	public String getOriginal_url() {
		return original_url;
	}

	public void setOriginal_url(String original_url) {
		this.original_url = original_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
