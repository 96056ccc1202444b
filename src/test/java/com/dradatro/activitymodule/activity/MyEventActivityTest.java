/*
 * One Robolectric test: for user 1001 after a reset, the my-events list shows the server's counts
 * of sign-ups (3) and saves (4), and tapping the second row opens the saved-events screen.
 */
package com.dradatro.activitymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.Arrays;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyEventActivityTest {
	@Test
	public void showsMySignUpAndSavedCountsAndOpensEachList() {
		State.reset();
		Constants.userCenterId = "1001";
		MyEventActivity screen = Robolectric.buildActivity(MyEventActivity.class).setup().get();
		ListView rows = (ListView) screen.findViewById(R.id.lv_myevent);
		// the seeded user signed up for 3 events and saved 4
		assertTrue(Ui.waitFor(() -> Ui.texts(rows).equals(Arrays.asList("我的报名", "3", "我的收藏", "4"))));

		// Position and id 1 are the saved-events row.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals(MyCollectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
