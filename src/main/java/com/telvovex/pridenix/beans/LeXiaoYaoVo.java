package com.telvovex.pridenix.beans;

/**
 * 摇一摇活动 (por 100, 105)
 */
public class LeXiaoYaoVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
