/*
 * Reply to an order submission on top of BaseVo: the new order number and an is_act flag, both
 * strings.
 */
package com.pridenix.sinostore.bean;

/**
 * 提交订单
 */
public class SubmitOrderVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String order_num;
	private String is_act;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getIs_act() {
		return is_act;
	}

	public void setIs_act(String is_act) {
		this.is_act = is_act;
	}
}
