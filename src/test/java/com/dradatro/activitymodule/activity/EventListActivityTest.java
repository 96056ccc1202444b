package com.dradatro.activitymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.activitymodule.widget.refresh.XListView;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.io.IOException;

import localserver.LocalServer;
import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class EventListActivityTest {
	@Test
	public void theEventListScreenListsTheSameEventsAsTheTab() {
		State.reset();
		EventListActivity screen = Robolectric.buildActivity(EventListActivity.class).setup().get();
		XListView list = (XListView) screen.findViewById(R.id.xlv_event);
		assertTrue(Ui.waitFor(() -> list.getVisibility() == View.VISIBLE));
		assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		assertTrue(Ui.texts(screen.getWindow().getDecorView()).contains("春节联欢晚会观众招募"));

		// a next page that fails ends the footer and is asked for again
		TextView footer = failNextPage(screen, list);
		footer.performClick();
		assertTrue(Ui.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 12));
		// the pictures the new page asked for come in before the next test
		Ui.settle(300);
	}

	/** Taps the footer of LIST while the events server is down: the footer ends and SCREEN says so. The footer. */
	static TextView failNextPage(Activity screen, ListView list) {
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		Ui.whileAnswering(LocalServer.PATHS, "/index.php/port/", r -> {
			throw new IOException("down");
		}, () -> {
			footer.performClick();
			assertTrue(Ui.waitFor(() -> "服务器异常，请稍后再试！".equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(screen.getString(R.string.event_load_more), footer.getText().toString());
		});
		return footer;
	}
}
