/*
 * Shows a text document fetched from the server. init binds the title and body views and starts
 * getMessageData at once, which asks RemoteImpl.sinoPassportData for the document of the current
 * type. The back button finishes the screen.
 */
package com.pridenix.sinologin.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.sinologin.activity.IBase;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.PassportVo;
import com.pridenix.sinologin.task.MyAsyncTask;
import com.pridenix.sinologin.util.IntentUtil;

/**
 * 用户协议
 */
public class UserAgreeActivity extends BaseActivity implements IBase {

	private TextView title;
	private TextView message;
	/**
	 * Document type sent to the server; being protected, a subclass can give another value, which
	 * must be set before onCreate calls init.
	 */
	protected String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowpassport_login);
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.user_agree);
		templateButtonLeft.setVisibility(View.VISIBLE);
		titleRightText.setVisibility(View.INVISIBLE);
		init();
		addListener();
	}

	@Override
	public void init() {
		title = (TextView) findViewById(R.id.tv_title);
		message = (TextView) findViewById(R.id.tv_message);
		getMessageData();
	}

	@Override
	public void addListener() {
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取护照介绍
	 */
	private void getMessageData() {

		new MyAsyncTask<PassportVo>(true, this) {

			@Override
			public PassportVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sinoPassportData(type);
			}

			// Both views are filled only on code "1"; any other code, or an exception, leaves
			// their layout text in place.
			@Override
			public void after(PassportVo result) {
				if (result.getCode().equals("1")) {
					title.setText(result.getTitle());
					message.setText(result.getContent());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
