/*
 * Handles the login-result broadcast whose action equals ACTION. It reads the serialized user,
 * saves the name and id to preferences and to the static fields of Dumpling_SinoConstans, and
 * passes them to SinoValueManager. Then it calls the observer, sets the "mark_login" value and
 * calls logoutUserGetMoney. The observer is one static slot shared by every instance, so each call
 * to setOnLoginReceiverObserver replaces the listener set before it.
 */
package com.pridenix.dumping.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.base.Dumpling_SinoValueManager;
import com.pridenix.dumping.bean.Dumpling_UserInfoVo;
import com.pridenix.dumping.util.Dumpling_HttpMethodSet;
import com.pridenix.wallet.app.SinoValueManager;

/**
 * 广播接收器，用来接收登录返回的用户数据
 */
public class Dumpling_GetMoneyReceiver extends BroadcastReceiver {
	/**
	 * Holds only one listener; null means no callback is made.
	 */
	public static OnLogInReceiverObserver observer;
	// 广播的名字
	public static final String ACTION = "com.pridenix.sinologin.receiver.dumpling.LoginReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored and nothing is stored.
		if (intent.getAction().equals(ACTION)) {
			saveUserInfo(intent, context);
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @param intent
	 * @param context
	 */
	private void saveUserInfo(final Intent intent, final Context context) {
		// If the "userInfo" extra is missing, this is null and the whole save-and-notify block is
		// skipped.
		final Dumpling_UserInfoVo userInfo = (Dumpling_UserInfoVo) intent.getSerializableExtra("userInfo");

		// 进行用户信息的存储
		if (userInfo != null) {
			// 登录成功回调处理
			Dumpling_SharedPreferenceUtil.saveUserName(context, userInfo.getUserName());
			Dumpling_SharedPreferenceUtil.saveUserId(context, userInfo.getId());
			// These static fields must be set before the next call, which reads them back as its
			// id and name arguments.
			Dumpling_SinoConstans.USER_ID = userInfo.getId();
			Dumpling_SinoConstans.USER_NAME = userInfo.getUserName();
			SinoValueManager.getInstance().setIdProductPhone(context, Dumpling_SinoConstans.USER_ID,
			"XN01_YNTV_YC", Dumpling_SinoConstans.USER_NAME);

			/* 登录完成的监听回调 */
			if(observer !=null && !TextUtils.isEmpty(intent.getStringExtra("code"))){
				// Runs only when an observer is set and the "code" extra is non-empty; an empty or
				// missing code still saves the user but skips the callback.
				observer.onLoginObserver(userInfo);
			}
			// Records the login mark after the user data is stored and before the follow-up
			// request.
			Dumpling_SinoValueManager.putValue(context ,"mark_login", 1,true);

			Dumpling_HttpMethodSet.logoutUserGetMoney(context);
		}

	}

	/**
	 * Overwrites the single static observer; passing null turns callbacks off.
	 */
	public static void setOnLoginReceiverObserver(OnLogInReceiverObserver observer) {
		Dumpling_GetMoneyReceiver.observer = observer;
	}

	public interface OnLogInReceiverObserver {
		void onLoginObserver(Dumpling_UserInfoVo  result);
	}
}
