/*
 * Base alert dialog: the constructor inflates shop_dialog_alert, finds the title, content and two
 * button views, and wires each button to its listener field. Setters return this so calls chain. A
 * listener set later replaces the default close action, so it must dismiss the dialog itself when
 * needed; subclasses use setCancelClickListener to give the left button its own action.
 */
package com.pridenix.sinostore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinostore.R;

/**
 * 提示对话框：标题、内容、取消与确定按钮；没有设置确定监听时按钮只关闭对话框
 */
public class SweetAlertDialog extends Dialog {

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final TextView titleView;
	private final TextView contentView;
	private final TextView cancelButton;
	private final TextView confirmButton;
	private OnSweetClickListener confirmListener;
	private OnSweetClickListener cancelListener;

	public SweetAlertDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.shop_dialog_alert);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		cancelButton = (TextView) findViewById(R.id.dialog_cancel);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm);
		// Listener fields are read at click time, so listeners set after construction still take
		// effect.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(SweetAlertDialog.this);
				} else {
					dismiss();
				}
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick(SweetAlertDialog.this);
				} else {
					dismiss();
				}
			}
		});
	}

	public SweetAlertDialog setTitleText(String text) {
		return setText(titleView, text);
	}

	public SweetAlertDialog setContentText(String text) {
		return setText(contentView, text);
	}

	public SweetAlertDialog setCancelText(String text) {
		cancelButton.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirmButton.setText(text);
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		// GONE rather than INVISIBLE, so the hidden button takes no space.
		cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	/** 供子类给取消按钮另设用途 */
	protected SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}

	private SweetAlertDialog setText(TextView view, String text) {
		view.setText(text);
		// Empty or null text hides the view, so a dialog without content shows no blank line;
		// button text never hides its button.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}
}
