/*
 * Robolectric tests of the events tab. Each test hosts the fragment in a bare FragmentActivity and
 * waits for its list to appear. The list pages: a pull up loads the next page, and a pull down
 * refreshes back to page one. The tests also check what happens when the server turns a page load
 * down or sends a broken body, and which screen a tapped event opens. The seeded server holds
 * twelve events for this product, ten per page, so page two adds two and page three is empty.
 */
package com.telvovex.pridenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.dradatro.activitymodule.activity.EventDetailActivity;
import com.dradatro.activitymodule.activity.EventOffLineActivity;
import com.dradatro.activitymodule.adapter.EventAdapter;
import com.dradatro.activitymodule.widget.refresh.XListView;
import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import localserver.BackEnd;
import localserver.Events;
import localserver.Route;
import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class EventListFragmentTest {
	/**
	 * The host activity; the tests read the intents it starts.
	 */
	private FragmentActivity host;
	private XListView list;
	/**
	 * The adapter inside the list's header wrapper; its count covers events only, without header
	 * or footer rows.
	 */
	private EventAdapter events;

	@Before
	public void openTheTab() {
		// User fields are set before the fragment loads, because the event URLs are built from
		// them.
		State.reset();
		Constants.userId = "1";
		Constants.userCenterId = "1001";
		Constants.userName = "13800000001";
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EventListFragment()).commitNow();
		list = (XListView) host.findViewById(R.id.xlv_event);
		// The list wraps the real adapter in a HeaderViewListAdapter for its header and footer, so
		// the events are reached through getWrappedAdapter.
		events = (EventAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The list becomes visible only after the first load has come back.
		assertTrue(Ui.waitFor(() -> list.getVisibility() == View.VISIBLE));
	}

	/** Pulls the list up from its last rows. */
	private void pullUp() {
		// Stepping to the second-last position puts the footer on screen, so the drag that follows
		// counts as a pull up.
		list.setSelection(list.getCount() - 2);
		Ui.settle(100);
		Ui.drag(list, 100, 200, 100, -200);
	}

	@Test
	public void listsTheServersEventsPagesOnPullUpAndRefreshReturnsToPageOne() {
		List<Object> seeded = Events.rows("events");
		// One page is ten events, and the order matches the server's seeded rows.
		assertEquals(10, events.getCount());
		assertEquals(((Map<?, ?>) seeded.get(0)).get("name"), events.getItem(0).getName());
		assertTrue(Ui.texts(list).contains(((Map<?, ?>) seeded.get(0)).get("name")));

		list.setSelection(list.getCount() - 2);
		Ui.settle(100);
		Ui.drag(list, 100, 200, 100, -200);
		// page 2 holds the product's last two events (the other product's event is not listed)
		assertTrue(Ui.waitFor(() -> events.getCount() == 12));
		assertEquals(((Map<?, ?>) seeded.get(11)).get("name"), events.getItem(11).getName());
		// page 3 is empty, which ends the pulling up until a refresh
		pullUp();
		// Once the loading label is gone, the empty third page has been answered. With no
		// load-more label left, the list offers no further paging.
		assertTrue(Ui.waitFor(() -> !Ui.texts(list).contains(host.getString(R.string.event_loading))));
		assertFalse(Ui.texts(list).contains(host.getString(R.string.event_load_more)));

		list.setSelection(0);
		Ui.settle(100);
		// The positive distance from the top drags downward, which refreshes and drops the list
		// back to one page of ten.
		Ui.drag(list, 100, 200, 100, 600);
		assertTrue(Ui.waitFor(() -> events.getCount() == 10));
		pullUp();
		// After the refresh, paging restarts, so a pull up loads page two again.
		assertTrue(Ui.waitFor(() -> events.getCount() == 12));
	}

	@Test
	public void aLoadMoreTheServerTurnsDownOrBreaksEndsAndTheNextPullAsksForThatPageAgain() {
		// Two failures: an answer carrying code "1" with a message, and a body that is not JSON at
		// all.
		for (Route failing : new Route[] {r -> "{\"code\":\"1\",\"message\":\"忙\"}", r -> "忙"}) {
			// The failing route answers "indexList" calls only while the block runs; each failed
			// load must bring the load-more label back.
			Ui.whileAnswering(BackEnd.EVENTS.calls, "indexList", failing, () -> {
				pullUp();
				assertTrue(Ui.waitFor(() -> Ui.texts(list).contains(host.getString(R.string.event_load_more))));
			});
		}
		// With the real route back, the page that failed is the one requested, so the count
		// reaches twelve and no page is skipped.
		pullUp();
		assertTrue(Ui.waitFor(() -> events.getCount() == 12));
	}

	@Test
	public void tappingAnEventOpensItsPageWithItsUrlAndTitle() throws Exception {
		// Header rows come first among the children, so this is the third event row.
		list.getChildAt(list.getHeaderViewsCount() + 2).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The detail URL adds the event id, the product id, and the user id and name set in the
		// setup.
		String url = Events.PAGE + "3&product_id=XN01_YNTV_YC&user_id=1&user_name=13800000001";
		assertEquals(url, opened.getStringExtra(EventDetailActivity.URL));

		EventDetailActivity page = Robolectric.buildActivity(EventDetailActivity.class, opened).setup().get();
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_event_detail)).getLastLoadedUrl());
		assertEquals("少儿才艺大赛报名", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// The served page itself carries the same title the screen shows.
		assertTrue(Ui.page(url).contains("<title>少儿才艺大赛报名</title>"));
	}

	@Test
	public void anEndedOrOfflineEventOpensTheOfflineNotice() {
		list.setSelection(list.getCount() - 2);
		Ui.settle(100);
		Ui.drag(list, 100, 200, 100, -200);
		// The offline event is on page two, so both pages must be loaded first.
		assertTrue(Ui.waitFor(() -> events.getCount() == 12));
		list.setSelection(list.getCount() - 2);
		Ui.settle(100);
		// the last row: the offline event
		list.getChildAt(list.getChildCount() - 1 - list.getFooterViewsCount()).performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(EventOffLineActivity.class.getName(), opened.getComponent().getClassName());

		EventOffLineActivity notice = Robolectric.buildActivity(EventOffLineActivity.class, opened).setup().get();
		List<String> shown = Ui.texts(notice.getWindow().getDecorView());
		assertTrue(shown.contains("旧版答题活动"));
		assertTrue(shown.contains(notice.getString(R.string.offline_event)));
	}
}
