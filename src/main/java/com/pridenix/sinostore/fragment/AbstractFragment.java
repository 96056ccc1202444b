/*
 * Base fragment giving subclasses a login check that redirects to the login screen.
 */
package com.pridenix.sinostore.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.system.Constants;

/**
 * 商城 Fragment 的基类
 */
public abstract class AbstractFragment extends Fragment {

	/** 已登录返回 true；未登录时打开登录页并返回 false */
	protected boolean isLogin() {
		// Null or empty userCenterId counts as logged out; the login page opens through the
		// implicit action named in R.string.action_login.
		if (TextUtils.isEmpty(Constants.userCenterId)) {
			startActivity(new Intent(getString(R.string.action_login)));
			return false;
		}
		return true;
	}
}
