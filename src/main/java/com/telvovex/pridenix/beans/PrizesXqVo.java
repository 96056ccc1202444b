/*
 * Declares nothing beyond the inherited code and message.
 */
package com.telvovex.pridenix.beans;

/**
 * 奖品详情 (por 919, 922)
 */
public class PrizesXqVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
