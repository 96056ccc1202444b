package com.telvovex.pridenix.beans;

/**
 * 宝箱抽奖结果 (por 1101)
 */
public class ChestPrizeVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
