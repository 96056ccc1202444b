/*
 * No fields beyond the inherited code and message.
 */
package com.telvovex.pridenix.beans;

/**
 * 欢迎页 (por 140)
 */
public class WelcomeVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}
