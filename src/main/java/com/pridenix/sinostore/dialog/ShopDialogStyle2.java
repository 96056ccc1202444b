/*
 * Two-choice dialog whose buttons each dismiss it and then call back into the context that created
 * it; that context must implement ShopDialogStyle1Listener, or a click throws ClassCastException.
 */
package com.pridenix.sinostore.dialog;

import android.content.Context;

/**
 * 两个选项的对话框：左按钮调用 confirm()，右按钮调用 cancel()，监听者是打开它的页面
 */
public class ShopDialogStyle2 extends SweetAlertDialog {

	public interface ShopDialogStyle1Listener {
		void confirm();

		void cancel();
	}

	public ShopDialogStyle2(final Context context, String title, String content, String leftText, String rightText) {
		super(context);
		setTitleText(title);
		setContentText(content);
		showCancelButton(true);
		setCancelText(leftText);
		setConfirmText(rightText);
		setCancelClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog dialog) {
				// Dismiss first so the dialog is gone before the page reacts to the choice.
				dismiss();
				((ShopDialogStyle1Listener) context).confirm();
			}
		});
		setConfirmClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog dialog) {
				dismiss();
				((ShopDialogStyle1Listener) context).cancel();
			}
		});
	}
}
