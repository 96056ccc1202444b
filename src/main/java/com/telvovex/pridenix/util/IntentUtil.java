package com.telvovex.pridenix.util;

import android.app.Activity;
import android.content.Intent;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.telvovex.pridenix.beans.BannerBean;
import com.telvovex.pridenix.config.SharedPreferenceUtil;

import java.util.List;

/**
 * 页面跳转
 */
public class IntentUtil {

	/** True when a user is logged in; otherwise opens the login screen and answers false. */
	public static boolean intentLoginActivity(Activity activity) {
		if (!SharedPreferenceUtil.isNoLogin(activity)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return false;
		}
		return true;
	}

	/** Opens what the banner or ad cell at INDEX points at (the home tab's part). */
	public static void goBannerDetail(Activity activity, List<BannerBean> list, int index) {
	}

	/** Opens the game of the lucky tab's row POSITION (the lucky tab's part). */
	public static void intentGame(Activity activity, int position) {
	}
}
