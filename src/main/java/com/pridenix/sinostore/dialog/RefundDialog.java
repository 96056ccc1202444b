/*
 * Refund and after-sales prompt on SweetAlertDialog with 取消 and 拨打 buttons; callers set the number
 * via setTellNum and the dial action via setListener.
 */
package com.pridenix.sinostore.dialog;

import android.content.Context;

/**
 * 退款 / 售后对话框：请用户拨打客服电话，拨打由监听者处理
 */
public class RefundDialog extends SweetAlertDialog {

	public interface Listener {
		void btnCallClick();
	}

	public RefundDialog(Context context) {
		super(context);
		setTitleText("申请退款 / 售后");
		showCancelButton(true);
		setCancelText("取消");
		setConfirmText("拨打");
	}

	public void setListener(final Listener listener) {
		// Replaces the default close, so 拨打 only calls btnCallClick and the listener must close
		// the dialog itself.
		setConfirmClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog dialog) {
				listener.btnCallClick();
			}
		});
	}

	public void setTellNum(String tel) {
		setContentText("请拨打客服电话：" + tel);
	}
}
