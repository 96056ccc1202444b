/*
 * Logs a user in with a phone number and a verification code instead of a password. Two text
 * watchers keep phoneflag and verificationflag in step with ValidUtil's checks, and the login
 * button is clickable only while both are true. Tapping the code button calls getIdentifyingCode,
 * whose "1" answer starts the haveTime countdown. Tapping login calls noPWDLogin, which on success
 * stores the user, sends broadcasts and chains into submitData. submitData stores a second profile
 * and then shows the dialog that calls IntentUtil.finishActivityAll.
 */
package com.pridenix.sinologin.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.sinologin.activity.IBase;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.UserInfoVo;
import com.pridenix.sinologin.dialog.AllowPhoneNumDialog;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.sinologin.receiver.LoginReceiver;
import com.pridenix.sinologin.system.Constants;
import com.pridenix.sinologin.task.MyAsyncTask;
import com.pridenix.sinologin.util.IntentUtil;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinologin.util.TextUtil;
import com.pridenix.sinologin.util.ValidUtil;
import com.pridenix.wallet.app.SinoValueManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 免密码快速登录
 * 
 */
public class NoPasswordQuicklyLoginActivity extends BaseActivity implements IBase, View.OnClickListener {

	private EditText registerPhone;

	private EditText registerCode;

	private Button registerBtn;

	private TextView verification_code_error;

	/**
	 * Latest text of the code field, refreshed by its watcher and sent by noPWDLogin.
	 */
	private String identifyingCodeStr;

	private Button reight_identifyingcode_btn;

	/**
	 * Seconds left in the resend countdown; haveTime lowers it once a second and puts it back to
	 * 60 once it drops below 1.
	 */
	private int recLen = 60;

	/**
	 * Copied from Constants when the activity is built and sent with every password-free login
	 * request.
	 */
	private String proIden = Constants.proIden;

	/**
	 * True while ValidUtil accepts the phone field; set only by the phone watcher.
	 */
	private boolean phoneflag = false;

	/**
	 * True while ValidUtil accepts the code field; set only by the code watcher.
	 */
	private boolean verificationflag = false;

	/** 本机号码 **/
	private String phoneId = "";

	/**
	 * Receives the LoginReceiver-action broadcast that noPWDLogin sends after a successful login.
	 */
	private LoginReceiver mReceiver;

	private LinearLayout switchloginlayout;

	/**
	 * Phone text shared by all three network calls: set by the phone watcher and again on a
	 * code-button tap, then read by getIdentifyingCode, noPWDLogin and submitData.
	 */
	private String phone;

	private boolean agreeflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_login);
		// Adds this screen to IntentUtil's shared activity list; nothing is added when the list is
		// null.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.nohave_pwd_login);
		templateButtonLeft.setVisibility(View.VISIBLE);
		titleRightText.setVisibility(View.VISIBLE);
		init();
		addListener();
		// getLine1Number can return null, an empty string or a number with a country prefix;
		// keeping the last 11 characters drops such a prefix, e.g. +8613800000000 becomes
		// 13800000000. A null, shorter or unreadable number ends in the empty catch and the field
		// stays blank.
		try {
			TelephonyManager tm = (TelephonyManager) NoPasswordQuicklyLoginActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
			phoneId = tm.getLine1Number();
			if (!phoneId.equals("") && phoneId != null) {
				String subPhone = phoneId.substring(phoneId.length() - 11, phoneId.length());
				// setText fires the phone watcher, so phoneflag is updated for the filled-in
				// number right away.
				registerPhone.setText(subPhone);
				agreeflag = true;
			}
		} catch (Exception e) {
		}

		/** 广播 **/
		mReceiver = new LoginReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.pridenix.sinologin.receiver.LoginReceiver");
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it; older versions use the overload without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, mFilter);
		}
	}

	@Override
	public void init() {
		registerBtn = (Button) findViewById(R.id.reight_btn);
		// Starts disabled; only the two watchers below enable it, once both phone and code pass
		// validation.
		registerBtn.setClickable(false);
		registerBtn.setText(getResources().getString(R.string.login));
		registerPhone = (EditText) findViewById(R.id.reight_phone);
		registerCode = (EditText) findViewById(R.id.reight_identifyingcode_et);

		reight_identifyingcode_btn = (Button) findViewById(R.id.reight_identifyingcode_btn);

		verification_code_error = (TextView) findViewById(R.id.forget_pwd_tv);
		switchloginlayout = (LinearLayout) findViewById(R.id.switchloginlayout);

		// Shows the link that onClick turns into a switch to LoginActivity.
		switchloginlayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void addListener() {
		templateButtonLeft.setOnClickListener(this);
		titleRightText.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		reight_identifyingcode_btn.setOnClickListener(this);
		switchloginlayout.setOnClickListener(this);
		registerPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				phone = registerPhone.getText().toString();
				String phoneError = ValidUtil.validPhone(phone);

				if (TextUtil.stringIsNotNull(phoneError)) {

					phoneflag = false;
					registerBtn.setClickable(false);
					registerBtn.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					phoneflag = true;

					if (verificationflag) {
						registerBtn.setClickable(true);
						registerBtn.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}

				}
			}
		});

		registerCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				identifyingCodeStr = registerCode.getText().toString();
				String codeError = ValidUtil.validIdentifyingCode(identifyingCodeStr);
				if (TextUtil.stringIsNotNull(codeError)) {

					verificationflag = false;
					registerBtn.setClickable(false);
					registerBtn.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					verificationflag = true;
					if (phoneflag) {
						registerBtn.setClickable(true);
						registerBtn.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}

				}

			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		int id = view.getId();
		// Navigation branches only set intent; the single startActivity at the end launches it.
		if (id == R.id.reight_btn) {// 登录

			/** 手机号和验证码均有效时才登录 **/
			if (phoneflag & verificationflag) {
				noPWDLogin();
			}

		} else if (id == R.id.reight_identifyingcode_btn) {// 获取验证码

			phone = registerPhone.getText().toString();
			String phoneError = ValidUtil.validPhone(phone);

			if (TextUtil.stringIsNotNull(phoneError)) {
				verification_code_error.setText(phoneError);
				verification_code_error.setVisibility(View.VISIBLE);
			} else {

				verification_code_error.setVisibility(View.INVISIBLE);

				// Blocks repeat taps while the request runs. The button is made clickable again by
				// every answer but "1", by a failed request, or when the countdown finishes.
				reight_identifyingcode_btn.setClickable(false);

				getIdentifyingCode();
			}

		} else if (id == R.id.title_but_left) {
			finish();
		} else if (id == R.id.title_right_text) {
			intent = new Intent(this, ReightActivity.class);
		} else if (id == R.id.switchloginlayout) {
			// finish only marks the screen to close, so the method still reaches startActivity
			// below and LoginActivity opens in place of this screen.
			finish();
			intent = new Intent(this, LoginActivity.class);

		}

		if (null != intent) {
			startActivity(intent);
		}
	}

	/** 获取验证码 **/
	private void getIdentifyingCode() {
		// Sends the phone value read at the tap. Answer "1" starts the countdown and leaves the
		// button disabled until it ends; "100" opens AllowPhoneNumDialog; "203" and "99" show
		// their own messages; any other code shows the generic failure text.
		new MyAsyncTask<BaseVo>(true, this) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().NoPasswordLoginCode(phone);
			}

			@Override
			public void after(BaseVo result) {
				if (result.getCode().equals("1")) {

					haveTime();
					verification_code_error.setVisibility(View.INVISIBLE);
				} else if (result.getCode().equals("100")) {
					reight_identifyingcode_btn.setClickable(true);
					allowdialog();

				} else if (result.getCode().equals("203")) {
					reight_identifyingcode_btn.setClickable(true);
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error.setText(getString(R.string.code203));
				} else if (result.getCode().equals("99")) {
					reight_identifyingcode_btn.setClickable(true);
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error.setText(getString(R.string.code99));
				} else {
					reight_identifyingcode_btn.setClickable(true);
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error.setText(getString(R.string.verifynum_failed));
				}
			}

			// A failed request shows the same text as an unknown answer code and re-enables the
			// button, so the user can retry at once.
			@Override
			public void exception() {
				reight_identifyingcode_btn.setClickable(true);
				verification_code_error.setVisibility(View.VISIBLE);
				verification_code_error.setText(getString(R.string.verifynum_failed));
			}
		}.execute();
	}

	/** 获取验证码倒计时 **/
	private void haveTime() {
		// Each successful request creates its own Timer; it fires first after one second and then
		// every second. Traced: at 1 s recLen goes 60 to 59 and the button shows 59; at 60 s it
		// reaches 0, the timer is cancelled, recLen returns to 60 and the button shows the resend
		// text and is clickable again.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 得放在主线程
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen--;
						reight_identifyingcode_btn.setBackgroundResource(R.drawable.nottouch_button);
						reight_identifyingcode_btn.setText(String.format(getString(R.string.later_send_again), recLen));
						if (recLen < 1) {
							timer.cancel();
							reight_identifyingcode_btn.setClickable(true);
							recLen = 60;
							reight_identifyingcode_btn.setBackgroundResource(R.drawable.apply_btn_selector_moring);
							reight_identifyingcode_btn.setText(getString(R.string.send_again));
						}
					}
				});
			}
		};

		timer.schedule(task, 1000, 1000);
	}

	/** 免密码登录 **/
	private void noPWDLogin() {
		// Sends phone, the typed code and proIden. On "1" the returned UserInfoVo is written both
		// to SharedPreferences and to the static fields in Constants, and SinoValueManager gets
		// the user id, product identifier and user name.
		new MyAsyncTask<BaseVo>(this, true, getString(R.string.logining)) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().NoPasswordLogin(phone, identifyingCodeStr, proIden);
			}

			@Override
			public void after(BaseVo result) {
				if (result.getCode().equals("1")) {
					verification_code_error.setVisibility(View.INVISIBLE);
					UserInfoVo user = result.getResult();
					SharedPreferenceUtil.saveUserName(NoPasswordQuicklyLoginActivity.this, user.getUserName());
					SharedPreferenceUtil.saveNickName(NoPasswordQuicklyLoginActivity.this, user.getNickname());
					SharedPreferenceUtil.saveUserIcon(NoPasswordQuicklyLoginActivity.this, user.getSrc());
					SharedPreferenceUtil.saveUserId(NoPasswordQuicklyLoginActivity.this, user.getId());
					SharedPreferenceUtil.saveSex(NoPasswordQuicklyLoginActivity.this, user.getSex());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pPhone, user.getPhone());
					Constants.nickname = user.getNickname();
					Constants.username = user.getUserName();
					Constants.userId = user.getId();
					Constants.userIcon = user.getSrc();
					Constants.sex = user.getSex();
					SinoValueManager.getInstance().setIdProductPhone(NoPasswordQuicklyLoginActivity.this, Constants.userId,
							Constants.proIden, Constants.username);

					/** 自己的后台 **/
					submitData();

					// Three broadcasts follow, each limited to this app's package by setPackage:
					// one to the LoginReceiver action, then two to the same main-project action
					// told apart by the flag extra, 1 carrying the login result and 4 carrying the
					// auth value and user-centre id.
					Intent intent = new Intent();// 创建Intent对象
					intent.putExtra("code", result.getCode());
					intent.putExtra("userInfo", result.getResult());
					intent.setAction("com.pridenix.sinologin.receiver.LoginReceiver");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);

					System.out.println("code!!!!!!!李明=" + result.getCode());
					Intent intent_main = new Intent();
					System.out.println("code!!!!!!!李明2222222=" + result.getCode());
					intent_main.putExtra("code", result.getCode());
					intent_main.putExtra("userInfo", result.getResult());
					intent_main.putExtra("loginvo", result);
					intent_main.putExtra("flag", 1);
					intent_main.setAction("com.pridenix_main_project_laozheng_zsmz");
					intent_main.setPackage(getPackageName());
					System.out.println("code!!!!!!!李明33333=" + result.getCode());
					sendBroadcast(intent_main);

					Intent authIntent = new Intent();
					authIntent.putExtra("auth", user.getAuth());
					authIntent.putExtra("userCenterId", user.getId());
					authIntent.setAction("com.pridenix_main_project_laozheng_zsmz");
					authIntent.putExtra("flag", 4);
					authIntent.setPackage(getPackageName());
					sendBroadcast(authIntent);

				} else {

					// Any code other than "1" is reported as a wrong verification code.
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error.setText(getString(R.string.verification_code_error));
				}
			}

			// A failed login request changes nothing on screen and shows no message.
			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 对话框
	 */
	private void dialog() {

		// Both buttons call IntentUtil.finishActivityAll; cancle then also opens
		// KnowPassportActivity. Taps outside are ignored, so the user must choose a button.
		LoginDialog dialog = new LoginDialog(this);
		dialog.setCallBack(new LoginDialog.CallBack() {

			@Override
			public void sure() {
				IntentUtil.finishActivityAll();
				showShortToast("登录成功，跳转首页面");
			}

			@Override
			public void cancle() {
				IntentUtil.finishActivityAll();
				Intent accountIntent = new Intent(NoPasswordQuicklyLoginActivity.this, KnowPassportActivity.class);
				startActivity(accountIntent);
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 验证码接口返回 100 时的提示对话框
	 */
	private void allowdialog() {

		// Shown for answer code 100. sure only closes it; cancle closes it and opens
		// ReightActivity, the same screen as the title's right text.
		final AllowPhoneNumDialog dialog = new AllowPhoneNumDialog(this);
		dialog.setCallBack(new AllowPhoneNumDialog.AllowCallBack() {

			@Override
			public void sure() {
				dialog.dismiss();

			}

			@Override
			public void cancle() {
				dialog.dismiss();

				Intent intent = new Intent(NoPasswordQuicklyLoginActivity.this, ReightActivity.class);
				startActivity(intent);

			}
		});
		dialog.show();
	}

	/** php后台接口,提交登录信息 **/
	private void submitData() {

		// Posts the phone with two empty strings. On "1" the LoginVo fields are stored under the
		// key names LoginActivity defines, a flag-2 broadcast goes to the main-project action, and
		// dialog() is shown; other codes toast the server message, and an exception does nothing.
		new MyAsyncTask<LoginVo>(false, this) {

			@Override
			public LoginVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().phpLoginSubmitData(phone, "", "");
			}

			@Override
			public void after(LoginVo result) {
				if (result.getCode().equals("1")) {
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pUsername, result.getUser_name());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pNickname, result.getNick_name());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pImg, result.getImg());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pId, result.getId());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pSex, result.getSex());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pJifen, result.getJifen());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pRemark, result.getRemark());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pTag, result.getTag());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pUserid, result.getUserid());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pEmail, result.getEmail());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pQuyu, result.getQuyu());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pChannel, result.getChannel());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pCoin, result.getCoin());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pShengri, result.getShengri());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pBackground, result.getBackground());

					Intent intent_main = new Intent();
					intent_main.putExtra("code", result.getCode());
					intent_main.putExtra("loginvo", result);
					intent_main.putExtra("flag", 2);// 2 自己后台登录成功
					intent_main.setAction("com.pridenix_main_project_laozheng_zsmz");
					intent_main.setPackage(getPackageName());
					System.out.println("code2=李明test   " + result.getCode() + "///////////" + result + "///////////");
					sendBroadcast(intent_main);
					System.out.println("code2=李明test   " + result.getCode() + result);

					/** 跳转首页以及关闭所有activity **/
					NoPasswordQuicklyLoginActivity.this.dialog();
				} else {
					showShortToast(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
