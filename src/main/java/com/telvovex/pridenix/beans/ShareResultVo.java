/*
 * Defines no fields; only BaseVo's code and message are present.
 */
package com.telvovex.pridenix.beans;

/**
 * 分享结果 (por 642)
 */
public class ShareResultVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
