/*
 * Robolectric tests of login by SMS code. requestCode types a phone, taps get-code, waits until
 * the button shows the countdown and is disabled, and reads the code the local passport server
 * stored for that phone. The countdown keeps running after a test, so the @After moves the private
 * recLen field to 1 and waits for the send-again text, but only when requestCode started a
 * countdown. Tests cover logging in with the sent code, a wrong code that leaves the sent one
 * valid, an unknown phone offered the register screen, and a failed request that frees the button.
 */
package com.pridenix.sinologin.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.pridenix.sinologin.dialog.AllowPhoneNumDialog;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.sinologin.system.Constants;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import localserver.LocalServer;
import localserver.Passport;
import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class NoPasswordQuicklyLoginActivityTest {
	private NoPasswordQuicklyLoginActivity activity;
	private EditText phone;
	private EditText code;
	private Button getCode;
	private TextView error;
	private boolean counting;

	@Before
	public void open() {
		State.reset();
		activity = Robolectric.buildActivity(NoPasswordQuicklyLoginActivity.class).setup().get();
		phone = (EditText) activity.findViewById(R.id.reight_phone);
		code = (EditText) activity.findViewById(R.id.reight_identifyingcode_et);
		getCode = (Button) activity.findViewById(R.id.reight_identifyingcode_btn);
		error = (TextView) activity.findViewById(R.id.forget_pwd_tv);
	}

	/** Asks the server for a code for NUMBER and waits for the countdown; the code the server made. */
	private String requestCode(String number) {
		phone.setText(number);
		getCode.performClick();
		// Turns the format string into a pattern that matches any number of seconds left.
		String countdown = activity.getString(R.string.later_send_again).replace("%d", "\\d+");
		assertTrue(Ui.waitFor(() -> getCode.getText().toString().matches(countdown)));
		assertFalse(getCode.isClickable());
		counting = true;
		// Passport.sms() maps each phone to a record whose "code" is the last code sent.
		return (String) ((Map<?, ?>) Passport.sms().get(number)).get("code");
	}

	/**
	 * The code button's countdown runs on its own timer for 60 s, and a tick that a later test's start
	 * runs lays out this screen: it is brought to its last second and waited out, which ends the timer.
	 */
	@After
	public void endCountdown() throws Exception {
		if (!counting) return;
		// The field is private, so reflection opens it.
		Field secondsLeft = NoPasswordQuicklyLoginActivity.class.getDeclaredField("recLen");
		secondsLeft.setAccessible(true);
		// With one second left, the next tick ends the countdown.
		secondsLeft.set(activity, 1);
		assertTrue(Ui.waitFor(() -> activity.getString(R.string.send_again).equals(getCode.getText().toString())));
	}

	@Test
	public void logsInWithTheCodeTheServerSent() {
		code.setText(requestCode("13800000001"));
		activity.findViewById(R.id.reight_btn).performClick();
		assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog));
		assertEquals("1001", Constants.userId);
		assertEquals("1001", SharedPreferenceUtil.getUserId(activity));
		assertEquals("1", SharedPreferenceUtil.getString(activity, LoginActivity.pId));
	}

	@Test
	public void wrongCodeIsRefused() {
		String sent = requestCode("13800000001");
		// Picks whichever of two codes differs from the sent one, so the code entered is always
		// wrong.
		code.setText(sent.equals("123456") ? "654321" : "123456");
		activity.findViewById(R.id.reight_btn).performClick();
		assertTrue(Ui.waitFor(() -> activity.getString(R.string.verification_code_error).equals(error.getText().toString())));
		// the code sent still works afterwards
		assertEquals(sent, ((Map<?, ?>) Passport.sms().get("13800000001")).get("code"));
	}

	@Test
	public void unknownPhoneIsOfferedTheRegisterScreen() {
		phone.setText("13900000009");
		getCode.performClick();
		assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AllowPhoneNumDialog));
		// Cancel on this dialog leads to the register screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
		assertEquals(ReightActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// No code was sent, so no countdown disables the button.
		assertTrue(getCode.isClickable());
	}

	@Test
	public void aFailedCodeRequestLetsTheUserAskAgain() {
		// Only inside the block, every request under /passport/ fails with an IOException.
		Ui.whileAnswering(LocalServer.PATHS, "/passport/", r -> {
			throw new IOException("down");
		}, () -> {
			phone.setText("13800000001");
			getCode.performClick();
			assertTrue(Ui.waitFor(() -> activity.getString(R.string.verifynum_failed).equals(error.getText().toString())));
			// After the failure the button can be pressed again.
			assertTrue(getCode.isClickable());
		});
	}
}
