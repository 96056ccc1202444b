/*
 * Wraps every page of the login module in one title-bar template and gives each page a login check
 * and a short toast.
 */
package com.pridenix.sinologin.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinologin.util.TextUtil;

/**
 * 登录模块页面的基类：标题栏模板（返回、标题、右侧文字），页面布局放在模板的内容区
 */
public abstract class BaseActivity extends Activity {
	protected TextView titleView;
	protected View templateButtonLeft;
	protected TextView titleRightText;

	@Override
	public void setContentView(int layoutResID) {
		// The template is set first and the page layout is inflated into its login_body area, so
		// the title views exist only after this call; subclasses must call setContentView before
		// they touch them.
		super.setContentView(R.layout.login_template);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.login_body));
		titleView = (TextView) findViewById(R.id.title_text);
		templateButtonLeft = findViewById(R.id.title_but_left);
		titleRightText = (TextView) findViewById(R.id.title_right_text);
	}

	/** 是否已登录（本模块保存了用户 id） */
	public boolean isLogin() {
		// True when the saved user id passes TextUtil.stringIsNotNull.
		return TextUtil.stringIsNotNull(SharedPreferenceUtil.getUserId(this));
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
