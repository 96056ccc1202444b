/*
 * Robolectric test of application start-up. It saves values such as a login would leave in shared
 * preferences, then runs onCreate again. It checks that the app copies them into its own static
 * Constants and the store module's Constants, records the screen width, and hands itself to the
 * store as its context.
 */
package com.telvovex.pridenix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinostore.SinoStore;
import com.yuncai.pridenix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SinoApplicationTest {
	@Test
	public void startLoadsTheSavedLoginAndSetsUpTheStore() {
		// The runner has already created the application once, so getInstance must return that
		// same object.
		SinoApplication app = (SinoApplication) RuntimeEnvironment.getApplication();
		assertSame(app, SinoApplication.getInstance());
		// what a login saved, then the app starts again
		SharedPreferenceUtil.saveString(app, LoginActivity.pId, "1");
		SharedPreferenceUtil.saveString(app, LoginActivity.pPhone, "13800000001");
		SharedPreferenceUtil.saveString(app, LoginActivity.pUsername, "13800000001");
		SharedPreferenceUtil.saveString(app, LoginActivity.pJifen, "500");
		SharedPreferenceUtil.saveUserId(app, "1001");
		SharedPreferenceUtil.saveUserIcon(app, "/images/avatar/1.png");
		// Calling onCreate again makes the app read the values just saved, as it would on a
		// restart.
		app.onCreate();

		assertEquals("1", Constants.userId);
		assertEquals("1001", Constants.userCenterId);
		assertEquals("13800000001", Constants.userPhone);
		assertEquals("13800000001", Constants.userName);
		assertEquals("500", Constants.userIntegral);
		assertEquals("/images/avatar/1.png", Constants.userIcon);
		// The width must equal the display metrics of the app's own resources.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, Constants.WINDOW_WIDTH);
		assertEquals("1", com.pridenix.sinostore.system.Constants.userId);
		assertEquals("1001", com.pridenix.sinostore.system.Constants.userCenterId);
		// The store flag is compared against a fixed product identifier that the app sets at
		// start.
		assertEquals("XN01_YNTV_YC", com.pridenix.sinostore.system.Constants.STOREFLAG);
		assertSame(app, SinoStore.context);
	}
}
