/*
 * Password login screen. The login button is enabled only while both the phone and the password
 * pass validation; a click then calls login(), which sends the phone, password and product id to
 * the login service. On code "1" it stores the user in preferences and in Constants, starts
 * submitData() for a second profile request, registers the id, product and phone, and broadcasts
 * auth data. Other codes show a toast. For every code the result is then broadcast on the
 * LoginReceiver action and on the main-project action with flag 1. submitData broadcasts with flag
 * 2 and opens a confirmation dialog.
 */
package com.pridenix.sinologin.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.sinologin.activity.IBase;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.UserInfoVo;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.sinologin.receiver.LoginReceiver;
import com.pridenix.sinologin.system.Constants;
import com.pridenix.sinologin.task.MyAsyncTask;
import com.pridenix.sinologin.util.IntentUtil;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinologin.util.TextUtil;
import com.pridenix.sinologin.util.ValidUtil;
import com.pridenix.wallet.app.SinoValueManager;

public class LoginActivity extends BaseActivity implements IBase, View.OnClickListener {
	private EditText loginPhone;// 号码/注册用户
	private EditText loginPassword;// 密码
	private Button login;
	/**
	 * phone and password are updated on every text change and read by both network tasks.
	 */
	private String phone;
	private String password;
	private LoginReceiver mReceiver;
	private TextView forgetPassword;// 找回密码
	private RelativeLayout knowpassport;// 护照文化护照
	/**
	 * Copied from Constants.proIden in onCreate and sent with every login request.
	 */
	private String proIden;// 产品标识
	private TextView nohave_pwd_login_tv;// 无密码登录TextView

	/**
	 * Preference keys under which submitData saves each profile field; pPhone is also used by
	 * login().
	 */
	public static String pUsername = "USERNAME";
	public static String pJifen = "JIFEN";
	public static String pId = "ID";
	public static String pSex = "SEX";
	public static String pImg = "IMG";
	public static String pNickname = "NICKNAME";
	public static String pBackground = "BACKGROUND";
	public static String pRemark = "REMARK";
	public static String pTag = "TAG";
	public static String pShengri = "SHENGRI";
	public static String pEmail = "EMAIL";
	public static String pQuyu = "QUYU";
	public static String pUserid = "USERID";
	public static String pChannel = "CHANNEL";
	public static String pCoin = "COIN";
	public static String pPhone = "PHONE";

	/**
	 * Each flag is true only while its field passes validation; both must be true for the button
	 * to be enabled.
	 */
	private boolean phoneflag = false;
	private boolean passwordflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_login);
		// This screen is added to IntentUtil.ALL_ACTIVITY only when that list exists.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(LoginActivity.this);
		}
		titleView.setText(R.string.login);
		templateButtonLeft.setVisibility(View.VISIBLE);// 显示返回按钮
		titleRightText.setVisibility(View.VISIBLE);// 显示跳转按钮
		proIden = Constants.proIden;
		Log.d("=============", proIden);
		init();
		addListener();

		// Listens on the same action that login() broadcasts to. On API 33 (TIRAMISU) and later it
		// is registered as not exported, so only broadcasts from inside this app reach it.
		mReceiver = new LoginReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.pridenix.sinologin.receiver.LoginReceiver");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(mReceiver, mFilter);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		this.unregisterReceiver(mReceiver);
	}

	@Override
	public void init() {
		login = (Button) findViewById(R.id.login);
		// The button starts disabled, and only the two text watchers enable it.
		login.setClickable(false);
		loginPhone = (EditText) findViewById(R.id.login_phone);
		loginPassword = (EditText) findViewById(R.id.login_password);
		forgetPassword = (TextView) findViewById(R.id.forget_pwd_tv);
		nohave_pwd_login_tv = (TextView) findViewById(R.id.nohave_pwd_login_tv);
		knowpassport = (RelativeLayout) findViewById(R.id.know_passport);
	}

	@Override
	public void addListener() {
		titleRightText.setOnClickListener(this);
		templateButtonLeft.setOnClickListener(this);
		login.setOnClickListener(this);
		nohave_pwd_login_tv.setOnClickListener(this);
		knowpassport.setOnClickListener(this);
		forgetPassword.setOnClickListener(this);
		loginPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field itself rather than s and stores the text for login() to use.
				phone = loginPhone.getText().toString();
				String phoneError = ValidUtil.validPhone(phone);
				// When validPhone returns an error message, the phone is invalid, so the button is
				// disabled and greyed out whatever the password state.
				if (TextUtil.stringIsNotNull(phoneError)) {
					phoneflag = false;
					login.setClickable(false);
					login.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					phoneflag = true;
					// The button is enabled only if the password is already valid; typing a valid
					// phone first leaves it off until the password also validates.
					if (passwordflag) {
						login.setClickable(true);
						login.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}
				}
			}
		});
		loginPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = loginPassword.getText().toString();
				String passwordError = ValidUtil.validPassword(password);
				// Same rule as the phone watcher: an error message from validPassword disables the
				// button.
				if (TextUtil.stringIsNotNull(passwordError)) {
					passwordflag = false;
					login.setClickable(false);
					login.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					passwordflag = true;
					// Enabled only when the phone is already valid, so the order in which the
					// fields are filled does not matter.
					if (phoneflag) {
						login.setClickable(true);
						login.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.login) {
			// Both flags are checked again before the request; the non-short-circuit & gives the
			// same result as && here.
			if (passwordflag & phoneflag) {
				login();
			}
		} else if (id == R.id.title_but_left) {
			finish();
		} else if (id == R.id.title_right_text) {
			intent = new Intent(LoginActivity.this, ReightActivity.class);
		} else if (id == R.id.nohave_pwd_login_tv) {//无密码登录
			intent = new Intent(LoginActivity.this, NoPasswordQuicklyLoginActivity.class);
		} else if (id == R.id.know_passport) {
			intent = new Intent(LoginActivity.this, KnowPassportActivity.class);
		} else if (id == R.id.forget_pwd_tv) {
			// 找回密码即主程序的 FindPwdIndexActivity；按类名启动，因为它所基于的主程序页面又引用本页面
			intent = new Intent().setClassName(LoginActivity.this, "com.telvovex.pridenix.activity.vip.FindPwdIndexActivity");
		}
		// Stays null for the login button and the back button, so no screen is started for them.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void login() {
		new MyAsyncTask<BaseVo>(LoginActivity.this, getString(R.string.logining)) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				// Sends the phone and password as last captured by the watchers, together with
				// proIden.
				return RemoteImpl.getInstance().login(phone, password, proIden);
			}

			@Override
			public void after(BaseVo result) {
				// "1" means success; "102" wrong password, and the password is cleared; "100"
				// unknown user, and both fields are cleared; "103" no permission; any other code
				// gives a generic failure toast and clears the password.
				if (result.getCode().equals("1")) {
					UserInfoVo user = result.getResult();

					SharedPreferenceUtil.saveUserName(LoginActivity.this, user.getUserName());
					SharedPreferenceUtil.saveNickName(LoginActivity.this, user.getNickname());
					SharedPreferenceUtil.saveUserIcon(LoginActivity.this, user.getSrc());
					SharedPreferenceUtil.saveUserId(LoginActivity.this, user.getId());
					SharedPreferenceUtil.saveSex(LoginActivity.this, user.getSex());
					SharedPreferenceUtil.saveString(LoginActivity.this, pPhone, user.getPhone());

					Constants.nickname = user.getNickname();
					Constants.username = user.getUserName();
					Constants.userId = user.getId();
					Constants.userIcon = user.getSrc();
					Constants.sex = user.getSex();
					Constants.phone = user.getPhone();
					
					System.out.println("phone++++++:"+phone);
					System.out.println("Constants.username+" + Constants.username);

					// Starts a second request with the same credentials; only its success path
					// opens the dialog that closes this screen.
					submitData();

					System.out.println("++++++++++++++++++Constants.proIden :"+user.getId());
					// Reads the Constants values assigned above, so it must stay after those
					// assignments.
					SinoValueManager.getInstance().setIdProductPhone(LoginActivity.this, Constants.userId, Constants.proIden, Constants.phone);
					// Auth broadcast with flag 4; setPackage keeps delivery inside this app.
					Intent authIntent = new Intent();
					authIntent.putExtra("auth", user.getAuth());
					authIntent.putExtra("userCenterId", user.getId());
					authIntent.setAction("com.pridenix_main_project_laozheng_zsmz");
					authIntent.putExtra("flag", 4);
					authIntent.setPackage(getPackageName());
					sendBroadcast(authIntent);
				} else if (result.getCode().equals("102")) {
					showShortToast(getString(R.string.password_error));
					loginPassword.setText("");
				} else if (result.getCode().equals("100")) {
					loginPassword.setText("");
					loginPhone.setText("");
					showShortToast(getString(R.string.no_exist_user));
				} else if (result.getCode().equals("103")) {
					showShortToast(getString(R.string.no_login_permission));
				} else {
					showShortToast(getString(R.string.login_failed));
					loginPassword.setText("");
				}
				// Sent for every result code, not only success, so listeners also receive failure
				// codes.
				Intent intent = new Intent();
				intent.putExtra("code", result.getCode());
				intent.putExtra("userInfo", result.getResult());
				intent.setAction("com.pridenix.sinologin.receiver.LoginReceiver");
				intent.setPackage(getPackageName());
				sendBroadcast(intent);

				// Main-project broadcast with flag 1; it carries the whole result object as
				// "loginvo" as well as the user.
				Intent intent_main = new Intent();
				intent_main.putExtra("code", result.getCode());
				intent_main.putExtra("userInfo", result.getResult());
				intent_main.putExtra("loginvo", result);
				intent_main.putExtra("flag", 1);
				intent_main.setAction("com.pridenix_main_project_laozheng_zsmz");
				intent_main.setPackage(getPackageName());
				sendBroadcast(intent_main);
			}

			@Override
			public void exception() {
				// When the request throws, only an empty code is sent on the LoginReceiver action:
				// no user extra and no main-project broadcast.
				Intent intent = new Intent();
				intent.putExtra("code", "");
				intent.setAction("com.pridenix.sinologin.receiver.LoginReceiver");
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
			}
		}.execute();
	}

	/**
	 * Confirm dismisses the dialog and finishes this screen. Cancel calls finishActivityAll and
	 * then opens KnowPassportActivity. Touching outside the dialog does not close it.
	 */
	private void dialog() {
		final LoginDialog dialog = new LoginDialog(this);
		dialog.setCallBack(new LoginDialog.CallBack() {

			@Override
			public void sure() {
				dialog.dismiss();
				finish();
				showShortToast("登录成功，跳转首页面");
			}

			@Override
			public void cancle() {
				IntentUtil.finishActivityAll();
				Intent accountIntent = new Intent(LoginActivity.this, KnowPassportActivity.class);
				startActivity(accountIntent);
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void submitData() {
		new MyAsyncTask<LoginVo>(true, LoginActivity.this) {
			@Override
			public void exception() {
			}

			@Override
			public LoginVo before(Void... params) throws Exception {

				// Same phone and password as the first login, with an empty third argument.
				return RemoteImpl.getInstance().phpLoginSubmitData(phone, password, "");
			}

			@Override
			public void after(LoginVo result) {
				// On "1", each profile field is saved under its p* key, then the flag-2 broadcast
				// is sent and the dialog opens. Any other code only shows the server message, so
				// the screen stays open.
				if (result.getCode().equals("1")) {
					SharedPreferenceUtil.saveString(LoginActivity.this, pUsername, result.getUser_name());
					SharedPreferenceUtil.saveString(LoginActivity.this, pNickname, result.getNick_name());
					SharedPreferenceUtil.saveString(LoginActivity.this, pImg, result.getImg());
					SharedPreferenceUtil.saveString(LoginActivity.this, pId, result.getId());
					SharedPreferenceUtil.saveString(LoginActivity.this, pSex, result.getSex());
					SharedPreferenceUtil.saveString(LoginActivity.this, pJifen, result.getJifen());
					SharedPreferenceUtil.saveString(LoginActivity.this, pRemark, result.getRemark());
					SharedPreferenceUtil.saveString(LoginActivity.this, pTag, result.getTag());
					SharedPreferenceUtil.saveString(LoginActivity.this, pUserid, result.getUserid());
					SharedPreferenceUtil.saveString(LoginActivity.this, pEmail, result.getEmail());
					SharedPreferenceUtil.saveString(LoginActivity.this, pQuyu, result.getQuyu());
					SharedPreferenceUtil.saveString(LoginActivity.this, pChannel, result.getChannel());
					SharedPreferenceUtil.saveString(LoginActivity.this, pCoin, result.getCoin());
					SharedPreferenceUtil.saveString(LoginActivity.this, pShengri, result.getShengri());
					SharedPreferenceUtil.saveString(LoginActivity.this, pBackground, result.getBackground());
					Intent intent_main = new Intent();
					intent_main.putExtra("code", result.getCode());
					intent_main.putExtra("loginvo", result);
					intent_main.putExtra("flag", 2);
					intent_main.setAction("com.pridenix_main_project_laozheng_zsmz");
					intent_main.setPackage(getPackageName());
					System.out.println("code2=李雷ll   " + result.getCode() + "///////////" + result + "///////////");
					sendBroadcast(intent_main);
					System.out.println("code2=李雷ll   " + result.getCode() + result);
					// This is the only place the dialog opens, so a login whose second request
					// fails never reaches the finish() in sure().
					dialog();
				} else {
					showShortToast(result.getMessage());
				}
			}
		}.execute();
	}

	/**
	 * Only delegates to the superclass; no request codes are handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
