/*
 * Adapts the login module's MyAsyncTask to a three-parameter declaration for dumpling code; of the
 * three type parameters, only Result reaches MyAsyncTask.
 */
package com.pridenix.dumping.base;

import android.content.Context;

import com.pridenix.sinologin.task.MyAsyncTask;

/**
 * 捞一捞模块的后台任务，即登录模块的 MyAsyncTask（before 在后台，after/exception 在主线程）
 */
public abstract class Dumpling_SinoAsyncTask<Params, Progress, Result> extends MyAsyncTask<Result> {

	/** showDialog：执行时显示进度对话框；第二个开关（支付页传 true）本模块里没有用到 */
	public Dumpling_SinoAsyncTask(Context context, boolean showDialog, boolean unused) {
		// The third MyAsyncTask argument is passed as null.
		super(context, showDialog, null);
	}
}
