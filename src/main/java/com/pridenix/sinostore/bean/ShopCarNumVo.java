/*
 * Cart item count on top of BaseVo, kept as a string, so parse it before comparing.
 */
package com.pridenix.sinostore.bean;

/**
 * 购物车商品数量
 */
public class ShopCarNumVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String goodscart_nums;

	public String getGoodscart_nums() {
		return goodscart_nums;
	}

	public void setGoodscart_nums(String goodscart_nums) {
		this.goodscart_nums = goodscart_nums;
	}
}
