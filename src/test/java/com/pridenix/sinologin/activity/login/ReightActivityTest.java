/*
 * Drives the register screen end to end against the local server. Setup reaches it the way a user
 * does: it opens the login screen, clicks its right title text and builds the register screen from
 * the intent that click started. askCode types a phone number and taps the code button. The first
 * test reads the code the server recorded for that phone, registers with it, then logs in directly
 * through RemoteImpl. The second checks that an already registered phone gets a message and no
 * code.
 */
package com.pridenix.sinologin.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.system.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.util.Map;

import localserver.Passport;
import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ReightActivityTest {
	private ReightActivity activity;
	private TextView message;

	@Before
	public void open() {
		// Runs before any screen is built. The tests below rely on 13900000009 being unregistered
		// and on Passport.sms() holding no code from an earlier test.
		State.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.title_right_text).performClick();
		// The register screen is built from the intent the login screen started, so it gets
		// whatever extras login passes to it.
		activity = Robolectric.buildActivity(ReightActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		message = (TextView) activity.findViewById(R.id.forget_pwd_tv);
	}

	private void askCode(String phone) {
		((EditText) activity.findViewById(R.id.reight_phone)).setText(phone);
		activity.findViewById(R.id.reight_identifyingcode_btn).performClick();
	}

	@Test
	public void registersWithTheCodeTheServerSentThenLogsIn() throws Exception {
		askCode("13900000009");
		assertTrue(Ui.waitFor(() -> activity.getString(R.string.code_sent).equals(message.getText().toString())));
		// Passport.sms() maps a phone number to a map whose "code" entry is the code sent; the
		// casts follow that shape.
		String code = (String) ((Map<?, ?>) Passport.sms().get("13900000009")).get("code");
		((EditText) activity.findViewById(R.id.reight_identifyingcode_et)).setText(code);
		((EditText) activity.findViewById(R.id.reight_password)).setText("abc123");
		activity.findViewById(R.id.reight_btn).performClick();
		assertTrue(Ui.waitFor(activity::isFinishing));

		// A code of "1" from a direct login call shows that the account now exists with the
		// password chosen on the form.
		assertEquals("1", RemoteImpl.getInstance().login("13900000009", "abc123", Constants.proIden).getCode());
	}

	@Test
	public void registeredPhoneGetsNoCode() {
		askCode("13800000001");
		assertTrue(Ui.waitFor(() -> "该手机号码已注册".equals(message.getText().toString())));
		// No entry for the registered phone means the server sent it no code.
		assertEquals(null, Passport.sms().get("13800000001"));
	}
}
