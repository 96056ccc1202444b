package com.telvovex.pridenix.beans;

/**
 * 转盘结果
 */
public class TurntableResultVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
