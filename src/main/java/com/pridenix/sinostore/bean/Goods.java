/*
 * Serializable record of one goods line in an order, used by OrderVo and OrderDetailsVo; every
 * value, counts and amounts included, is a String.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单商品
 */
public class Goods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String name;
	private String img_url;
	/**
	 * Quantity kept as text, so parse it before any arithmetic.
	 */
	private String goods_nums;
	/** 积分 */
	private String spending;
	/** 现金 */
	private String cash_spend;
	private String status;
	/**
	 * Holds a list of GoodsSpecialVo key/value pairs rather than a single id; it is null until
	 * setSpec_id is called.
	 */
	private ArrayList<GoodsSpecialVo> spec_id;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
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

	public String getGoods_nums() {
		return goods_nums;
	}

	public void setGoods_nums(String goods_nums) {
		this.goods_nums = goods_nums;
	}

	public String getSpending() {
		return spending;
	}

	public void setSpending(String spending) {
		this.spending = spending;
	}

	public String getCash_spend() {
		return cash_spend;
	}

	public void setCash_spend(String cash_spend) {
		this.cash_spend = cash_spend;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<GoodsSpecialVo> getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(ArrayList<GoodsSpecialVo> spec_id) {
		this.spec_id = spec_id;
	}
}
