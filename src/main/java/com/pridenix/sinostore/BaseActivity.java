/*
 * Gives store pages a shared shell. onCreate inflates the store template and keeps its title-bar
 * views. Every setContentView override then places the page inside the body container, so
 * subclasses call setContentView after super.onCreate as usual. Helpers open activities, check
 * login through Constants.userCenterId, return to the store first page by class name and show
 * toasts.
 */
package com.pridenix.sinostore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.sinostore.system.Constants;

/**
 * 商城页面的基类：页面布局放在商城模板（标题栏 + 主体）的主体中
 */
public class BaseActivity extends FragmentActivity {

	/** 商城首页 */
	private static final String FIRST_PAGE = "com.pridenix.sinostore.activity.FirstActivity";

	/** 主体视图，setContentView 的布局放在这里 */
	protected ViewGroup mainBody;
	protected TextView titleView;
	protected TextView titleRightText;
	/** 返回按钮，默认关闭页面 */
	protected View templateButtonLeft;
	protected ImageButton templateButtonRight;
	/** 标题栏右侧区域（templateButtonRight 与 titleRightText 所在） */
	protected RelativeLayout baseButRight;

	/** 是否使用模板标题栏；不用时在 super.onCreate 之前设为 false */
	protected boolean isTemplate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the parent directly, because the overrides below need mainBody, which is only
		// found after this line.
		super.setContentView(R.layout.shop_template);
		mainBody = (ViewGroup) findViewById(R.id.shop_view_mainBody);
		titleView = (TextView) findViewById(R.id.shop_title_text);
		titleRightText = (TextView) findViewById(R.id.shop_title_right_text);
		templateButtonLeft = findViewById(R.id.shop_title_but_left);
		templateButtonRight = (ImageButton) findViewById(R.id.shop_title_but_right);
		baseButRight = (RelativeLayout) findViewById(R.id.shop_base_but_right);
		// Back closes the page unless a subclass sets its own listener.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Read after the template is set, so it must already be false on entry. It only hides the
		// bar, and the title views stay valid.
		if (!isTemplate) {
			findViewById(R.id.shop_title_bar).setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clears the body first, so a second call replaces the page instead of stacking a new one
		// on top.
		mainBody.removeAllViews();
		// Inflating with attachToRoot true adds the views to mainBody with the layout params
		// mainBody generates.
		getLayoutInflater().inflate(layoutResID, mainBody, true);
	}

	@Override
	public void setContentView(View view) {
		mainBody.removeAllViews();
		mainBody.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mainBody.removeAllViews();
		mainBody.addView(view, params);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int id) {
		// The assignment target decides T, so a mismatched view type fails with ClassCastException
		// where the result is assigned.
		return (T) findViewById(id);
	}

	/** 打开页面，extras 可为 null */
	protected void toActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/** 已登录返回 true；未登录时打开登录页并返回 false */
	protected boolean isLogin() {
		if (TextUtils.isEmpty(Constants.userCenterId)) {
			// The login screen is reached by an action string from resources rather than by class.
			startActivity(new Intent(getString(R.string.action_login)));
			return false;
		}
		return true;
	}

	/** 回到商城首页 */
	protected void goToFirstPage() {
		// Started by class name, so this class needs no compile-time reference to FirstActivity.
		startActivity(new Intent().setClassName(this, FIRST_PAGE));
	}

	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
