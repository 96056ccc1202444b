/*
 * Tests sending feedback against the local server, extending StoreOrders, whose start and next
 * helpers build a screen and read the intent it started. write fills a form by way of the type
 * screen: it opens that screen, clicks a type row and confirm, then hands the type screen's result
 * back to the feedback screen by hand. The tests check the toasts for a missing type and missing
 * content, the row stored under "store:feedback", content made only of a space, and that a chosen
 * type survives recreation.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends StoreOrders {

	/** The feedback screen with the type TYPE_ROW chosen on the type screen, and CONTENT and a contact written. */
	private static FeedbackActivity write(int typeRow, String content) {
		FeedbackActivity screen = start(FeedbackActivity.class, new Intent());
		screen.findViewById(R.id.rl_feedback_type).performClick();
		Intent choose = next(screen);
		ChooseFeedbackTypeActivity types = start(ChooseFeedbackTypeActivity.class, choose);
		types.findViewById(typeRow).performClick();
		types.findViewById(R.id.tv_confirm).performClick();
		// The result is passed by hand with the intent that started the type screen, so the
		// feedback screen gets it in onActivityResult.
		shadowOf(screen).receiveResult(choose, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		((EditText) screen.findViewById(R.id.feedback_content)).setText(content);
		((EditText) screen.findViewById(R.id.feedback_contact)).setText("13800000001");
		return screen;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void feedbackNeedsATypeAndContentThenGoesToTheServer() {
		// Sending with no type chosen is refused with the type toast.
		FeedbackActivity empty = start(FeedbackActivity.class, new Intent());
		empty.findViewById(R.id.shop_title_right_text).performClick();
		assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

		FeedbackActivity screen = write(R.id.ll_page, "");
		assertEquals("页面意见", ((TextView) screen.findViewById(R.id.feedback_type)).getText().toString());
		screen.findViewById(R.id.shop_title_right_text).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.feedback_content)).setText("订单页加载慢");
		screen.findViewById(R.id.shop_title_right_text).performClick();
		assertTrue(Ui.waitFor(screen::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = (Map<String, Object>) State.<List<Object>>kept("store:feedback", ArrayList::new).get(0);
		// The page row is stored as type 2, together with the message and the contact written on
		// the form.
		assertEquals("2 订单页加载慢 13800000001", row.get("type") + " " + row.get("message") + " " + row.get("information"));
	}

	@Test
	public void feedbackTheServerRefusesIsNotReportedAsSent() {
		// Content of a single space ends with the content-needed toast, waited for since it may
		// come later. The screen stays open.
		FeedbackActivity screen = write(R.id.ll_features, " ");
		screen.findViewById(R.id.shop_title_right_text).performClick();
		assertTrue(Ui.waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theTypeChosenStaysWhenTheTypeScreenIsMadeAgain() {
		// Starts with type 2, chooses features, then recreates the screen. The result must be 1,
		// so the choice made before recreation wins over the starting extra.
		ActivityController<ChooseFeedbackTypeActivity> types = Robolectric.buildActivity(ChooseFeedbackTypeActivity.class,
				new Intent().putExtra("feedbackType", 2)).setup();
		types.get().findViewById(R.id.ll_features).performClick();
		types.recreate();
		types.get().findViewById(R.id.tv_confirm).performClick();
		assertEquals(1, shadowOf(types.get()).getResultIntent().getIntExtra("feedbackType", 0));
	}
}
