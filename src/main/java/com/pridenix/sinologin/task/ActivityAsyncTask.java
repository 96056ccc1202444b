/*
 * Wraps AsyncTask so subclasses write before, after and exception instead of the raw hooks.
 * doInBackground runs before and records any thrown exception. onPostExecute then calls exception
 * or after depending on that record.
 */
package com.pridenix.sinologin.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 后台任务：before 在后台线程执行，成功时在主线程调 after，抛出异常时调 exception
 */
public abstract class ActivityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected Context context;
	private Exception error;

	public ActivityAsyncTask(Context context) {
		this.context = context;
	}

	public abstract Result before(Params... params) throws Exception;

	public abstract void after(Result result);

	public abstract void exception();

	@Override
	protected Result doInBackground(Params... params) {
		try {
			return before(params);
		} catch (Exception e) {
			e.printStackTrace();
			// Kept in a field rather than returned, because a null result alone could not tell a
			// failure from a successful null.
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (error != null) {
			exception();
		} else {
			// A before that returns null without throwing still reaches after, with null.
			after(result);
		}
	}

	public void showShortToastMessage(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
