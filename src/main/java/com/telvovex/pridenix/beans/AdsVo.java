/*
 * Declares no fields, so only the inherited code and message carry data.
 */
package com.telvovex.pridenix.beans;

/**
 * 启动广告 (por 403)
 */
public class AdsVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
