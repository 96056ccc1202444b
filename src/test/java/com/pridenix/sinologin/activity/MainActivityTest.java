package com.pridenix.sinologin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
	private String next(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void changePasswordAsksForLoginFirst() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(activity, R.id.login_btn));
		assertEquals(LoginActivity.class.getName(), next(activity, R.id.reset_btn));
		SharedPreferenceUtil.saveUserId(activity, "1001");
		assertEquals("com.telvovex.pridenix.activity.ChangePasswordActivity", next(activity, R.id.reset_btn));
	}
}
