/*
 * Checks the order detail screen for orders that putOrder places on the local server with a given
 * status: the state text, the buttons shown for each status, that cancel, confirm-receipt and
 * delete wait for confirm() before the server changes, the refund call to the service phone, and
 * comments that complete the order and appear on the goods.
 */
package com.pridenix.sinostore.activity;

import static com.pridenix.sinostore.activity.GoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.OrderVo;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class OrderDetailActivityTest extends StoreOrders {

	@Test
	public void cancellingAnUnpaidOrderAsksFirstThenCancelsIt() {
		// Status "1" shows as 待付款 with a cancel button.
		putOrder("A1", "1", "39.90", "0", 1);
		OrderDetailActivity screen = detail("A1");
		assertEquals("待付款", text(screen, R.id.indent_state));
		assertEquals("取消订单", text(screen, R.id.tv_btn2));

		screen.findViewById(R.id.tv_btn2).performClick();
		// Without confirm() the order keeps status "1", so the click only asks.
		assertEquals("1", order("A1").get("status"));
		confirm();
		assertTrue(Ui.waitFor(() -> "已取消".equals(text(screen, R.id.indent_state))));
		// Cancellation sets status "6" on the server and hides the whole button zone.
		assertEquals("6", order("A1").get("status"));
		assertEquals(View.GONE, screen.findViewById(R.id.llBtnZone).getVisibility());
	}

	@Test
	public void confirmingReceiptMakesTheOrderReceivedAndHidesTheAutoConfirmTime() {
		// Status "3" shows the auto-confirm time row.
		putOrder("A2", "3", "39.90", "0", 1);
		OrderDetailActivity screen = detail("A2");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_lasttime_layout).getVisibility());
		assertEquals("自动确认收货时间：2024-06-01 12:00", text(screen, R.id.tv_lasttime));

		screen.findViewById(R.id.tv_btn3).performClick();
		confirm();
		assertTrue(Ui.waitFor(() -> "待评价".equals(text(screen, R.id.indent_state))));
		// Confirming receipt moves the order to status "4", which offers after-sales, delete and
		// comment.
		assertEquals("4", order("A2").get("status"));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_lasttime_layout).getVisibility());
		assertEquals("[申请售后, 删除订单, 评价]", Ui.texts(screen.findViewById(R.id.llBtnZone)).toString());
	}

	@Test
	public void aRefundCallsTheServicePhone() {
		putOrder("A3", "2", "39.90", "0", 1);
		OrderDetailActivity screen = detail("A3");
		// Waits for the service phone to load, since the dial intent below is built from it.
		assertTrue(Ui.waitFor(() -> !com.pridenix.sinostore.system.Constants.serviceTel.isEmpty()));
		assertEquals("申请退款", text(screen, R.id.tv_btn2));

		screen.findViewById(R.id.tv_btn2).performClick();
		confirm();
		Intent dial = next(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the number as a "tel:" URI.
		assertEquals("tel:400-800-1234", dial.getDataString());
	}

	@Test
	public void commentingOnEveryGoodsItemCompletesTheOrderAndTheCommentsGoOnTheGoods() {
		// Three goods lines; the footer below reports one more item.
		putOrder("A4", "4", "10.00", "0", 3);
		OrderDetailActivity screen = detail("A4");
		assertEquals("还有1件", text(screen, R.id.tv_order_detail_footer));

		screen.findViewById(R.id.tv_btn3).performClick();
		Intent intent = next(screen);
		assertEquals(3, ((OrderVo) intent.getSerializableExtra("orderVo")).getGoods().size());
		// The comment screen is started with the exact intent the detail sent, which carries all
		// three goods.
		AddCommentActivity comment = start(AddCommentActivity.class, intent);
		LinearLayout rows = comment.findViewById(R.id.ll_comment_goods);
		assertEquals(3, rows.getChildCount());
		((EditText) rows.getChildAt(0).findViewById(R.id.et_comment)).setText("很好吃");
		((EditText) rows.getChildAt(1).findViewById(R.id.et_comment)).setText("发货快");
		comment.findViewById(R.id.shop_title_right_text).performClick();
		// With one comment still empty, submitting keeps the screen open.
		assertFalse(comment.isFinishing());

		((EditText) rows.getChildAt(2).findViewById(R.id.et_comment)).setText("还会再买");
		comment.findViewById(R.id.shop_title_right_text).performClick();
		assertTrue(Ui.waitFor(comment::isFinishing));
		// A fresh detail for the same order reads the new state from the server.
		assertEquals("已完成", text(detail("A4"), R.id.indent_state));
		// The comments land on goods 303, where the newest shows at position 1.
		EvaluationListActivity goodsComments = start(EvaluationListActivity.class, new Intent().putExtra("goodsId", "303"));
		ListView list = goodsComments.findViewById(R.id.evaluation_list);
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() > 2));
		assertTrue(Ui.texts(list.getAdapter().getView(1, null, list)).contains("还会再买"));

		// Feeding the comment screen's result back to the first detail screen makes it show the
		// completed state without a reload.
		shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
		assertEquals("已完成", text(screen, R.id.indent_state));
		for (Goods goods : ((OrderVo) shadowOf(comment).getResultIntent().getSerializableExtra("orderVo")).getGoods()) {
			// Each goods in the returned order has status "2".
			assertEquals("2", goods.getStatus());
		}
	}

	@Test
	public void goodsBoughtForCashWithNoPointsValueShowTheirPrice() {
		Map<String, Object> order = putOrder("A6", "5", "39.90", "0", 1);
		((Map<?, ?>) ((List<?>) order.get("goods")).get(0)).remove("spending");
		OrderDetailActivity screen = detail("A6");
		assertEquals("[商品1, ￥39.90, x1]", Ui.texts(screen.findViewById(R.id.lv_goods)).toString());
	}

	@Test
	public void deletingAFinishedOrderRemovesItAndClosesTheDetail() {
		// Status "5" offers delete on the second button.
		putOrder("A5", "5", "39.90", "0", 1);
		OrderDetailActivity screen = detail("A5");
		screen.findViewById(R.id.tv_btn2).performClick();
		confirm();
		assertTrue(Ui.waitFor(screen::isFinishing));
		// After deletion the server holds no order A5 and the detail closes.
		assertNull(order("A5"));
	}
}
