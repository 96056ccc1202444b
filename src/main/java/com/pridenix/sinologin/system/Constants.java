/*
 * Mutable static fields shared across the login module. The user fields start as empty strings
 * rather than null, so emptiness checks need no null test.
 */
package com.pridenix.sinologin.system;

/**
 * 登录模块的全局值：产品标识与当前登录的用户
 */
public class Constants {
	/** 产品标识，登录时发给护照服务器 */
	public static String proIden = "XN01_YNTV_YC";
	public static String nickname = "";
	public static String username = "";
	public static String userId = "";
	public static String userIcon = "";
	public static String sex = "";
	public static String phone = "";
}
