/*
 * Process-wide current user; empty strings mean there is no user.
 */
package com.pridenix.dumping.base;

/**
 * 捞一捞模块的当前用户
 */
public class Dumpling_SinoConstans {
	public static String USER_ID = "";
	public static String USER_NAME = "";
}
