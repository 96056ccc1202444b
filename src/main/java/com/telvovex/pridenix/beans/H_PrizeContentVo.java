package com.telvovex.pridenix.beans;

/**
 * 刮刮卡奖品 (por 201)
 */
public class H_PrizeContentVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
