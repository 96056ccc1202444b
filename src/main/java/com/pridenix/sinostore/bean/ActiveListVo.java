/*
 * Serializable holder for a home-page activity block: its id, its type and its list of ActiveVo
 * goods.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页活动区（type 1：秒杀）
 */
public class ActiveListVo implements Serializable {

	/**
	 * A fixed version id lets serialized copies load as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<ActiveVo> list;
	private String id;
	private String type;

	public ArrayList<ActiveVo> getList() {
		return list;
	}

	public void setList(ArrayList<ActiveVo> list) {
		this.list = list;
	}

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
}
