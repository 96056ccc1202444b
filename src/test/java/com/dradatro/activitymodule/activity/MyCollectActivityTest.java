/*
 * Robolectric tests of the saved-events screen for user 1001, each opened after a server reset and
 * only once four saved rows are laid out. names() reads the rows on screen and saved() reads that
 * user's rows in the server's "praises" table, so each test can compare the screen with the
 * server. deleteAndConfirm taps the first data row to raise the confirm dialog and presses its
 * positive button. Ticked events go from both places, while with none ticked a toast appears and
 * all four stay.
 */
package com.dradatro.activitymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.dradatro.activitymodule.widget.refresh.XListView;

import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import localserver.Events;
import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MyCollectActivityTest {
	private MyCollectActivity screen;
	private XListView list;

	@Before
	public void openMySavedEvents() {
		State.reset();
		Constants.userCenterId = "1001";
		screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		list = (XListView) screen.findViewById(R.id.xlv_mycollect);
		// The list fills from the local server off the main thread, so the test waits for it.
		assertTrue(Ui.waitFor(() -> names().size() == 4));
	}

	/** The names of the saved events the list shows. */
	private List<String> names() {
		List<String> names = new ArrayList<>();
		// Only laid-out children are read; header and footer have no tv_event_name and are
		// skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.tv_event_name);
			if (name != null) names.add(Ui.texts(name).get(0));
		}
		return names;
	}

	/** The ids of the user's saves on the server. */
	private static List<Object> saved() {
		List<Object> ids = new ArrayList<>();
		for (Object row : Events.rows("praises")) {
			// Rows are maps, and the user id is compared as the string "1001".
			if ("1001".equals(((Map<?, ?>) row).get("userid"))) ids.add(((Map<?, ?>) row).get("id"));
		}
		return ids;
	}

	private void deleteAndConfirm() {
		// Skipping the header views lands on the first event row.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the dialog's click handler and anything it posts before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deletingTheTickedEventsRemovesThemOnTheServerAndFromTheList() {
		assertEquals(Arrays.asList("我最喜爱的节目投票", "台庆开放日", "夏日音乐节", "新闻主播体验营"), names());
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> row = Ui.texts(list.getChildAt(i));
			// Rows are picked by their text rather than position, so a change in order does not
			// break the test.
			if (row.contains("台庆开放日") || row.contains("夏日音乐节")) list.getChildAt(i).findViewById(R.id.cb_event).performClick();
		}
		deleteAndConfirm();
		assertTrue(Ui.waitFor(() -> names().size() == 2));
		assertEquals(Arrays.asList("我最喜爱的节目投票", "新闻主播体验营"), names());
		// Of ids 1 to 4, the two ticked events were 2 and 3.
		assertEquals(Arrays.asList("1", "4"), saved());
	}

	@Test
	public void loadMoreEndsOnAFailureAndComesBackWhenARefreshBringsEvents() {
		// Leaves the footer on its load-more text after a failed request.
		TextView footer = EventListActivityTest.failNextPage(screen, list);
		// page 2 is empty: load more goes off until a refresh brings events again
		footer.performClick();
		assertTrue(Ui.waitFor(() -> footer.getText().length() == 0));
		screen.onRefresh();
		assertTrue(Ui.waitFor(() -> footer.getText().length() > 0));
	}

	@Test
	public void deletingWithNoneTickedSaysSoAndSendsNothing() {
		deleteAndConfirm();
		// Nothing was ticked, so the toast appears and the server keeps every save.
		assertEquals("请选中后在执行！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1", "2", "3", "4"), saved());
	}
}
