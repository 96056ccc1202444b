/*
 * Downloads one image on a background thread and reports through a callback. beforeLoadImage runs
 * before the work starts, and afterLoadImage runs with the decoded Bitmap when it ends.
 */
package com.telvovex.pridenix.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import java.net.URL;
import java.net.URLConnection;

public class LoadImgAsyncTask extends AsyncTask<String, Void, Bitmap> {
	LoadImageAsyncTaskCallBack loadImageAsyncTaskCallBack;
	public static String SD_LOAD_IMG = Environment
			.getExternalStorageDirectory() + "/load/download_img/";

	public LoadImgAsyncTask(
			LoadImageAsyncTaskCallBack loadImageAsyncTaskCallBack) {
		this.loadImageAsyncTaskCallBack = loadImageAsyncTaskCallBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadImageAsyncTaskCallBack.beforeLoadImage();

	}

	public static String getAppName(String downloadUrl) {
		int start = downloadUrl.lastIndexOf("/") + 1;
		return downloadUrl.substring(start,
				downloadUrl.length());
	}

	@Override
	protected Bitmap doInBackground(String... imgUrl) {
		// Only the first URL is used; any failure leaves bitmap null, so the callback receives
		// null.
		Bitmap bitmap = null;
		try {
			URL url = new URL(imgUrl[0]);
			URLConnection urlconn = url.openConnection();
			bitmap = BitmapFactory.decodeStream(urlconn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		loadImageAsyncTaskCallBack.afterLoadImage(result);
	}

	public interface LoadImageAsyncTaskCallBack {

		public void beforeLoadImage();

		public void afterLoadImage(Bitmap result);

	}

}
