/*
 * Reuses all of LoginDialog's sure and cancle wiring under a different layout; AllowCallBack
 * declares nothing beyond CallBack.
 */
package com.pridenix.sinologin.dialog;

import android.content.Context;

import com.pridenix.sinologin.R;

/**
 * 手机号未注册时的提示：确定关闭，取消（cancle）去注册
 */
public class AllowPhoneNumDialog extends LoginDialog {

	public AllowPhoneNumDialog(Context context) {
		super(context, R.layout.dialog_allow_phone_login);
	}

	public interface AllowCallBack extends CallBack {
	}
}
