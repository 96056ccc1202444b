/*
 * Follows a login into the main app along three routes: a password login in the login screen, a
 * user reported by the dumpling module's broadcast, and a failed login followed by a flag 3
 * broadcast. The tests check the static user fields of several Constants classes, the dumpling
 * constants, the cache and the preferences. Those fields live for the whole JVM, so loggedOut
 * resets the local server and clears the dumpling user before every test. logIn is public and
 * static so that other tests can log in the same way.
 */
package com.telvovex.pridenix.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.dumping.R;
import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.bean.Dumpling_UserInfoVo;
import com.pridenix.dumping.reciver.Dumpling_GetMoneyReceiver;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.telvovex.pridenix.activity.lucky.LuckyServer;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.util.ACache;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A login reaching the main app through FromLoginActivity's manifest registration. */
@RunWith(AppTestRunner.class)
public class FromLoginActivityTest {
	/**
	 * The main app's login broadcast action; the second test counts its flag 1 broadcasts.
	 */
	private static final String ACTION = "com.pridenix_main_project_laozheng_zsmz";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		State.reset();
		// The chained assignment sets both the dumpling user id and name to "".
		Dumpling_SinoConstans.USER_ID = Dumpling_SinoConstans.USER_NAME = "";
	}

	/** A login in the login screen with the seeded user's phone. */
	public static LoginActivity logIn(String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(com.pridenix.sinologin.R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(com.pridenix.sinologin.R.id.login_password)).setText(password);
		// Returns without waiting; the caller polls for the outcome.
		login.findViewById(com.pridenix.sinologin.R.id.login).performClick();
		return login;
	}

	@Test
	public void aPasswordLoginReachesTheMainAppTheStoreAndTheDumplingModule() throws Exception {
		logIn("123456");
		// Constants.userId becomes "1", the store user id, while userCenterId is "1001", the id
		// the dumpling module also gets.
		assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && "1".equals(Constants.userId)));

		assertEquals("13800000001", Constants.userName);
		assertEquals("1001", Constants.userCenterId);
		assertEquals("小云", Constants.pNickname);
		assertTrue(com.telvovex.pridenix.config.SharedPreferenceUtil.isNoLogin(app));
		assertEquals("小云", ((UserVo) ACache.get(app).getAsObject(CacheContants.USER)).getNike_name());
		// what the my tab loads for Constants.userId
		assertEquals("500", RemoteImpl.getInstance().getUserInfo().getJifen());
		assertEquals("1", com.pridenix.sinostore.system.Constants.userId);
		assertEquals("1001", com.pridenix.sinostore.system.Constants.userCenterId);
		// The store's auth must equal the auth the lucky server holds for the seeded user.
		assertEquals(LuckyServer.user().get("auth"), com.pridenix.sinostore.system.Constants.auth);
		assertEquals("1001", Dumpling_SinoConstans.USER_ID);
		assertEquals("13800000001", Dumpling_SinoConstans.USER_NAME);
	}

	@Test
	public void theDumplingModulesLoginReachesTheAppOnceThroughTheObserverAndTheSubmit() {
		// A user as the dumpling module reports it, with id "1001" and auth "auth1001". Code "1"
		// marks the login as successful.
		Dumpling_UserInfoVo vo = new Dumpling_UserInfoVo();
		vo.setId("1001");
		vo.setUserName("13800000001");
		vo.setNickname("小云");
		vo.setPhone("13800000001");
		vo.setAuth("auth1001");
		// setPackage keeps delivery within the app's own receivers.
		app.sendBroadcast(new Intent(Dumpling_GetMoneyReceiver.ACTION).putExtra("userInfo", vo).putExtra("code", "1")
				.setPackage(app.getPackageName()));
		assertTrue(Ui.waitFor(() -> "1".equals(Constants.userId)));
		// Gives the broadcasts that the login sets off 300 ms to arrive before they are counted.
		Ui.settle(300);

		assertEquals("13800000001", Constants.userName);
		assertEquals("1001", com.pridenix.sinostore.system.Constants.userCenterId);
		assertEquals("1", com.pridenix.sinostore.system.Constants.userId);
		assertEquals("auth1001", com.pridenix.sinostore.system.Constants.auth);
		assertEquals("500", SharedPreferenceUtil.getString(app, LoginActivity.pJifen));
		assertEquals("13800000001", com.pridenix.sinologin.system.Constants.username);
		// handing the user on to the dumpling module does not announce the login again
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> ACTION.equals(i.getAction()) && i.getIntExtra("flag", 0) == 1).count());
		// Two broadcasts in all: the one this test sent, plus the one the app sent when handing
		// the user on to the dumpling module.
		assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> Dumpling_GetMoneyReceiver.ACTION.equals(i.getAction())).count());
	}

	@Test
	public void aFailedLoginHandsNoUserToTheDumplingModuleThatFlag3Opens() {
		// "654321" is not the seeded password that logIn("123456") uses in the test above.
		LoginActivity login = logIn("654321");
		assertTrue(Ui.waitFor(() -> login.getString(com.pridenix.sinologin.R.string.password_error)
				.equals(ShadowToast.getTextOfLatestToast())));

		app.sendBroadcast(new Intent(ACTION).putExtra("flag", 3).setPackage(app.getPackageName()));
		// Lets the flag 3 broadcast be handled before the started activity is read.
		Ui.settle(100);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Dumpling_MainActivity.class.getName(), opened.getComponent().getClassName());
		// Built from the intent the app sent, so it sees the same extras; with no user handed on,
		// it shows the no-user text.
		Dumpling_MainActivity dumpling = Robolectric.buildActivity(Dumpling_MainActivity.class, opened).setup().get();
		assertEquals(dumpling.getString(R.string.dumpling_no_user),
				((TextView) dumpling.findViewById(R.id.dumpling_user)).getText().toString());
	}
}
