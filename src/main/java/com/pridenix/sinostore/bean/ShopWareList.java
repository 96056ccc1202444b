/*
 * One row of a goods list: id, image, name, bought count and the points and cash prices, all kept
 * as strings.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 商品列表项
 */
public class ShopWareList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String img_url;
	private String name;
	/** 已购买数 */
	private String bum_convert;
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

	public String getBum_convert() {
		return bum_convert;
	}

	public void setBum_convert(String bum_convert) {
		this.bum_convert = bum_convert;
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
