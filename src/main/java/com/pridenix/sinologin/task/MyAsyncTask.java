/*
 * Fixes Params and Progress to Void. When asked, it shows a ProgressDialog from onPreExecute until
 * onPostExecute, then lets the parent choose between after and exception.
 */
package com.pridenix.sinologin.task;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 登录模块的后台任务，执行时可显示进度对话框（Application 的 context 不能显示，传 false）
 */
public abstract class MyAsyncTask<T> extends ActivityAsyncTask<Void, Void, T> {
	private boolean showDialog;
	private String message;
	private ProgressDialog dialog;

	public MyAsyncTask(boolean showDialog, Context context) {
		this(context, showDialog, null);
	}

	public MyAsyncTask(Context context, String message) {
		this(context, true, message);
	}

	public MyAsyncTask(Context context, boolean showDialog, String message) {
		super(context);
		this.showDialog = showDialog;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			// The ProgressDialog needs a context that can show windows.
			dialog = ProgressDialog.show(context, null, message);
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (dialog != null) {
			// Dismissed before super runs, so the dialog is already gone when after or exception
			// opens new UI.
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
