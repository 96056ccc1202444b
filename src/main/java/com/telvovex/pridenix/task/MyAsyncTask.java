/*
 * Base class for background jobs that show a progress dialog and report through ITask. Subclasses
 * put their work in execInBackground and handle the outcome in after or exception. onPreExecute
 * stops the task when the network is needed but absent; otherwise it shows the dialog and may fill
 * views from cache. A thrown exception cancels the task, so onCancelled dismisses the dialog and
 * calls exception() instead of after().
 */
package com.telvovex.pridenix.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.telvovex.pridenix.config.SinoApplication;
import com.telvovex.pridenix.util.NetWorkUtil;
import com.yuncai.pridenix.R;

public abstract class MyAsyncTask<Result> extends AsyncTask<Void, Void, Result> implements ITask<Void, Void, Result> {

	/**
	 * Every constructor puts its ProgressDialog into this config; setConfig replaces the whole
	 * config, dialog included.
	 */
	protected TaskConfig config = new TaskConfig();
	private boolean isShow = true;//是否显示dialog
	private String loadingInfo = "加载中...";//默认加载显示信息

	public MyAsyncTask(Context context){
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(loadingInfo);
		config.setProgressDialog(progressDialog);
	}
	public MyAsyncTask(Context context,boolean isShow){
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(loadingInfo);
		config.setProgressDialog(progressDialog);
		this.isShow = isShow;
	}
	/**
	 * The dialog message comes from the loadingInfo argument, while the loadingInfo field keeps
	 * its default.
	 */
	public MyAsyncTask(Context context,boolean isShow,String loadingInfo){
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(loadingInfo);
		config.setProgressDialog(progressDialog);
		this.isShow = isShow;
	}
	public MyAsyncTask<Result> setConfig(TaskConfig config){
		this.config = config;
		return this;
	}
	public TaskConfig getConfig() {
		return config;
	}
	@Override
	protected void onPreExecute() {
		// Cancelling here means completion is reported through onCancelled, so exception() runs
		// rather than after().
		if (config.isNetRequired() && !NetWorkUtil.isNetAwailable(SinoApplication.getInstance())) {
			noNetWorkCall();
			
			this.cancel(true);
			return;
		}
		if(config.isShowDialog()){
			// When config enables the dialog but isShow is false, this returns before the cache
			// step, so setViewFromCache is skipped too.
			if(!isShow){
				return;
			}
			showDialog();
		} 
		if (config.isCache()) {
			try {
				setViewFromCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void noNetWorkCall() {
		Context ctx =SinoApplication. getInstance();
		Toast.makeText(ctx, ctx.getString(R.string.no_connections), Toast.LENGTH_SHORT).show();
	}

	protected void setViewFromCache() throws Exception{
	}

	@Override
	protected Result doInBackground(Void... voids) {
		Result result = null;
		
		try {
			result = execInBackground(voids);
		} catch (Exception e) {
			e.printStackTrace();
			// cancel(false) makes AsyncTask deliver the null result to onCancelled rather than
			// onPostExecute.
			this.cancel(false);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dismissDialog();
		after(result);
	}

	@Override
	protected void onCancelled(Result result) {
		dismissDialog();
		exception();
	}

	public void showDialog() {
		// isShow gates both show and dismiss, so a task built with isShow false never touches its
		// dialog.
		if (isShow && config != null
				&& config.getProgressDialog() != null
				&& !config.getProgressDialog().isShowing()) {
			try{
				config.getProgressDialog().show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void dismissDialog() {
		if (isShow&& config != null && config.getProgressDialog() != null
				&& config.getProgressDialog().isShowing()) {
			config.getProgressDialog().dismiss();
		}
	}
}
