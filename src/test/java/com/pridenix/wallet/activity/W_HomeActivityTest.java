/*
 * Opens the wallet screen logged in and logged out. With a user, it shows the account and the left
 * title button closes it. With none, it finishes at once and hands over to the login screen.
 */
package com.pridenix.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.wallet.R;
import com.telvovex.pridenix.activity.InformationCompileTest;
import com.yuncai.pridenix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class W_HomeActivityTest {

	@Test
	public void theWalletOpensForTheLoggedInUser() {
		// Logs in through the real login screen, so the wallet reads the account the app stored.
		InformationCompileTest.logIn();
		W_HomeActivity wallet = Robolectric.buildActivity(W_HomeActivity.class).setup().get();
		assertFalse(wallet.isFinishing());
		assertEquals("钱包账号：13800000001", ((TextView) wallet.findViewById(R.id.w_account)).getText().toString());
		wallet.findViewById(R.id.title_but_left).performClick();
		assertTrue(wallet.isFinishing());
	}

	@Test
	public void withNobodyLoggedInTheWalletOpensTheLoginScreen() {
		W_HomeActivity wallet = Robolectric.buildActivity(W_HomeActivity.class).setup().get();
		// With no login, the wallet finishes during setup and its next started activity is
		// LoginActivity.
		assertTrue(wallet.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}
}
