/*
 * Robolectric test of logout from the fifth tab. It logs in, puts an item in the user's cart and
 * opens the store tab so the cart badge shows, then clicks logout. It checks that the badge hides
 * and that the user fields in this app and in the other modules are emptied. A second onCreate
 * confirms the logout also cleared what a restart would reload, and a login check then opens the
 * login screen.
 */
package com.telvovex.pridenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.wallet.app.SinoValueManager;
import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.config.SinoApplication;
import com.telvovex.pridenix.receiver.FromLoginActivityTest;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.HashMap;
import java.util.Map;

import localserver.GoodsDetail;
import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The my tab's logout, in HomeActivity as tab 4 shows it. */
@RunWith(AppTestRunner.class)
public class MineFragmentLogoutTest {

	@Test
	public void logoutClearsTheUserEverywhere() {
		State.reset();
		// Logging in is asynchronous, so the next line waits for the user id to arrive.
		FromLoginActivityTest.logIn("123456");
		assertTrue(Ui.waitFor(() -> "1".equals(Constants.userId)));
		// A cart entry for this user's center id with a quantity of 2, so the store tab has a
		// count to show.
		GoodsDetail.cart().add(new HashMap<>(Map.of("user_id", "1001", "nums", 2)));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The store tab must be opened before the badge view exists to be found.
		home.changeFragment(2);
		assertTrue(Ui.waitFor(() -> home.findViewById(com.pridenix.sinostore.R.id.tv_shopcar_num) != null));
		View cartCount = home.findViewById(com.pridenix.sinostore.R.id.tv_shopcar_num);
		assertTrue(Ui.waitFor(() -> cartCount.getVisibility() == View.VISIBLE));

		home.changeFragment(4);
		assertTrue(Ui.waitFor(() -> home.findViewById(R.id.tv_logout) != null));
		home.findViewById(R.id.tv_logout).performClick();
		// The badge hides once the logout has reached the store module.
		assertTrue(Ui.waitFor(() -> cartCount.getVisibility() == View.GONE));
		assertEquals("", Constants.userName);
		assertEquals("", Dumpling_SinoConstans.USER_NAME);
		assertEquals("", SinoValueManager.getInstance().getUserId(home));

		// tabs 3 and 4 ask for login again, after a restart too
		((SinoApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals("", com.pridenix.sinostore.system.Constants.userCenterId);
		// Intents queued earlier are taken off first, so the following check sees only the one
		// started by the login check.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		// Logged out, the check returns false and starts the login screen.
		assertFalse(home.intentLoginActivity());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
