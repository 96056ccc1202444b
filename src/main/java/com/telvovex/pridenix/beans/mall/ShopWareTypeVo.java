/*
 * Holds one category of ShopCityFirstVo's fenlei list as an id and a name, both of them strings.
 */
package com.telvovex.pridenix.beans.mall;

/**
 * 商品分类
 */
public class ShopWareTypeVo {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
