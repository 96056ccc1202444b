/*
 * Checks the shared store screen template through CommonProblemActivity. The screen's layout must
 * sit in the template's mainBody, the title bar must show, and the left title button must finish
 * the screen. isLogin must return its answer and, only for a logged-out user, also start the login
 * screen. The second test changes the shared Constants.userCenterId and sets it back to empty at
 * the end.
 */
package com.pridenix.sinostore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.pridenix.sinostore.activity.CommonProblemActivity;
import com.pridenix.sinostore.system.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class BaseActivityTest {

	@Test
	public void aStoreScreenShowsItsLayoutInTheTemplateAndBackClosesIt() throws Exception {
		CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
		WebView faq = (WebView) activity.findViewById(R.id.webView);
		// The web view's parent is the template's mainBody, so the screen's own layout was placed
		// inside the template.
		assertSame(activity.mainBody, faq.getParent());
		// Ui.page reads the page behind the last loaded URL, so this checks the content shown, not
		// only the address.
		assertTrue(Ui.page(shadowOf(faq).getLastLoadedUrl()).contains("<h3>积分可以怎样使用？</h3>"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_title_bar).getVisibility());

		activity.findViewById(R.id.shop_title_but_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void isLoginOpensTheLoginScreenOnlyForALoggedOutUser() {
		CommonProblemActivity activity = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
		Constants.userCenterId = "";
		assertFalse(activity.isLogin());
		// Logged out, isLogin starts an intent whose action is the login action string.
		assertEquals(activity.getString(R.string.action_login), shadowOf(activity).getNextStartedActivity().getAction());

		Constants.userCenterId = "1001";
		assertTrue(activity.isLogin());
		// Logged in, isLogin starts nothing, so no started intent is waiting.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Set back so later tests see a logged-out user.
		Constants.userCenterId = "";
	}
}
