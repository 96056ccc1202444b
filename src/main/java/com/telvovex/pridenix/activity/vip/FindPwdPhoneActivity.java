/*
 * Runs SMS-code phone flows in one of two modes, chosen by the MARKER intent extra. The get-code
 * link checks the number, asks for a code through RemoteImpl.getAuthCode and, when the request
 * goes through, locks itself behind a countdown that ticks once per second. In mode 0 the submit
 * button checks the code with getVerifyPhoneResult and reports Code.RESULT_OK to the caller on
 * success. In every other mode it checks the code with validCode and, on success, passes the
 * number to ResetPwdActivity. Both modes share the phone field, which is filled only by verify().
 */
package com.telvovex.pridenix.activity.vip;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.activity.AbstractActivity;
import com.telvovex.pridenix.beans.AuthCodeVo;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.ValidUtil;
import com.telvovex.pridenix.widget.dialog.DialogBuilder;
import com.telvovex.pridenix.widget.dialog.MDialogMethod;
import com.yuncai.pridenix.R;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwdPhoneActivity extends AbstractActivity {

	private View view;
	private Button phone_submit_btn;
	private EditText phone_edit;
	private String phone = null;
	private EditText sms_edit;
	private MyAsyncTask<AuthCodeVo> mTask;
	private MyAsyncTask<BaseVo> validCodeTask;
	/**
	 * Sent as the second argument of getAuthCode. initFromView changes it to "3" in mode 0, so
	 * initFromView must run before any code is requested.
	 */
	String codeType = "2";
	private TextView getCodeText;
	private RelativeLayout fromPrize;
	private Timer timer;
	/**
	 * Seconds left on the resend countdown; it goes back to 60 when the countdown ends.
	 */
	private int time = 60;
	/**
	 * Read from the MARKER extra, and -1 when the extra is absent. Only the value 0 selects the
	 * phone-verification mode.
	 */
	private int mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.GONE);
		mark = getIntent().getIntExtra("MARKER", -1);
		view = LayoutInflater.from(this).inflate(R.layout.vip_pwd_phone, null);
		fromPrize = (RelativeLayout) view.findViewById(R.id.rl_logo);
		mainBody.addView(view);
		phone_submit_btn = (Button) view.findViewById(R.id.phone_submit_btn);
		titleView.setVisibility(View.VISIBLE);
		if (mark == 0){
			titleView.setText(getString(R.string.valid_phone));
		}else{
			titleView.setText(getString(R.string.forget_password));
		}
		getCodeText = (TextView) view.findViewById(R.id.get_code);
		// Must come after the lookups of fromPrize and phone_submit_btn above, because it changes
		// both views.
		initFromView();
		getCodeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (verify()) {
					getCode();
				}
			}

		});

		sms_edit = (EditText) findViewById(R.id.find_sms);
		phone_edit = (EditText) findViewById(R.id.find_phone);
		if (mark == 0){
			phone_submit_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if ((TextUtil.IsEmpty(phone_edit.getText().toString()))){
						showShortToastMessage(getString(R.string.phone_isnot_null));
					} else if (TextUtil.IsEmpty(sms_edit.getText()
							.toString())) {
						showShortToastMessage(getString(R.string.valid_code_isnot_null));
					} else {
						MyAsyncTask<AuthCodeVo> verifyPhoneTask = new MyAsyncTask<AuthCodeVo>(
								FindPwdPhoneActivity.this) {
		
							@Override
							public AuthCodeVo execInBackground(Void... params)
									throws Exception {
								// Sends the phone stored by verify() on the last get-code tap,
								// while the empty check above reads the field directly.
								return RemoteImpl.getInstance()
										.getVerifyPhoneResult(
												sms_edit.getText().toString(), phone);
							}
		
							@Override
							public void exception() {
		
							}
		
							@Override
							public void after(AuthCodeVo result) {
								// A null result keeps the screen open. Otherwise the message is
								// shown and the screen closes whatever the status, but only
								// Code.VERIFY_SUCCESS sets RESULT_OK.
								if (result != null) {
									Toast.makeText(FindPwdPhoneActivity.this,
											result.getMsg(), Toast.LENGTH_SHORT)
											.show();
									if (Code.VERIFY_SUCCESS.equals(result
											.getStatus())) {
										setResult(Code.RESULT_OK);
									}
									FindPwdPhoneActivity.this.finish();
								}
							}
		
						};
						verifyPhoneTask.execute();
					}
				}
			});
		}else{
			phone_submit_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (verify()) {
						if (TextUtil.IsEmpty(sms_edit.getText().toString())) {
							showShortToastMessage(getString(R.string.valid_code_isnot_null));
						} else {
							// 验证短信

							validCodeTask = new MyAsyncTask<BaseVo>(
									FindPwdPhoneActivity.this) {

								@Override
								public void exception() {

								}

								@Override
								public void after(BaseVo result) {
									if (result.getCode().equals(Code.SUCCESS)) {
										Intent go = new Intent(
												FindPwdPhoneActivity.this,
												ResetPwdActivity.class);
										go.putExtra("phoneNum", phone);
										startActivity(go);
										FindPwdPhoneActivity.this.finish();
										// Added to LoginActinity.activity_history after finishing.
										// ResetPwdActivity receives the number under the
										// "phoneNum" key.
										LoginActinity.activity_history.add(FindPwdPhoneActivity.this);
									} else {
										showShortToastMessage(result.getMessage());
									}
								}

								@Override
								public BaseVo execInBackground(Void... params)
										throws Exception {
									return RemoteImpl.getInstance().validCode(
											phone,
											sms_edit.getText().toString());
								}
							};
							validCodeTask.execute();

						}
					}

				}
			});
		}
	}

	/**
	 * 根据用户点击来判断来自哪个页面
	 */
	private void initFromView() {
		// Mode 0 shows the rl_logo block, relabels the submit button and switches codeType. Other
		// modes hide the block and keep codeType as "2".
		if (mark == 0) {
			fromPrize.setVisibility(View.VISIBLE);
			phone_submit_btn.setText(getString(R.string.submit));
			codeType = "3";
		} else {
			fromPrize.setVisibility(View.GONE);

		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		mTask = new MyAsyncTask<AuthCodeVo>(this) {

			@Override
			public void exception() {

			}

			@Override
			public void after(AuthCodeVo result) {
				// A null result or status "1" starts the countdown. Any other status shows the
				// server message, or verification_code_error when that message is empty, in a
				// one-button dialog and makes the link clickable again.
				if (result == null || ("1".equals(result.getStatus()))) {

					getCodeText.setText(time + "S");
					getCodeText.setClickable(false);
					timer = new Timer();
					TimerTask timerTask = new TimerTask() {

						@Override
						public void run() {

							// A TimerTask runs on the Timer's own thread, so label changes are
							// posted to the UI thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Example: the label shows 60S at once, 59S one second later,
									// and so on down to 0S. The next tick makes time -1, which
									// restores 60, cancels the timer and resets the label, so the
									// link stays locked for about 61 seconds.
									time -- ;
									getCodeText.setText(time + "S");
									if (time < 0) {
										time = 60;
										timer.cancel(); 
										getCodeText.setClickable(true);
										getCodeText.setText(getString(R.string.get_verification_code));
									}
								}

							});

						}
					};
					timer.schedule(timerTask, 1000, 1000);
				} else {
					DialogBuilder dialog = new DialogBuilder(
							FindPwdPhoneActivity.this, true);
					String info = result.getMsg();
					if (TextUtil.IsEmpty(info)) {
						info = getString(R.string.verification_code_error);
					}
					dialog.DailogBtnInfo1(info,
							R.layout.custom_dialog_one_info,
							new MDialogMethod() {
								@Override
								public void dialogOk(AlertDialog dialog) {
									dialog.dismiss();
								}

								@Override
								public void dialogCancel(AlertDialog dialog) {
									dialog.dismiss();
								}
							});
					getCodeText.setClickable(true);
					getCodeText.setText(getString(R.string.get_verification_code));
				}
			}

			@Override
			public AuthCodeVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAuthCode(
						phone_edit.getText().toString(), codeType);
			}

		};
		mTask.execute();
	}
	
	/**
	 * Stores the typed number in phone and returns true only when it passes TextUtil.stringIsNull
	 * and ValidUtil.validPhone returns an empty text. Unlike the email screen, any text from
	 * validPhone is replaced by the fixed please_input_correct_phone message.
	 */
	private boolean verify() {
		boolean flag = false;
		phone = phone_edit.getText().toString();
		if (TextUtil.stringIsNull(phone)){
			showShortToastMessage(getString(R.string.phone_isnot_null));
		}else{
			String str = ValidUtil.validPhone(phone);
			if(TextUtil.isNotEmpty(str)){
				showShortToastMessage(getString(R.string.please_input_correct_phone));
			}else{
				flag = true;
			}
		}
		return flag;
	}

}
