/*
 * No fields of its own; reply data is just code and message.
 */
package com.telvovex.pridenix.beans;

/**
 * 小奖品 (por 203)
 */
public class SmallPrizeVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
