package com.telvovex.pridenix.beans;

/**
 * 转盘 (por 401)
 */
public class TurntableVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
