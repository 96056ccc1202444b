package com.telvovex.pridenix.beans;

/**
 * 宝箱奖品 (por 1100)
 */
public class TreasureChestsPrizesVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
