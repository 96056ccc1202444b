/*
 * One Robolectric test of the login module's main screen. Without a saved login, both the login
 * and reset buttons open the login screen. After a user id and profile id are saved and the
 * application's onCreate runs again, reset opens the change-password screen. Filling old, new and
 * confirmed passwords and pressing the title's right text changes the password on the local
 * server, which the test checks by logging in through RemoteImpl.
 */
package com.pridenix.sinologin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.system.Constants;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.telvovex.pridenix.activity.ChangePasswordActivity;
import com.telvovex.pridenix.config.SinoApplication;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
	private Intent next(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
		// Each call takes one started intent off the queue, so the clicks and checks must pair up
		// in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void changePasswordAsksForLoginThenChangesItOnTheServer() throws Exception {
		State.reset();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(activity, R.id.login_btn).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), next(activity, R.id.reset_btn).getComponent().getClassName());

		// the app starts again with a saved login
		SinoApplication app = (SinoApplication) RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.saveUserId(app, "1001");
		SharedPreferenceUtil.saveString(app, LoginActivity.pId, "1");
		// Re-running onCreate makes the app load the saved login; the activity built earlier is
		// reused.
		app.onCreate();
		Intent change = next(activity, R.id.reset_btn);
		assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
		((EditText) screen.findViewById(R.id.change_oldpsw)).setText("123456");
		((EditText) screen.findViewById(R.id.change_newpsw)).setText("654321");
		((EditText) screen.findViewById(R.id.change_verifypsw)).setText("654321");
		screen.findViewById(R.id.title_right_text).performClick();
		// The screen finishes once the server has answered the change.
		assertTrue(Ui.waitFor(screen::isFinishing));

		assertEquals("1", RemoteImpl.getInstance().login("13800000001", "654321", Constants.proIden).getCode());
		// The new password is accepted with code 1, and the old one now gets 102.
		assertEquals("102", RemoteImpl.getInstance().login("13800000001", "123456", Constants.proIden).getCode());
	}
}
