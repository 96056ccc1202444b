/*
 * A flash-sale purchase result held in public fields with no accessors, on top of BaseVo's fields.
 */
package com.pridenix.sinostore.bean;

/**
 * 秒杀抢购结果：支付时限（分钟）与提交订单时回传的两个签名
 */
public class BuyNowVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	public int pay_time;
	public String ms_sign;
	public String my_sign;
}
