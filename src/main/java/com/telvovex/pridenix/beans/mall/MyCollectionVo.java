/*
 * Holds one row of MyCollectionListVo's list. It uses obj_id rather than id, and price and cash
 * are separate strings. It is not a BaseVo, so a row has no code or message.
 */
package com.telvovex.pridenix.beans.mall;

/**
 * 收藏的一个商品: price in points, cash in money
 */
public class MyCollectionVo {
	private String obj_id;
	private String img_url;
	private String name;
	private String price;
	/**
	 * Kept as text with no check against price, and both need parsing before any arithmetic.
	 */
	private String cash;

	public String getObj_id() {
		return obj_id;
	}

	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
