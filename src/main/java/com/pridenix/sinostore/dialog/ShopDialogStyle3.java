/*
 * Customer service phone dialog: with one number 拨打 opens the dialer and 取消 just closes; with two
 * numbers each button shows and dials its own number.
 */
package com.pridenix.sinostore.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 客服电话对话框：点电话号码拨号
 */
public class ShopDialogStyle3 extends SweetAlertDialog {

	/** 一个号码：取消 / 拨打 */
	public ShopDialogStyle3(Context context, String phone) {
		super(context);
		setTitleText("客服电话");
		setContentText(phone);
		showCancelButton(true);
		setCancelText("取消");
		setConfirmText("拨打");
		setConfirmClickListener(dial(phone));
	}

	/** 两个号码：各一个按钮 */
	public ShopDialogStyle3(Context context, String phone1, String phone2) {
		super(context);
		setTitleText("客服电话");
		showCancelButton(true);
		setCancelText(phone1);
		setConfirmText(phone2);
		setCancelClickListener(dial(phone1));
		setConfirmClickListener(dial(phone2));
	}

	private OnSweetClickListener dial(final String phone) {
		return new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog dialog) {
				dismiss();
				// ACTION_DIAL only fills in the dialer, so the user still confirms the call; the
				// dialog is dismissed before the dialer opens.
				getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		};
	}
}
