/*
 * One collected product: entry id, goods id in obj_id, name, relative image path, and a price
 * split into points and cash.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 收藏
 */
public class CollectionVo implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/** 商品id */
	private String obj_id;
	private String name;
	/**
	 * Relative; CollectionAdapter puts the host from the reply in front of it.
	 */
	private String img_url;
	/** 积分 */
	private String price;
	/** 现金 */
	private String cash;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}
}
