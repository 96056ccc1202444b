/*
 * Cart reply on top of BaseVo whose json field lists one ShopCar per shop.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 购物车
 */
public class ShoppingCars extends BaseVo {

	private static final long serialVersionUID = 1L;

	private List<ShopCar> json;

	public List<ShopCar> getJson() {
		return json;
	}

	public void setJson(List<ShopCar> json) {
		this.json = json;
	}
}
