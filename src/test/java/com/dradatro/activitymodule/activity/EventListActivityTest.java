package com.dradatro.activitymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.dradatro.activitymodule.widget.refresh.XListView;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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
	}
}
