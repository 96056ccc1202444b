/*
 * Robolectric tests of the password login screen, each on a fresh activity after a server reset. A
 * good phone and password show the login dialog, fill Constants, save the user id, phone and the
 * portal profile's id and points, and broadcast flags 1, 2 and 4 within the app's package;
 * confirming the dialog finishes the screen. A wrong password and an unknown phone each get their
 * toast and a cleared field. The login button becomes clickable only for a valid phone and
 * password, and the passport and forgot-password rows open their screens.
 */
package com.pridenix.sinologin.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.sinologin.system.Constants;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.util.HashSet;
import java.util.Set;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
	private LoginActivity activity;
	private EditText phone;
	private EditText password;
	private Button login;

	@Before
	public void open() {
		State.reset();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		phone = (EditText) activity.findViewById(R.id.login_phone);
		password = (EditText) activity.findViewById(R.id.login_password);
		login = (Button) activity.findViewById(R.id.login);
	}

	@Test
	public void goodPasswordLogsInSavesTheUserAndTellsTheApp() {
		phone.setText("13800000001");
		password.setText("123456");
		login.performClick();
		// Login answers off the main thread, so the test waits for the dialog.
		assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog));

		assertEquals("1001", Constants.userId);
		assertEquals("13800000001", Constants.phone);
		assertEquals("1001", SharedPreferenceUtil.getUserId(activity));
		assertEquals("13800000001", SharedPreferenceUtil.getString(activity, LoginActivity.pPhone));
		// the portal profile of that phone
		assertEquals("1", SharedPreferenceUtil.getString(activity, LoginActivity.pId));
		assertEquals("500", SharedPreferenceUtil.getString(activity, LoginActivity.pJifen));
		// the login result and the broadcasts to the app (flags 1, 2, 4), each kept inside the app's package
		Application app = RuntimeEnvironment.getApplication();
		Set<Integer> flags = new HashSet<>();
		// Every app-namespace broadcast must name the app's package, so none leaves the app.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (sent.getAction().startsWith("com.pridenix")) assertEquals(app.getPackageName(), sent.getPackage());
			// A set makes order and repeats irrelevant; a missing flag reads as 0.
			if ("com.pridenix_main_project_laozheng_zsmz".equals(sent.getAction())) flags.add(sent.getIntExtra("flag", 0));
		}
		assertEquals(Set.of(1, 2, 4), flags);

		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordAndUnknownPhoneAreRefused() {
		phone.setText("13800000001");
		password.setText("654321");
		login.performClick();
		assertTrue(Ui.waitFor(() -> activity.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast())));
		// Only the password is cleared; the phone stays for another try.
		assertEquals("", password.getText().toString());
		assertEquals("13800000001", phone.getText().toString());

		phone.setText("13900000009");
		password.setText("123456");
		login.performClick();
		assertTrue(Ui.waitFor(() -> activity.getString(R.string.no_exist_user).equals(ShadowToast.getTextOfLatestToast())));
		// For an unknown user, the phone is cleared instead.
		assertEquals("", phone.getText().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginButtonWorksOnlyForAValidPhoneAndPassword() {
		password.setText("123456");
		// Ten digits are refused, eleven accepted, and then a five-character password is refused
		// again.
		phone.setText("1380000000");
		assertFalse(login.isClickable());
		phone.setText("13800000001");
		assertTrue(login.isClickable());
		password.setText("12345");
		assertFalse(login.isClickable());
	}

	@Test
	public void accountRowShowsThePassportTextOfTheServer() {
		activity.findViewById(R.id.know_passport).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		KnowPassportActivity page = Robolectric.buildActivity(KnowPassportActivity.class, next).setup().get();
		TextView title = (TextView) page.findViewById(R.id.tv_title);
		// The title comes from the server, so the test waits for it.
		assertTrue(Ui.waitFor(() -> "什么是文化护照".equals(title.getText().toString())));
		assertTrue(((TextView) page.findViewById(R.id.tv_message)).getText().toString().startsWith("文化护照是"));
		assertEquals(page.getString(R.string.know_passport), ((TextView) page.findViewById(R.id.title_text)).getText());
	}

	@Test
	public void forgetPasswordOpensTheAppsFindPasswordScreen() {
		activity.findViewById(R.id.forget_pwd_tv).performClick();
		// The target is compared by its class name string.
		assertEquals("com.telvovex.pridenix.activity.vip.FindPwdIndexActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
