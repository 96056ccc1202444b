/*
 * One shop's block in a freight reply (FreightVo.list): shop name, freight, its goods and a stored
 * subtotal. Its goods use the nested Goods class below, not the package-level order Goods.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运费结果中一个店铺的商品：店铺名、运费、商品，小计由列表算出后存入 totalPrice
 */
public class GoodsListVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shop_name;
	private String freight;
	/**
	 * Inside this class the name Goods resolves to the nested member class, which shadows
	 * com.pridenix.sinostore.bean.Goods.
	 */
	private List<Goods> goods;
	private String totalPrice;

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Lighter goods record for freight display; unlike the order Goods it names its amounts cash
	 * and price and stores its quantity as an int.
	 */
	public static class Goods implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private String img_url;
		/** 现金 */
		private String cash;
		/** 积分 */
		private String price;
		/**
		 * Primitive int, so an unset quantity reads as 0, not null.
		 */
		private int goods_num;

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

		public String getCash() {
			return cash;
		}

		public void setCash(String cash) {
			this.cash = cash;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getGoods_num() {
			return goods_num;
		}

		public void setGoods_num(int goods_num) {
			this.goods_num = goods_num;
		}
	}
}
