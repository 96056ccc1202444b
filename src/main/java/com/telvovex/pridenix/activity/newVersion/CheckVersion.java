/*
 * Asks the server for the current release through MyAsyncTask. When the returned version string
 * differs from the installed one, it opens VersionActivity with the returned VersionVo under the
 * "update" extra. The isShow flag is passed on to MyAsyncTask and also decides whether an
 * up-to-date result is reported with a toast.
 */
package com.telvovex.pridenix.activity.newVersion;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telvovex.pridenix.beans.VersionVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;

public class CheckVersion {

	private Activity mActivity;
	private boolean isShowDialog;
	private String versionName;

	/**
	 * @param isShow    检测版本时，似否展示dialog
	 */
	public CheckVersion(Activity context, boolean isShow) {
		this.mActivity = context;
		this.isShowDialog = isShow;
	}

	/**
	 * 从服务器获取新版本
	 */
	public void getVersion() {
		// Read before the task starts, so the comparison in after uses the installed version.
		versionName = VersionUitls.getVersionName(mActivity);
		
		MyAsyncTask<VersionVo> asyncTask = new MyAsyncTask<VersionVo>(mActivity, isShowDialog) {
			
			@Override
			public VersionVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getNewVersion();
			}
			
			@Override
			public void exception() {
			}
			
			@Override
			public void after(VersionVo result) {
				if(Code.SUCCESS.equals(result.getCode())){
					// This is plain string inequality, so any difference, older or newer, opens
					// the update screen; a non-success code does nothing.
					if(!result.getVersion().equals(versionName)){
						Intent intent=new Intent(mActivity, VersionActivity.class);
						intent.putExtra("update", result);
						mActivity.startActivity(intent);
					}else{
						if(isShowDialog){
							Toast.makeText(mActivity, "您的应用已是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		};
		asyncTask.execute();
	}

}
