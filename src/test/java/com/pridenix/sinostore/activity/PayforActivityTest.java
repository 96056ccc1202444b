/*
 * Checks the pay screen opened from an order detail: a points payment takes the points and marks
 * the order paid, after which the success screen shares, offers recommended goods and opens the
 * order list; a payment beyond the points balance or on a closed order is refused; and both cash
 * options end without paying.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.yuncai.pridenix.Ui;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayforActivityTest extends StoreOrders {

	/** The pay screen as the order detail's "pay now" opens it. */
	private static PayforActivity payScreen(OrderDetailActivity detail) {
		// On an unpaid order the third button opens payment; the intent it starts is handed to the
		// pay screen.
		detail.findViewById(R.id.tv_btn3).performClick();
		return start(PayforActivity.class, next(detail));
	}

	@Test
	public void payingAPointsOrderTakesThePointsAndTheOrderShowsPaid() throws Exception {
		// A points-only order of 300 points.
		putOrder("P1", "1", "0", "300", 1);
		OrderDetailActivity detail = detail("P1");
		PayforActivity pay = payScreen(detail);
		assertEquals("300积分", ((TextView) pay.findViewById(R.id.tv_totalPrice)).getText().toString());

		pay.findViewById(R.id.btn_payfor).performClick();
		assertTrue(Ui.waitFor(pay::isFinishing));
		// The balance falls from 500 to 200 and the order moves from status "1" to "2".
		assertEquals("200", points());
		assertEquals("2", order("P1").get("status"));
		// The open detail screen updates to 待发货 without being rebuilt.
		assertEquals("待发货", ((TextView) detail.findViewById(R.id.indent_state)).getText().toString());

		// The pay screen starts the success screen as it finishes.
		PayForSuccessActivity success = start(PayForSuccessActivity.class, next(pay));
		assertEquals(pay.getString(R.string.shop_payfor_success_prompt),
				((TextView) success.findViewById(R.id.tv_message)).getText().toString());
		success.findViewById(R.id.btn_share).performClick();
		// Sharing is recorded in the shared list, whose newest entry names the bought goods.
		assertTrue(Ui.waitFor(() -> !UMSocialService.SHARED.isEmpty()));
		SocializeEntity shared = UMSocialService.SHARED.get(UMSocialService.SHARED.size() - 1);
		assertTrue(shared.text, shared.text.contains("购买了商品1,"));

		ViewGroup recommended = (ViewGroup) ((ViewGroup) success.findViewById(R.id.lv_recommended)).getChildAt(0);
		// The recommended row is filled by a later request, so the test waits for its four cells.
		assertTrue(Ui.waitFor(() -> recommended.getChildCount() == 4));
		recommended.getChildAt(0).performClick();
		assertEquals("301", next(success).getStringExtra("goodsId"));

		success.findViewById(R.id.btn_lookorder).performClick();
		OrderListActivity list = start(OrderListActivity.class, next(success));
		assertTrue(Ui.waitFor(() -> Ui.texts(list.findViewById(R.id.lvOrder)).contains("待发货")));
		assertEquals("待发货", ((TextView) detail("P1").findViewById(R.id.indent_state)).getText().toString());
	}

	@Test
	public void aPaymentBeyondThePointsOrOfAClosedOrderIsRefused() throws Exception {
		// 600 points is more than the balance of 500.
		putOrder("P2", "1", "0", "600", 1);
		PayforActivity pay = payScreen(detail("P2"));
		pay.findViewById(R.id.btn_payfor).performClick();
		assertTrue(Ui.waitFor(() -> pay.getString(R.string.outofcash).equals(ShadowToast.getTextOfLatestToast())));
		// A refused payment leaves the balance, the order status and the pay screen unchanged.
		assertEquals("500", points());
		assertEquals("1", order("P2").get("status"));
		assertFalse(pay.isFinishing());

		// Status "8" is set straight on the server to make the order closed before the next
		// attempt.
		order("P2").put("status", "8");
		pay.findViewById(R.id.btn_payfor).performClick();
		assertTrue(Ui.waitFor(() -> "支付超时，订单已被关闭".equals(ShadowToast.getTextOfLatestToast())));
		// Running the main looper 2 seconds forward lets the delayed move to the order list
		// happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(OrderListActivity.class.getName(), next(pay).getComponent().getClassName());
		assertTrue(pay.isFinishing());
		assertEquals("500", points());
	}

	@Test
	public void payingCashWithAlipayOrUmPayLeavesTheOrderUnpaid() {
		putOrder("P3", "1", "39.90", "0", 1);
		PayforActivity pay = payScreen(detail("P3"));
		assertEquals("￥39.90", ((TextView) pay.findViewById(R.id.tv_totalPrice)).getText().toString());

		((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
		pay.findViewById(R.id.btn_payfor).performClick();
		assertTrue(Ui.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));

		((CheckBox) pay.findViewById(R.id.cb_xinyongka)).setChecked(true);
		// The payment checkboxes are exclusive, so checking one unchecks the other.
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
		pay.findViewById(R.id.btn_payfor).performClick();
		assertTrue(Ui.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", order("P3").get("status"));
		// Neither cash option starts another screen or leaves the pay screen.
		assertNull(next(pay));
		assertFalse(pay.isFinishing());
	}
}
