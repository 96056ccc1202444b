package com.telvovex.pridenix.util;

import android.content.Context;

import com.telvovex.pridenix.config.Constants;

/**
 * 积分: the points the app shows for the user.
 */
public class JiFenUtil {
	private static JiFenUtil instance;

	private JiFenUtil() {
	}

	public static synchronized JiFenUtil getIntance(Context context) {
		if (instance == null) {
			instance = new JiFenUtil();
		}
		return instance;
	}

	public void upDateJifen(String jifen) {
		Constants.userIntegral = jifen;
	}
}
