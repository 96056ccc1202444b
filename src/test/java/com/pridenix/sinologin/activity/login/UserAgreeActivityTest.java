/*
 * Checks that the agreement link on the register screen opens the agreement screen. It builds that
 * screen from the intent the link started and waits until its title is filled in. It then checks
 * that the body text begins with the expected greeting.
 */
package com.pridenix.sinologin.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UserAgreeActivityTest {
	@Test
	public void theRegisterScreensLinkShowsTheAgreementOfTheServer() {
		ReightActivity register = Robolectric.buildActivity(ReightActivity.class).setup().get();
		register.findViewById(R.id.reight_user_agree).performClick();
		Intent next = shadowOf(register).getNextStartedActivity();
		UserAgreeActivity page = Robolectric.buildActivity(UserAgreeActivity.class, next).setup().get();
		TextView title = (TextView) page.findViewById(R.id.tv_title);
		// The title is filled in after the screen is set up, so it is waited for rather than read
		// at once.
		assertTrue(Ui.waitFor(() -> "云彩用户协议".equals(title.getText().toString())));
		assertTrue(((TextView) page.findViewById(R.id.tv_message)).getText().toString().startsWith("欢迎使用云彩"));
	}
}
