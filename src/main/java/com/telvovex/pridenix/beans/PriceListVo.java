package com.telvovex.pridenix.beans;

/**
 * 我的奖品 (por 918)
 */
public class PriceListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
