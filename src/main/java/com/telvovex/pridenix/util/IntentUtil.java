package com.telvovex.pridenix.util;

import android.app.Activity;
import android.content.Intent;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.telvovex.pridenix.activity.lucky.ggl.H_ScratchSelectionActivity;
import com.telvovex.pridenix.activity.lucky.xyzp.TurntableActivity;
import com.telvovex.pridenix.activity.lucky.yyy.LeXiaoYaoActivity;
import com.telvovex.pridenix.beans.BannerBean;
import com.telvovex.pridenix.config.Constants;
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
		Class<?> game;
		switch (position) {
		case Constants.GAME4_XYZP:
			game = TurntableActivity.class;
			break;
		case Constants.GAME2_GGL:
			game = H_ScratchSelectionActivity.class;
			break;
		case Constants.GAME1_LXY:
			game = LeXiaoYaoActivity.class;
			break;
		default:
			return;
		}
		activity.startActivity(new Intent(activity, game));
	}
}
