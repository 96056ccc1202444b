/*
 * Payment data on top of BaseVo: the payment order string and a trade number, both kept as
 * strings.
 */
package com.pridenix.sinostore.bean;

/**
 * 支付
 */
public class ParforVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	/** 支付宝订单信息 */
	private String orderInfor;
	/** 联动优势交易号 */
	private String trade_no;

	public String getOrderInfor() {
		return orderInfor;
	}

	public void setOrderInfor(String orderInfor) {
		this.orderInfor = orderInfor;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
}
