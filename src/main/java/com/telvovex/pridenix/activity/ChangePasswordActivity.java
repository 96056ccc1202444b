/*
 * Changes the account password. onClick runs verify, and only input that passes every check
 * reaches changePassword, which sends the old and new passwords in the background. verify fills
 * oldpsw, newpsw and verifypsw from the trimmed fields, and the task reads those fields, so they
 * always hold the values from the latest tap. Success closes the screen; a failure code leaves it
 * open with the server message.
 */
package com.telvovex.pridenix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.yuncai.pridenix.R;

/**
 * 更改密码
 */
public class ChangePasswordActivity extends AbstractActivity implements View.OnClickListener {

	private EditText oldPassword;
	private EditText newPassword;
	private EditText verifyPassword;
	private String oldpsw;
	private String newpsw;
	private String verifypsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText(getString(R.string.title_changepsw));
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(getString(R.string.save));
		titleRightText.setTextColor(getResources().getColor(R.color.text_deep_gray));
		titleRightText.setOnClickListener(this);

		setContentView(R.layout.activity_changpsw);
		init();
		
	}

	@Override
	public void init() {

		oldPassword = (EditText) findViewById(R.id.change_oldpsw);
		newPassword = (EditText) findViewById(R.id.change_newpsw);
		verifyPassword = (EditText) findViewById(R.id.change_verifypsw);
		
	}

	@Override
	public void onClick(View v) {

		if (verify()) {
			changePassword();
		}

	}

	private void changePassword() {
		MyAsyncTask<BaseVo> asyncTask = new MyAsyncTask<BaseVo>(this) {

			@Override
			public BaseVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().changePsw(oldpsw, newpsw);
			}

			@Override
			public void exception() {
				// Runs when the background call fails and shows a generic failure text in place of
				// a server message.
				Toast.makeText(ChangePasswordActivity.this, getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void after(BaseVo t) {
				if (t != null) {
					Toast.makeText(ChangePasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
					// Putting the constant first means a reply with a null code counts as failure
					// instead of throwing.
					if(Code.SUCCESS.equals(t.getCode())){
						finish();
					}
				}
			}
		};
		asyncTask.execute();
	}

	private boolean verify() {
		boolean flag = false;
		oldpsw = oldPassword.getText().toString().trim();
		newpsw = newPassword.getText().toString().trim();
		verifypsw = verifyPassword.getText().toString().trim();

		// The checks run in order and only the first failure is shown. For example, an old
		// password "12345" (5 characters) reports the original-password range even if the
		// confirmation also differs. Lengths are measured after trimming.
		if (oldpsw.length() < 6 || oldpsw.length() > 18) {
			Toast.makeText(this, "原始密码为6-18位", Toast.LENGTH_SHORT).show();
		} else if(newpsw.length() < 6 || newpsw.length() >18){
			Toast.makeText(this, "请输入6-18位新密码", Toast.LENGTH_SHORT).show();
		}else if (!newpsw.equals(verifypsw)) {
			Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

}
