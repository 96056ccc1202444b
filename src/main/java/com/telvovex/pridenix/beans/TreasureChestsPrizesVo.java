package com.telvovex.pridenix.beans;

/**
 * 宝箱奖品 (por 1100): list, as the turntable's
 */
public class TreasureChestsPrizesVo extends TurntableVo {
	private static final long serialVersionUID = 1L;
}
