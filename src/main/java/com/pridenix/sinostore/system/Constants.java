/*
 * Process-wide mutable fields shared across the shop code.
 */
package com.pridenix.sinostore.system;

/**
 * 商城的全局值：登录用户（未登录时为 ""）、项目标识、图片地址前缀、客服电话等
 */
public class Constants {
	/** 项目标识，每个商城请求的 proIden 参数 */
	public static String STOREFLAG = "";
	/** 图片地址前缀，由商城接口返回的 host 更新 */
	public static String PIC_HOST = "http://img.example/";
	public static String userId = "";
	/**
	 * AbstractFragment treats this empty as logged out; OrderManager sends it as user_id.
	 */
	public static String userCenterId = "";
	public static String userName = "";
	public static String nickName = "";
	public static String score = "";
	public static String auth = "";
	public static int SORT_POSITION;
	public static int Type_POSITION;
	/** 客服电话 */
	public static String serviceTel = "";
}
