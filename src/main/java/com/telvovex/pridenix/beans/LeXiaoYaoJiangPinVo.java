package com.telvovex.pridenix.beans;

/**
 * 摇一摇奖品 (por 101): the prize won, as a scratch card's
 */
public class LeXiaoYaoJiangPinVo extends H_PrizeContentVo {
	private static final long serialVersionUID = 1L;
}
