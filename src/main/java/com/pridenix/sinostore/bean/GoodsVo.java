/*
 * Serializable goods line sent when submitting an order or asking for freight: goods and shop ids,
 * amounts, type, chosen spec and quantity, all strings except the spec list.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交订单 / 运费请求中的商品
 */
public class GoodsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String shop_id;
	private String goods_cash;
	private String goods_price;
	private String type;
	/**
	 * The chosen spec appears twice: as one id string here and as a list of GoodsProperty objects
	 * in goods_specarr.
	 */
	private String goods_specid;
	private ArrayList<GoodsProperty> goods_specarr;
	/**
	 * Quantity as text, unlike the int goods_num in GoodsListVo.Goods.
	 */
	private String goods_num;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getGoods_cash() {
		return goods_cash;
	}

	public void setGoods_cash(String goods_cash) {
		this.goods_cash = goods_cash;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGoods_specid() {
		return goods_specid;
	}

	public void setGoods_specid(String goods_specid) {
		this.goods_specid = goods_specid;
	}

	public ArrayList<GoodsProperty> getGoods_specarr() {
		return goods_specarr;
	}

	public void setGoods_specarr(ArrayList<GoodsProperty> goods_specarr) {
		this.goods_specarr = goods_specarr;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
}
