/*
 * Robolectric tests of the list of events a user signed up for, with the local server reset before
 * each test. For user 1001 the rows show each event's name followed by its sign-up state, and the
 * load-more footer is taken through a failed page, an empty page and a refresh. User 1002 has no
 * sign-ups, so the empty state appears and its button starts the home screen at tab position 3.
 */
package com.dradatro.activitymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.Arrays;
import java.util.List;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyApplyActivityTest {
	@Before
	public void reset() {
		// Keeps deletes and sign-ups made by other tests from changing the seeded data.
		State.reset();
	}

	@Test
	public void listsTheEventsISignedUpForWithTheirState() {
		// A static that the screen reads when it loads, so it has to be set before the activity is
		// built.
		Constants.userCenterId = "1001";
		MyApplyActivity screen = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
		View list = screen.findViewById(R.id.xlv_myapply);
		assertTrue(Ui.waitFor(() -> list.getVisibility() == View.VISIBLE));
		List<String> shown = Ui.texts(list);
		// Rows read as name, state pairs; only the first three rows are compared, so any footer
		// text after them does not matter.
		assertEquals(Arrays.asList("春节联欢晚会观众招募", "报名成功", "少儿才艺大赛报名", "审核中", "夏日音乐节", "未通过"),
				shown.subList(0, 6));
		assertEquals(View.GONE, screen.findViewById(R.id.rlayout_no_data).getVisibility());

		// a failed next page ends the footer and says so; an empty one turns load more off until
		// a refresh brings sign-ups again
		TextView footer = EventListActivityTest.failNextPage(screen, (ListView) list);
		// The second tap after the failure fetches the next page, which is empty, so the footer
		// text is cleared.
		footer.performClick();
		assertTrue(Ui.waitFor(() -> footer.getText().length() == 0));
		// Called directly, as a pull-to-refresh would, to reload the first page.
		screen.onRefresh();
		assertTrue(Ui.waitFor(() -> footer.getText().length() > 0));
	}

	@Test
	public void noSignUpsShowsTheEmptyStateWhoseButtonReachesTheEventsTab() throws Exception {
		Constants.userCenterId = "1002";
		MyApplyActivity screen = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
		View empty = screen.findViewById(R.id.rlayout_no_data);
		assertTrue(Ui.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertTrue(Ui.texts(empty).contains(screen.getString(R.string.no_apply)));

		screen.findViewById(R.id.btn_no_data).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(3, home.getIntExtra("pos", -1));
		// a HomeActivity already open gets the Intent in onNewIntent, where it reads "pos"
		ActivityInfo info = screen.getPackageManager().getActivityInfo(new ComponentName(screen, HomeActivity.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
	}
}
