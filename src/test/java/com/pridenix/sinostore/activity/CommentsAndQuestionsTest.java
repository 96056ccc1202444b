/*
 * Tests the goods detail's comment list, which loads in pages, and its question list, including
 * asking a question, as a StoreUser. rows reads the adapter rows between the header and the
 * footer. pullUp scrolls to the end and sends a raw upward touch sequence to load the next page;
 * pullDown scrolls to the top and drags down to refresh. One test makes call "104" answer badly
 * through Ui.whileAnswering to show that a page that failed to come can be asked for again.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.List;

import localserver.BackEnd;
import localserver.Route;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The goods detail's comment list (paged) and question list, and asking a question. */
public class CommentsAndQuestionsTest extends StoreUser {
	private static <T extends Activity> T open(Class<T> screen, String goodsId) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("goodsId", goodsId)).setup().get();
	}

	/** The texts of the list's rows (header and footer left out). */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		// Starting at 1 and stopping one short of the count skips the header at position 0 and the
		// footer at the end.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			out.add(String.join(" ", Ui.texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	/** Scrolls the list to its end and pulls it up, as a finger does. */
	private static void pullUp(ListView list) {
		// At most 20 half-height steps, so a list that never reports its end still stops.
		for (int i = 0; i < 20 && list.canScrollVertically(1); i++) list.scrollListBy(list.getHeight() / 2);
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		// Down near the bottom edge, then a move and an up 300 pixels higher, 50 ms apart, make
		// one upward drag.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));

	}

	/** Scrolls the list to its top and pulls it down. */
	private static void pullDown(ListView list) {
		for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) list.scrollListBy(-list.getHeight() / 2);
		Ui.drag(list, list.getWidth() / 2f, 10, list.getWidth() / 2f, 310);
	}

	@Test
	public void commentsComeTenAPageNewestFirst() {
		ListView list = open(EvaluationListActivity.class, "301").findViewById(R.id.evaluation_list);
		assertTrue(Ui.waitFor(() -> rows(list).size() == 10));
		// The first row is the newest comment: name, time and text joined by spaces.
		assertEquals("小七 2024-05-12 10:33 送人很有面子", rows(list).get(0));

		pullUp(list);
		// The second page adds the last two of the 12 comments, and the oldest comes last.
		assertTrue(Ui.waitFor(() -> rows(list).size() == 12));
		assertEquals("小云 2024-05-01 10:00 核桃很新鲜，个头大", rows(list).get(11));

		// a refresh brings a full first page back, and with it the next page
		pullDown(list);
		assertTrue(Ui.waitFor(() -> rows(list).size() == 10));
		pullUp(list);
		assertTrue(Ui.waitFor(() -> rows(list).size() == 12));
	}

	@Test
	public void aPageThatFailsToComeCanBeAskedForAgain() {
		ListView list = open(EvaluationListActivity.class, "301").findViewById(R.id.evaluation_list);
		assertTrue(Ui.waitFor(() -> rows(list).size() == 10));
		// Opening the question list while call 104 returns an HTML page shows the parse-error
		// toast.
		Ui.whileAnswering(BackEnd.STORE.calls, "104", r -> "<html>502 Bad Gateway</html>", () -> {
			open(ConsultListActivity.class, "301");
			assertTrue(Ui.waitFor(() -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast())));
		});
		// no answer, an error page, an error code
		for (Route broken : new Route[] {r -> null, r -> "<html>502 Bad Gateway</html>", r -> "{\"code\":\"1\"}"}) {
			// Each broken answer must end the loading state, so the footer's loading text
			// disappears instead of staying.
			Ui.whileAnswering(BackEnd.STORE.calls, "104", broken, () -> {
				pullUp(list);
				assertTrue(Ui.waitFor(() -> !Ui.texts(list).contains("正在加载...")));
			});
		}
		// After the failures a normal answer still brings page two, so a failed page was not
		// counted as loaded.
		pullUp(list);
		assertTrue(Ui.waitFor(() -> rows(list).size() == 12));
	}

	@Test
	public void anAskedQuestionShowsFirstInTheQuestionList() {
		ConsultListActivity consult = open(ConsultListActivity.class, "301");
		ListView list = consult.findViewById(R.id.consultlist);
		assertTrue(Ui.waitFor(() -> rows(list).size() == 2));
		// A question row joins the asker, the time, the question and the answer.
		assertEquals("大鹏 2024-05-06 16:40 1000g 是几袋？ 两袋各 500g。", rows(list).get(0));

		consult.findViewById(R.id.shop_base_but_right).performClick();
		Intent ask = shadowOf(consult).getNextStartedActivity();
		assertEquals("301", ask.getStringExtra("goodsId"));
		PublicConsultActivity publicConsult = Robolectric.buildActivity(PublicConsultActivity.class, ask).setup().get();
		((EditText) publicConsult.findViewById(R.id.et_consult)).setText("能寄到北京吗？");
		publicConsult.findViewById(R.id.btn_submit).performClick();
		assertTrue(Ui.waitFor(publicConsult::isFinishing));

		ListView again = open(ConsultListActivity.class, "301").findViewById(R.id.consultlist);
		assertTrue(Ui.waitFor(() -> rows(again).size() == 3));
		// The time of the new question is the time it was asked, so only its shape is matched.
		assertTrue(rows(again).get(0), rows(again).get(0).matches("小云 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 能寄到北京吗？"));
	}
}
