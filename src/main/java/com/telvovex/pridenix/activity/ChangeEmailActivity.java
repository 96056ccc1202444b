/*
 * Edits the user's email address in a reused nickname layout. Saving an unchanged address just
 * closes the screen, an invalid one shows the validator's message, and a new valid one is sent to
 * the server in the background. Only a success code from the server stores the address locally and
 * returns it to the caller.
 */
package com.telvovex.pridenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.ValidUtil;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.R;

/**
 * 更改邮箱: returns the new address as "EMAIL" and keeps it under LoginActivity.pEmail.
 */
public class ChangeEmailActivity extends AbstractActivity implements View.OnClickListener {

	private EditText changeEmail;
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changenickname);
		titleView.setText(R.string.title_change_email);
		templateButtonRight.setVisibility(View.GONE);
		titleRightText.setText(R.string.save);
		titleRightText.setOnClickListener(this);
		email = getIntent().getStringExtra("EMAIL");
		changeEmail = (EditText) findViewById(R.id.et_changenickname);
		// Setting an email input type gives the shared layout's text field an email keyboard.
		changeEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		changeEmail.setText(email);
	}

	@Override
	public void onClick(View v) {
		final String newEmail = changeEmail.getText().toString().trim();
		// The text is trimmed first, so spaces around the old address still count as unchanged.
		if (newEmail.equals(email)) {
			finish();
			return;
		}
		String info = ValidUtil.validEmail(newEmail);
		// A non-empty message from validEmail marks the address as invalid, and the message is
		// shown as it is.
		if (!TextUtil.IsEmpty(info)) {
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
			return;
		}
		new MyAsyncTask<UserVo>(this) {

			@Override
			public UserVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getChangeEmail(newEmail);
			}

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.failure));
			}

			@Override
			public void after(UserVo result) {
				if (result != null) {
					// The server's message is shown whether or not the change succeeded; on
					// failure the screen stays open so the user can edit and try again.
					showShortToastMessage(result.getMessage());
					if (Code.SUCCESS.equals(result.getCode())) {
						SharedPreferenceUtil.saveString(ChangeEmailActivity.this, LoginActivity.pEmail, newEmail);
						setResult(0, new Intent().putExtra("EMAIL", newEmail));
						finish();
					}
				}
			}
		}.execute();
	}
}
