/*
 * Sets a new password for the phone passed as "phoneNum". The submit button checks the two typed
 * values and sends them with the phone. On a success code it finishes every screen kept in
 * LoginActinity.activity_history, empties that list and closes itself; any other reply only shows
 * its message.
 */
package com.telvovex.pridenix.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telvovex.pridenix.activity.AbstractActivity;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.yuncai.pridenix.R;

/**
 * 设置新密码: the new password (6-18, typed twice) for the phone "phoneNum" whose SMS code was checked.
 */
public class ResetPwdActivity extends AbstractActivity {

	private EditText pwd, pwdAgain;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.GONE);
		titleView.setText(getString(R.string.forget_password));
		setContentView(R.layout.vip_reset_pwd);
		phone = getIntent().getStringExtra("phoneNum");
		pwd = (EditText) findViewById(R.id.reset_pwd);
		pwdAgain = (EditText) findViewById(R.id.reset_pwd_again);
		findViewById(R.id.reset_submit_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are trimmed first, so "  abc123 " counts as six characters.
				final String newPwd = pwd.getText().toString().trim();
				final String again = pwdAgain.getText().toString().trim();
				// The length bounds are inclusive: 6 and 18 pass, 5 and 19 don't.
				if (newPwd.length() < 6 || newPwd.length() > 18) {
					showShortToastMessage("请输入6-18位新密码");
				} else if (!newPwd.equals(again)) {
					showShortToastMessage("新密码与确认密码不一致");
				} else {
					new MyAsyncTask<BaseVo>(ResetPwdActivity.this) {

						@Override
						public BaseVo execInBackground(Void... params) throws Exception {
							return RemoteImpl.getInstance().resetPwd(phone, newPwd, again);
						}

						@Override
						public void exception() {
						}

						@Override
						public void after(BaseVo result) {
							// A null reply is ignored.
							if (result != null) {
								showShortToastMessage(result.getMessage());
								if (Code.SUCCESS.equals(result.getCode())) {
									for (Activity activity : LoginActinity.activity_history) {
										activity.finish();
									}
									// Cleared after the loop so the finished screens are no longer
									// held by the list.
									LoginActinity.activity_history.clear();
									finish();
								}
							}
						}
					}.execute();
				}
			}
		});
	}
}
