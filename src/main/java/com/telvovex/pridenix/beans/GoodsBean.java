/*
 * Holds one item of HomeInfoVo's shop list: an id, a picture, a name and two amounts, price and
 * cash. All of them are strings, with no parsing or checks.
 */
package com.telvovex.pridenix.beans;

/**
 * 首页的商品
 */
public class GoodsBean {
	private String id;
	private String img_url;
	private String name;
	/**
	 * price and cash are separate strings, and nothing here relates them or validates either one.
	 */
	private String price;
	private String cash;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
