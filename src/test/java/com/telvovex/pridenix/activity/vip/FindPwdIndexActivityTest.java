/*
 * Robolectric tests of password recovery. Each test opens the chooser screen, clicks one of its
 * buttons and builds whichever activity the resulting intent names. By phone, the test asks the
 * local server for a code, reads back the code the server stored and submits it or a wrong one; a
 * right code leads to the reset screen, and the new password is checked by logging in. By email,
 * three addresses are tried in turn. A phone screen that started its countdown is kept in a static
 * field so the @After step can cancel its timer.
 */
package com.telvovex.pridenix.activity.vip;

import static com.telvovex.pridenix.activity.InformationCompileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.system.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;

import localserver.Passport;
import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FindPwdIndexActivityTest {
	/**
	 * Set only once a countdown has started, and cleared after each test; static so the helper
	 * methods, which are static, can set it.
	 */
	private static FindPwdPhoneActivity counting;

	@Before
	public void reset() {
		State.reset();
	}

	/** The code button's countdown runs on its own timer for 60 s: stopped, so it ticks into no later test. */
	@After
	public void stopCountdown() throws Exception {
		// The timer is read through reflection from the activity's declared field named "timer".
		Field timer = FindPwdPhoneActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		// Tests that never reached the code step leave this null, so nothing is cancelled for
		// them.
		if (counting != null) ((Timer) timer.get(counting)).cancel();
		counting = null;
	}

	/** The chooser's choice BUTTON, opened. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T choose(int button) throws Exception {
		// The chooser is built fresh for each call, so its started-activity queue holds only the
		// intent from this click.
		FindPwdIndexActivity index = Robolectric.buildActivity(FindPwdIndexActivity.class).setup().get();
		index.findViewById(button).performClick();
		Intent next = shadowOf(index).getNextStartedActivity();
		// The target is built with the same intent so its extras arrive. The unchecked cast means
		// the caller's T must match the started class, or the assignment throws
		// ClassCastException.
		return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	/** Asks for a code for the seeded phone and types CODE, or the code the server sent when null. */
	private static FindPwdPhoneActivity phoneWithCode(String code) throws Exception {
		FindPwdPhoneActivity screen = choose(R.id.find_phone);
		text(screen, R.id.find_phone, "13800000001");
		screen.findViewById(R.id.get_code).performClick();
		// The button text ending in "S" shows the countdown has begun, which only happens after
		// the code request is answered, so the server has stored a code by now.
		assertTrue(Ui.waitFor(() -> ((TextView) screen.findViewById(R.id.get_code)).getText().toString().endsWith("S")));
		counting = screen;
		// The server keeps sent codes per phone number, each as a map with a "code" entry.
		String sent = (String) ((Map<?, ?>) Passport.sms().get("13800000001")).get("code");
		text(screen, R.id.find_sms, code == null ? sent : code);
		screen.findViewById(R.id.phone_submit_btn).performClick();
		return screen;
	}

	@Test
	public void byPhoneCodeThenANewPassword() throws Exception {
		FindPwdPhoneActivity phone = phoneWithCode(null);
		// Checking the code is asynchronous, so the test waits for the next screen's intent to be
		// queued before taking it.
		assertTrue(Ui.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null));
		Intent next = shadowOf(phone).getNextStartedActivity();
		assertEquals("13800000001", next.getStringExtra("phoneNum"));
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
		text(reset, R.id.reset_pwd, "abc123");
		text(reset, R.id.reset_pwd_again, "abc124");
		reset.findViewById(R.id.reset_submit_btn).performClick();
		// Mismatched passwords are caught on the screen with a toast, and the screen stays open
		// for a second try.
		assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
		text(reset, R.id.reset_pwd_again, "abc123");
		reset.findViewById(R.id.reset_submit_btn).performClick();
		assertTrue(Ui.waitFor(reset::isFinishing));
		// A successful reset also finishes the phone screen that started it.
		assertTrue(phone.isFinishing());
		// A result code of "1" from a login with the new password shows the server saved it.
		assertEquals("1", RemoteImpl.getInstance().login("13800000001", "abc123", Constants.proIden).getCode());
	}

	@Test
	public void aWrongCodeGoesNoFurther() throws Exception {
		// "000000" is not the code the server sent, so the check fails.
		FindPwdPhoneActivity phone = phoneWithCode("000000");
		assertTrue(Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, shadowOf(phone).getNextStartedActivity());
		assertFalse(phone.isFinishing());
	}

	@Test
	public void byEmailForAKnownAddressOnly() throws Exception {
		FindPwdEmailActivity screen = choose(R.id.find_email);
		// Each pair is an input and the toast it must bring: a malformed address, an unbound one,
		// then a bound one. Only the last succeeds, so order matters for the finishing check after
		// the loop.
		String[][] tries = {{"xiaoyun", "邮箱格式不正确"}, {"nobody@example.com", "该邮箱未绑定账号"},
				{"xiaoyun@example.com", "提交成功"}};
		for (String[] t : tries) {
			text(screen, R.id.email_edit, t[0]);
			screen.findViewById(R.id.email_submit_btn).performClick();
			// Each loop pass declares its own t, so the lambda sees that pass's pair.
			assertTrue(Ui.waitFor(() -> t[1].equals(ShadowToast.getTextOfLatestToast())));
		}
		assertTrue(screen.isFinishing());
	}
}
