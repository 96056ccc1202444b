/*
 * Registration page built on the find-password layout, with the password field and the agreement
 * link made visible. Every click goes through onClick, which validates the input before starting
 * one of two background tasks. One task asks for an SMS code of CODE_TYPE; the other registers the
 * user and closes the page on success. errorText shows both validation errors and server messages.
 */
package com.pridenix.sinologin.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.sinologin.activity.IBase;
import com.pridenix.sinologin.task.MyAsyncTask;
import com.pridenix.sinologin.util.TextUtil;
import com.pridenix.sinologin.util.ValidUtil;
import com.telvovex.pridenix.beans.AuthCodeVo;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;

/**
 * 注册：手机号、短信验证码和密码（后台的验证码与注册接口），用户协议
 */
public class ReightActivity extends BaseActivity implements IBase, View.OnClickListener {
	/** 验证码类型：注册 */
	private static final String CODE_TYPE = "1";

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private Button codeBtn;
	private Button reightBtn;
	private TextView errorText;
	private TextView userAgreeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come first, because BaseActivity only finds titleView and the template buttons
		// inside setContentView.
		setContentView(R.layout.activity_find_password_login);
		titleView.setText(R.string.reight);
		templateButtonLeft.setVisibility(View.VISIBLE);
		titleRightText.setVisibility(View.INVISIBLE);
		init();
		addListener();
	}

	@Override
	public void init() {
		phoneEdit = (EditText) findViewById(R.id.reight_phone);
		codeEdit = (EditText) findViewById(R.id.reight_identifyingcode_et);
		passwordEdit = (EditText) findViewById(R.id.reight_password);
		passwordEdit.setVisibility(View.VISIBLE);
		codeBtn = (Button) findViewById(R.id.reight_identifyingcode_btn);
		reightBtn = (Button) findViewById(R.id.reight_btn);
		reightBtn.setText(R.string.reight);
		errorText = (TextView) findViewById(R.id.forget_pwd_tv);
		userAgreeText = (TextView) findViewById(R.id.reight_user_agree);
		userAgreeText.setVisibility(View.VISIBLE);
	}

	@Override
	public void addListener() {
		templateButtonLeft.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
		reightBtn.setOnClickListener(this);
		userAgreeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three fields are read for every click, but only the register branch uses all of
		// them.
		final String phone = phoneEdit.getText().toString();
		final String code = codeEdit.getText().toString();
		final String password = passwordEdit.getText().toString();
		int id = v.getId();
		if (id == R.id.title_but_left) {
			finish();
		} else if (id == R.id.reight_identifyingcode_btn) {
			if (!showError(ValidUtil.validPhone(phone))) {
				getCode(phone);
			}
		} else if (id == R.id.reight_btn) {
			// && stops at the first failing check, so only that check's message is shown: an
			// invalid phone number hides any problem with the code or the password.
			if (!showError(ValidUtil.validPhone(phone)) && !showError(ValidUtil.validIdentifyingCode(code))
					&& !showError(ValidUtil.validPassword(password))) {
				reight(phone, code, password);
			}
		} else if (id == R.id.reight_user_agree) {
			startActivity(new Intent(this, UserAgreeActivity.class));
		}
	}

	/** 显示提示，有提示时返回 true */
	private boolean showError(String text) {
		// A passing check clears the previous message; INVISIBLE keeps the line's space in the
		// layout.
		errorText.setText(text);
		errorText.setVisibility(TextUtil.stringIsNotNull(text) ? View.VISIBLE : View.INVISIBLE);
		// Null or empty text, as TextUtil judges it, means the input is valid.
		return TextUtil.stringIsNotNull(text);
	}

	private void getCode(final String phone) {
		new MyAsyncTask<AuthCodeVo>(true, this) {

			@Override
			public AuthCodeVo before(Void... params) throws Exception {
				// Runs in the background; CODE_TYPE "1" asks for a registration code.
				return RemoteImpl.getInstance().getAuthCode(phone, CODE_TYPE);
			}

			@Override
			public void after(AuthCodeVo result) {
				// The sent confirmation also uses errorText, so it replaces any earlier error.
				showError(Code.VERIFY_SUCCESS.equals(result.getStatus()) ? getString(R.string.code_sent) : result.getMsg());
			}

			@Override
			public void exception() {
				// Called instead of after when before throws.
				showError(getString(R.string.verifynum_failed));
			}
		}.execute();
	}

	private void reight(final String phone, final String code, final String password) {
		new MyAsyncTask<UserVo>(this, getString(R.string.reighting)) {

			@Override
			public UserVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getRegisterVo(phone, phone, password, code, "");
			}

			@Override
			public void after(UserVo result) {
				// On success, the server's message is shown as a toast and the page closes;
				// otherwise the page stays open with the message under the form.
				if (Code.SUCCESS.equals(result.getCode())) {
					showShortToast(result.getMessage());
					finish();
				} else {
					showError(result.getMessage());
				}
			}

			@Override
			public void exception() {
				// Called instead of after when the registration request throws, so the form stays
				// filled for another try.
				showError(getString(R.string.reight_failed));
			}
		}.execute();
	}
}
