package com.telvovex.pridenix.activity.vip;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码经过的页面: ResetPwdActivity closes them all once the new password is saved.
 */
public class LoginActinity {
	public static List<Activity> activity_history = new ArrayList<Activity>();
}
