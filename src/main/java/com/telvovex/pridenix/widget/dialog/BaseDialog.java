/*
 * Base for dialogs built with the dialog_windowFullscreen style that act as their own click
 * listener; subclasses supply init and addListener.
 */
package com.telvovex.pridenix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.yuncai.pridenix.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	public BaseDialog(Context context) {
		super(context,R.style.dialog_windowFullscreen);
	}
	protected abstract void init();
	protected abstract void addListener();
}
