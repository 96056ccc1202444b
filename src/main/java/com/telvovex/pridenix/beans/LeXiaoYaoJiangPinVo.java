package com.telvovex.pridenix.beans;

/**
 * 摇一摇奖品 (por 101)
 */
public class LeXiaoYaoJiangPinVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
