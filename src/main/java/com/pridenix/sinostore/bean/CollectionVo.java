package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 收藏
 */
public class CollectionVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/** 商品id */
	private String obj_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObj_id() {
		return obj_id;
	}

	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}
}
