package com.telvovex.pridenix.util;

import android.app.Activity;
import android.content.Intent;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.SecondKillActivity;
import com.telvovex.pridenix.activity.video.NewVideoPlayingActivity;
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

	/**
	 * Opens what the banner or ad cell at INDEX points at, by its ad_type; ad_url holds the target (a goods
	 * id, a video id, a web address, a flash sale id). A "敬请期待" cell has no type and opens nothing.
	 */
	public static void goBannerDetail(Activity activity, List<BannerBean> list, int index) {
		BannerBean banner = list.get(index);
		int type;
		try {
			type = Integer.parseInt(banner.getAd_type());
		} catch (NumberFormatException e) {
			return;
		}
		Intent intent = new Intent();
		switch (type) {
		case Constants.BANNER_GOODS:
			intent.setClass(activity, GoodsDetailActivity.class);
			intent.putExtra("goodsId", banner.getAd_url());
			break;
		case Constants.BANNER_VIDEO:
			if (!intentLoginActivity(activity)) {
				return;
			}
			intent.setClass(activity, NewVideoPlayingActivity.class);
			intent.putExtra(NewVideoPlayingActivity.VIDEOID, banner.getAd_url());
			intent.putExtra("imgurl", banner.getAd_img());
			intent.putExtra("name", banner.getAd_name());
			break;
		case Constants.BANNER_AD:
			// 公告: the web page screen (the launcher part's)
			intent.setClassName(activity, "com.telvovex.pridenix.activity.ActionActivity");
			intent.putExtra("url", banner.getAd_url());
			break;
		case Constants.BANNER_SECONDKILL:
			intent.setClass(activity, SecondKillActivity.class);
			intent.putExtra("id", banner.getAd_url());
			break;
		case Constants.BANNER_CHILITREASURE:
			intent.setClass(activity, FirstActivity.class);
			break;
		case Constants.BANNER_YAO:
			if (intentLoginActivity(activity)) {
				intentGame(activity, Constants.GAME1_LXY);
			}
			return;
		default:
			// 商城大图、小图: only to be seen
			return;
		}
		activity.startActivity(intent);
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
