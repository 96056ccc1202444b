/*
 * Robolectric tests of the event detail screen, opened with the same extras the events list sends
 * for event 3. One test checks that the share button hands the share service the title, a text of
 * the content followed by the share link, and that link as target. The other drives the web view's
 * client callbacks to check that the title bar and share button follow the loaded page, and that
 * back returns to the event page before it finishes the screen.
 */
package com.dradatro.activitymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import localserver.Events;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
public class EventDetailActivityTest {
	/**
	 * The events page prefix with id 3 appended, matching the ACTIVITYID extra; the back test
	 * expects exactly this string to be reloaded.
	 */
	private static final String URL = Events.PAGE + "3&product_id=XN01_YNTV_YC&user_id=1&user_name=13800000001";
	private EventDetailActivity page;
	private WebView web;

	@Before
	public void openTheEvent() {
		// as the events list opens event 3
		Intent it = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class);
		it.putExtra(EventDetailActivity.ACTIVITYID, 3);
		it.putExtra(EventDetailActivity.TITLE, "少儿才艺大赛报名");
		it.putExtra(EventDetailActivity.CONTENT, "少儿才艺大赛报名");
		it.putExtra(EventDetailActivity.URL, URL);
		it.putExtra(EventDetailActivity.PIC_URL, "/active_img/3.png");
		it.putExtra(EventDetailActivity.TYPE, "2");
		// setup() runs create, start and resume, so the web view and the click listeners exist
		// before each test.
		page = Robolectric.buildActivity(EventDetailActivity.class, it).setup().get();
		web = (WebView) page.findViewById(R.id.wv_event_detail);
	}

	private String title() {
		return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void sharingHandsTheEventsTextAndLinkToTheShareBoard() {
		// SHARED keeps growing across tests, so the test reads only the entry added after its own
		// click.
		int before = UMSocialService.SHARED.size();
		page.findViewById(R.id.imgbtn_share).performClick();
		assertTrue(Ui.waitFor(() -> UMSocialService.SHARED.size() > before));
		SocializeEntity shared = UMSocialService.SHARED.get(before);
		// activityId 3 here comes from the ACTIVITYID extra.
		String link = "http://activity.example/index.php/activity/activiShare?activityId=3&productId=YOUR_PRODUCT_ID";
		assertEquals("少儿才艺大赛报名", shared.title);
		// The content and the link are joined with no separator.
		assertEquals("少儿才艺大赛报名" + link, shared.text);
		assertEquals(link, shared.targetUrl);
	}

	@Test
	public void theEventsOwnPageKeepsItsTitleAndShareAndBackClosesOtherPagesGoBack() {
		ShadowWebView shadow = shadowOf(web);
		// the event page has loaded
		shadow.getWebChromeClient().onReceivedTitle(web, "少儿才艺大赛报名");
		assertEquals("少儿才艺大赛报名", title());
		assertEquals(View.VISIBLE, page.findViewById(R.id.imgbtn_share).getVisibility());

		// a link on it: the sign-up page, renamed by the event's type
		String apply = "http://activity.example/index.php/activity/apply?activityId=3&user_id=1";
		// Calling the client directly stands for tapping a link on the event page.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, apply);
		shadow.getWebChromeClient().onReceivedTitle(web, "活动报名");
		// The page reports "活动报名", but the bar shows "报名", which the screen takes from the event's
		// type.
		assertEquals("报名", title());
		assertEquals(View.GONE, page.findViewById(R.id.imgbtn_share).getVisibility());

		// back goes to the event page, then closes the screen
		page.findViewById(R.id.imgbtn_back).performClick();
		// On a linked page, back reloads the event's own URL instead of finishing.
		assertEquals(URL, shadow.getLastLoadedUrl());
		assertFalse(page.isFinishing());
		// The share button shows again only once the event page reports its title.
		shadow.getWebChromeClient().onReceivedTitle(web, "少儿才艺大赛报名");
		assertEquals(View.VISIBLE, page.findViewById(R.id.imgbtn_share).getVisibility());
		page.findViewById(R.id.imgbtn_back).performClick();
		assertTrue(page.isFinishing());
	}
}
