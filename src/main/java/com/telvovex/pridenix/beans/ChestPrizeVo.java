package com.telvovex.pridenix.beans;

/**
 * 宝箱抽奖结果 (por 1101): the prize won, as a scratch card's
 */
public class ChestPrizeVo extends H_PrizeContentVo {
	private static final long serialVersionUID = 1L;
}
