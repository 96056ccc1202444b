/*
 * Lets a user ask for a password reset by email. The submit button checks the typed address with
 * verify() and, if it passes, runs a background request through RemoteImpl.findPwdWithEmail. On a
 * Code.SUCCESS reply the screen shows a toast and closes. Any other reply shows the server's
 * message and leaves the form open so the user can try again.
 */
package com.telvovex.pridenix.activity.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telvovex.pridenix.activity.AbstractActivity;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.ValidUtil;
import com.telvovex.pridenix.widget.ClearEditText;
import com.yuncai.pridenix.R;

public class FindPwdEmailActivity extends AbstractActivity {

	private View view;
	private Button email_submit_btn;
	private ClearEditText email_edit;
	private String email;
	private MyAsyncTask<BaseVo> mTask;
	/**
	 * Sent unchanged as the second argument of findPwdWithEmail on every request.
	 */
	private String findType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.GONE);

		view = LayoutInflater.from(this).inflate(R.layout.vip_pwd_email, null);
		mainBody.addView(view);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.find_pwd));
		email_submit_btn = (Button) findViewById(R.id.email_submit_btn);
		email_edit = (ClearEditText) findViewById(R.id.email_edit);
		email_submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (verify()) {
					mTask = new MyAsyncTask<BaseVo>(FindPwdEmailActivity.this) {

						@Override
						public void exception() {

						}

						@Override
						public void after(BaseVo result) {
							// Any code other than Code.SUCCESS keeps the screen open so the
							// address can be edited and sent again.
							if (result.getCode().equals(Code.SUCCESS)) {
								showShortToastMessage(getString(R.string.submit_success));
								FindPwdEmailActivity.this.finish();
							} else {
								showShortToastMessage(result.getMessage());
							}
						}

						@Override
						public BaseVo execInBackground(Void... params)
								throws Exception {
							// The address is read from the field when the task runs, not taken
							// from the email saved by verify().
							return RemoteImpl.getInstance().findPwdWithEmail(
									email_edit.getText().toString(), findType);
						}
					};
					mTask.execute();

				}

			}
		});

	}

	/**
	 * Returns true only when the text passes TextUtil.stringIsNull and ValidUtil.validEmail
	 * returns an empty text. A blank field gets the fixed email_isnot_null message, while an error
	 * text from validEmail is shown exactly as returned.
	 */
	private boolean verify() {
		boolean flag = false;
		email = email_edit.getText().toString();
		if (TextUtil.stringIsNull(email)) {
			showShortToastMessage(getString(R.string.email_isnot_null));
		} else {
			String str = ValidUtil.validEmail(email);
			if (TextUtil.isNotEmpty(str)) {
				showShortToastMessage(str);
			} else {
				flag = true;
			}
		}
		return flag;
	}

}
