/*
 * One shop's group in the cart: its name and a list of ShopCarItem entries; ShoppingCars.json
 * holds one ShopCar per shop.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中的店铺
 */
public class ShopCar implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shop_name;
	private List<ShopCarItem> list;

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public List<ShopCarItem> getList() {
		return list;
	}

	public void setList(List<ShopCarItem> list) {
		this.list = list;
	}
}
