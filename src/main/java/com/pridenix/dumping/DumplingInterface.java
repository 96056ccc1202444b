/*
 * Passes the main app's login state into the dumpling module. login hands the user over by
 * broadcast, and logout directly clears the module's in-memory user, saved user and login mark.
 */
package com.pridenix.dumping;

import android.content.Context;
import android.content.Intent;

import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.base.Dumpling_SinoValueManager;
import com.pridenix.dumping.bean.Dumpling_UserInfoVo;
import com.pridenix.dumping.reciver.Dumpling_GetMoneyReceiver;

/**
 * 主程序与捞一捞模块的接口：登录后把用户交给模块，登出时清掉模块里的用户
 */
public class DumplingInterface {

	/**
	 * 把主程序登录的用户交给 Dumpling_GetMoneyReceiver 保存。广播不带 code：带了就会回调
	 * SinoApplication 的登录监听，它再发 flag 1，FromLoginActivity 又调到这里，广播就循环了
	 */
	public static void login(Context context, String userName, String userCenterId) {
		Dumpling_UserInfoVo userInfo = new Dumpling_UserInfoVo();
		userInfo.setUserName(userName);
		userInfo.setId(userCenterId);
		Intent intent = new Intent(Dumpling_GetMoneyReceiver.ACTION);
		intent.putExtra("userInfo", userInfo);
		// setPackage limits delivery to receivers in this app's own package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/** 清掉模块保存的用户和登录标记 */
	public static void logout(Context context) {
		// The static fields are cleared as well as the preferences, because Dumpling_MainActivity
		// reads USER_NAME directly.
		Dumpling_SinoConstans.USER_ID = "";
		Dumpling_SinoConstans.USER_NAME = "";
		Dumpling_SharedPreferenceUtil.saveUserName(context, "");
		Dumpling_SharedPreferenceUtil.saveUserId(context, "");
		Dumpling_SinoValueManager.putValue(context, "mark_login", 0, true);
	}
}
