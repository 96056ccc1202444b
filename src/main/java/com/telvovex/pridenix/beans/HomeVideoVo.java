/*
 * Carries no fields beyond BaseVo's code and message.
 */
package com.telvovex.pridenix.beans;

/**
 * 视频首页 (por 1201)
 */
public class HomeVideoVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
