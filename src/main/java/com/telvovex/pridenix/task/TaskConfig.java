package com.telvovex.pridenix.task;

import android.app.ProgressDialog;

/**
 * 任务配置: by default a task needs the network, shows its progress dialog and the reload view on
 * failure, and neither reads a cache nor binds fields by name.
 */
public class TaskConfig {
	private ProgressDialog progressDialog;
	private boolean showDialog = true;

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public boolean isNetRequired() {
		return true;
	}

	public boolean isCache() {
		return false;
	}

	public boolean isTemplateEngine() {
		return false;
	}

	public boolean isShowReloadView() {
		return true;
	}
}
