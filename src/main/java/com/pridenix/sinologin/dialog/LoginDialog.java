/*
 * Dialog without a title that sends its two button clicks to one CallBack.
 */
package com.pridenix.sinologin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.pridenix.sinologin.R;

/**
 * 登录成功的对话框：确定（sure）进入首页，取消（cancle）了解文化护照
 */
public class LoginDialog extends Dialog implements View.OnClickListener {
	private CallBack callBack;

	public LoginDialog(Context context) {
		this(context, R.layout.dialog_login_login);
	}

	/**
	 * The layout must contain dialog_sure and dialog_cancle, because both are looked up and wired
	 * as soon as it is set.
	 */
	protected LoginDialog(Context context, int layout) {
		super(context);
		// Android requires window features before content is set, so this call must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		findViewById(R.id.dialog_sure).setOnClickListener(this);
		findViewById(R.id.dialog_cancle).setOnClickListener(this);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_sure) {
			// setCallBack must have been called before either button is pressed. Any click other
			// than dialog_sure counts as cancle.
			callBack.sure();
		} else {
			callBack.cancle();
		}
	}

	public interface CallBack {
		void sure();

		void cancle();
	}
}
