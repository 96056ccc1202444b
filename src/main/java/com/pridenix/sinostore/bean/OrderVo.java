/*
 * Order summary that OrderDetailsVo extends; OrderManager reads order_num to build its requests
 * and writes status after a successful cancel or receipt confirmation.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 订单
 */
public class OrderVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String order_num;
	/** 店铺名 */
	private String name;
	/** 1 待付款 2 待发货 3 待收货 4 待评价 5 已完成 6 已取消 7 已过期 8 已关闭 9 异常 */
	private String status;
	/**
	 * Lines of the package-level Goods type, not GoodsListVo.Goods.
	 */
	private List<Goods> goods;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
}
