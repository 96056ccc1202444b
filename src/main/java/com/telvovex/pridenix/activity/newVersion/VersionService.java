/*
 * Downloads an APK from the "url" extra into the app's files directory with FinalHttp. Progress is
 * mirrored in a custom notification and in broadcasts with the action com.version.upgrade.
 * onStartCommand prepares the directory and the notification before starting the download, because
 * the progress callback updates the rv and nfn fields that InitNotification creates. On success it
 * posts a completion notification whose tap opens the installer, starts the installer and stops.
 * On failure it broadcasts the finish flag, stops and shows a toast.
 */
package com.telvovex.pridenix.activity.newVersion;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.yuncai.pridenix.R;

import java.io.File;

public class VersionService extends Service {

	private String saveFileStr;

	 
	/**
	 * Broadcast extra keys: FLAG is 0 for progress and 1 for finished, and INTENT_NAME carries the
	 * percentage.
	 */
	public static String INTENT_NAME = "num";
	public static String FLAG = "flag";
	
	private File saveFile;
	private NotificationManager nfm;
	private Notification nfn;
	/**
	 * The progress and completion notifications are posted under this same id, so each replaces
	 * the one before.
	 */
	private int id = 4545;
	private RemoteViews rv;

	AjaxCallBack<File> callback = new AjaxCallBack<File>() {

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
			Log.i("VersionUpgradeActivity", count + "---" + current);
			// Integer percentage computed in long before the cast: current 512 of count 2048 gives
			// 512*100/2048 = 25.
			int num=(int)(current * 100 / count);
			LoadingSet_Notification(num);
			Intent intent = new Intent();
			intent.putExtra(FLAG, 0);
			intent.setAction("com.version.upgrade");
			intent.putExtra(INTENT_NAME, num);
			sendBroadcast(intent);
		}

		@Override
		public void onSuccess(File t) {
			if (t.exists() && t.isFile()) {
				Loading_Success_Set_Notification(t);
				
				VersionUitls.exec(t.toString());
				// The same install intent is also used as the tap target of the completion
				// notification.
				Intent intent =VersionUitls.installApk(t);
				startActivity(intent);
				FinishActivity();
			}
		}

		// Shared by success and failure: it broadcasts flag 1 with no percentage and then stops
		// the service.
		private void FinishActivity() {
			Intent intent = new Intent();
			intent.putExtra(FLAG, 1);
			intent.setAction("com.version.upgrade");
			sendBroadcast(intent);
			stopSelf();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			Log.i("Tag", "==" + strMsg + errorNo);
			FinishActivity();
			Toast.makeText(VersionService.this, "下载失败，请重新下载", Toast.LENGTH_SHORT)
					.show();
		}
	};


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This is the parent of getFilesDir plus "files" and a trailing separator, so the APK name
		// can be appended directly.
		saveFileStr=getFilesDir().getParent()+File.separator+"files"+File.separator;
		saveFile =new File(saveFileStr);
		FinalHttp fh = new FinalHttp();
		if (!saveFile.exists()) {
			saveFile.mkdirs();
		}
		InitNotification();
		fh.configTimeout(20 * 1000);
		// A null intent or an empty url skips the download and only shows a toast; the progress
		// notification posted above stays.
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url != null && !"".equals(url)) {
			fh.download(url, saveFileStr+"shihuashishuo.apk", callback);
		} else {
			Toast.makeText(this, "下载失败，请重新下载", Toast.LENGTH_LONG).show();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void InitNotification() {
		nfm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nfn = new Notification(R.drawable.push_logo, getString(com.dradatro.qrlibrary.R.string.app_name)+"正在下载", System.currentTimeMillis() + 20);
		rv = new RemoteViews(getPackageName(), R.layout.newversion_view_1);
		rv.setTextViewText(R.id.textView1, getString(com.dradatro.qrlibrary.R.string.app_name)+"正在升级");
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		nfn.flags = Notification.FLAG_AUTO_CANCEL;
		nfn.contentView = rv;
		nfn.contentIntent =PendingIntent.getActivity(this, 0, new Intent(), 0);
		nfm.notify(id, nfn);
	}
	private void LoadingSet_Notification(int num) {
		rv.setTextViewText(R.id.textView2, num+"%");
		rv.setProgressBar(R.id.progressBar2, 100, num, false);
		nfn.contentView = rv;
		nfm.notify(id, nfn);
	}
	private void Loading_Success_Set_Notification(File file) {
		// Builds new views and a new Notification instead of updating rv, because the finished
		// state uses a different layout and icon.
		rv = new RemoteViews(getPackageName(), R.layout.update_success_view_1);
		nfn = new Notification(R.drawable.ic_launcher, getString(com.dradatro.qrlibrary.R.string.app_name)+"下载完成", System.currentTimeMillis() + 20);
		rv.setTextViewText(R.id.textView1,
				getString(com.dradatro.qrlibrary.R.string.app_name)+"下载完成！");
		nfn.contentView = rv;
		nfn.flags = Notification.FLAG_AUTO_CANCEL;
		// Tapping the completed notification launches the installer for the downloaded file.
		nfn.contentIntent = PendingIntent.getActivity(this,  0,  VersionUitls.installApk(file),  0);
		nfm.notify(id, nfn);
	}
}
