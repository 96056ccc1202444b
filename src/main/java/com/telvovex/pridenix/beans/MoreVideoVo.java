package com.telvovex.pridenix.beans;

/**
 * 更多视频 (por 1202)
 */
public class MoreVideoVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
