/*
 * Drives the screens reached from the my tab through Robolectric against the local back end, with
 * every test first logging in through InformationCompileTest.logIn. Each test builds an activity,
 * waits for the server's data to reach its views, then acts on it with a footer load, an item
 * click, the title's right button, a delete or a drag. It checks the outcome in views, toasts,
 * started intents, the share service's SHARED list or what the local server kept. shown and
 * lastShare are the shared helpers: the first flattens a screen's texts, and the second returns
 * the newest share recorded after a known count.
 */
package com.telvovex.pridenix.activity;

import static com.telvovex.pridenix.activity.InformationCompileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.telvovex.pridenix.beans.MessageItemVo;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.widget.dialog.MyPublicDialog;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.BackEnd;
import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the my tab opens: messages, prizes, my collection, points rules, about, feedback. */
@RunWith(AppTestRunner.class)
public class MyTabScreensTest {
	/**
	 * Runs before every test, so each screen is built with the user from InformationCompileTest
	 * logged in.
	 */
	@Before
	public void logIn() {
		InformationCompileTest.logIn();
	}

	/**
	 * Joins every text under the window's decor view with '|'. One contains call can then check
	 * several neighbouring labels in their order, as the prize detail check does.
	 */
	private static String shown(Activity screen) {
		return String.join("|", Ui.texts(screen.getWindow().getDecorView()));
	}

	/**
	 * Callers read SHARED.size() before the share click. The wait passes only once an entry beyond
	 * that count appears, and the last entry is taken as the new share. Without the count, an
	 * older share could satisfy the check.
	 */
	private static SocializeEntity lastShare(int before) {
		assertTrue(Ui.waitFor(() -> UMSocialService.SHARED.size() > before));
		return UMSocialService.SHARED.get(UMSocialService.SHARED.size() - 1);
	}

	@Test
	public void messagesComeFivePerPage() {
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_message);
		// The server's seven messages come five to a page, and the first row is title 7, so the
		// list runs newest first.
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 5));
		assertEquals("消息7", ((MessageItemVo) list.getAdapter().getItem(0)).getTitle());
		// onFooterLoad is called directly, as a pull-up would call it. The second page adds the
		// last two rows (5 + 2 = 7), ending at title 1, and the toast that there is no more data
		// must follow this load.
		screen.onFooterLoad((AbPullToRefreshView) screen.findViewById(R.id.message_refresh));
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 7));
		assertEquals("消息1", ((MessageItemVo) list.getAdapter().getItem(6)).getTitle());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prizesOpenTheirDetailWhichShares() {
		PrizeList prizes = Robolectric.buildActivity(PrizeList.class).setup().get();
		ListView list = (ListView) prizes.findViewById(R.id.prize_list);
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2));
		// Clicking row 0 starts the detail screen with the prize id as the "id" extra. That intent
		// is then used to build the detail screen, as the system would.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(prizes).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("id"));
		PriceDetailsActivity screen = Robolectric.buildActivity(PriceDetailsActivity.class, detail).setup().get();
		// The detail labels must appear in exactly this order, joined by shown's '|'.
		assertTrue(Ui.waitFor(() -> shown(screen).contains("云彩定制雨伞|有效期：2026-12-01至2027-01-31|未领取|现场领取"
				+ "|联系人：云彩客服|电话：0871-00000000|地址：电视台一楼服务台")));
		// The count is taken before the title's right text is clicked, so lastShare picks out the
		// share this click makes.
		int before = UMSocialService.SHARED.size();
		screen.findViewById(R.id.title_right_text).performClick();
		assertTrue(lastShare(before).text.contains("奖品 云彩定制雨伞"));
	}

	/** Ticks row 0 of LIST in edit mode and deletes it, after a delete with nothing ticked. */
	private static void deleteFirst(CollectionActivityNew screen, ListView list) {
		// Entering edit mode and then deleting with no row ticked must toast the prompt to choose
		// an entry, and must not open a dialog.
		screen.findViewById(R.id.title_right_text).performClick();
		screen.findViewById(R.id.collectiondelete).performClick();
		assertEquals("请选择删除条目", ShadowToast.getTextOfLatestToast());
		// Waits until every adapter row has a child view, so that row 0 exists for the item click.
		assertTrue(Ui.waitFor(() -> list.getChildCount() == list.getAdapter().getCount()));
		// Ticks row 0; the next delete opens the MyPublicDialog whose button confirms it.
		shadowOf(list).performItemClick(0);
		screen.findViewById(R.id.collectiondelete).performClick();
		((MyPublicDialog) ShadowDialog.getLatestDialog()).dialog_small_btn_cancel.performClick();
		assertTrue(Ui.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void myCollectionsGoodsAndVideosTickedRowsAreDeleted() throws Exception {
		// setCollection adds goods 303 and 302, and setZan2Collect seeds the videos tab. The goods
		// tab then shows the two goods and the videos tab shows one video.
		RemoteImpl.getInstance().setCollection("303");
		RemoteImpl.getInstance().setCollection("302");
		RemoteImpl.getInstance().setZan2Collect("1", "2");
		CollectionActivityNew screen = Robolectric.buildActivity(CollectionActivityNew.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.collection_list);
		assertTrue(Ui.waitFor(() -> Ui.texts(list).containsAll(List.of("鲜花饼礼盒", "夏威夷果"))));
		deleteFirst(screen, list);
		// After the delete, one of the two goods remains, both in the list and on the server.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, RemoteImpl.getInstance().getMyCollection("1").getList().size());

		// The videos tab reuses the same list view. After its only video is deleted, the server's
		// video collection is empty.
		screen.findViewById(R.id.videos).performClick();
		assertTrue(Ui.waitFor(() -> Ui.texts(list).contains("云南十八怪")));
		deleteFirst(screen, list);
		assertEquals(0, RemoteImpl.getInstance().getCollectionVideo("1", "1").getCollect().size());
		// The sanghu tab leaves the list with no adapter at all.
		screen.findViewById(R.id.sanghu).performClick();
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void aPullDownTheStoreTurnsDownStillEndsOnMyCollection() {
		AtomicInteger asked = new AtomicInteger();
		// Every store call with code 506 is answered with a failure (code 1) and counted in asked.
		Ui.whileAnswering(BackEnd.STORE.calls, "506", r -> {
			asked.incrementAndGet();
			return "{\"code\":\"1\",\"message\":\"忙\"}";
		}, () -> {
			CollectionActivityNew screen = Robolectric.buildActivity(CollectionActivityNew.class).setup().get();
			View pull = screen.findViewById(R.id.refresh);
			// A drag from y 100 down to y 600 pulls the refresh view open.
			Ui.drag(pull, 100, 100, 100, 600);
			// The count of 2 covers the screen's first load and the pull. The refreshing label
			// must then be gone, so a refused pull still ends the refreshing state.
			assertTrue(Ui.waitFor(() -> asked.get() == 2 && !Ui.texts(pull).contains("正在刷新...")));
		});
	}

	@Test
	public void pointsRulesComeFromTheServer() {
		ScoreDescriptionActivity screen = Robolectric.buildActivity(ScoreDescriptionActivity.class).setup().get();
		// The rules arrive from the server after setup, so the check waits for them rather than
		// reading them at once.
		assertTrue(Ui.waitFor(() -> shown(screen).contains("积分怎么来：每天登录得 5 积分")));
	}

	@Test
	public void aboutShowsTheTextAndVersionAndShares() {
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.wv);
		// The about text reaches the WebView through loadDataWithBaseURL, so the wait is on the
		// shadow's record of that call before its data is read.
		assertTrue(Ui.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("云彩是电视台的伙伴应用"));
		assertEquals("Ver1.0.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
		int before = UMSocialService.SHARED.size();
		// The share made by this button carries the app page as its target URL, and a success
		// toast must follow it.
		screen.findViewById(R.id.btn_share_us).performClick();
		assertEquals("http://portal.example/share/app.html", lastShare(before).targetUrl);
		assertTrue(Ui.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void feedbackNeedsAnEmailAndATextAndIsKept() {
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Each row holds an email, a feedback text and the toast expected on save. The cases are
		// an empty email, a text of one space (treated as empty) and an email with no domain part.
		String[][] tries = {{"", "节目很好看", "请输入邮箱"}, {"xiaoyun@example.com", " ", "请输入您的宝贵意见"},
				{"xiaoyun", "节目很好看", "邮箱格式不正确"}};
		for (String[] t : tries) {
			text(screen, R.id.et_feedback_email, t[0]);
			text(screen, R.id.et_feedback_about, t[1]);
			screen.findViewById(R.id.title_right_text).performClick();
			assertEquals(t[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused saves may close the screen.
		assertFalse(screen.isFinishing());
		// Only the email is corrected; the text from the last try stays, so this save passes both
		// checks. The screen finishes once the server has taken the feedback.
		text(screen, R.id.et_feedback_email, "xiaoyun@example.com");
		screen.findViewById(R.id.title_right_text).performClick();
		assertTrue(Ui.waitFor(screen::isFinishing));
		// The local server keeps feedback under "feedback", and its first entry's content is the
		// text that was sent.
		List<Map<String, Object>> kept = State.kept("feedback", ArrayList::new);
		assertEquals("节目很好看", kept.get(0).get("content"));
	}
}
