/*
 * Contains nothing beyond BaseVo's code and message.
 */
package com.telvovex.pridenix.beans;

/**
 * 摇一摇背景 (por 103)
 */
public class YyyBgVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
