/*
 * Tests confirm-order as reached from the cart. settle ticks cart rows, taps settle, and builds
 * SubmitOrderFormShopCarActivity from the intent the cart started, then waits for the freight
 * text. submit taps submit and expects the screen to finish and start PayforActivity. The cart
 * screen is kept in a field, so the tests can check that it drops the ordered rows once the order
 * is made.
 */
package com.pridenix.sinostore.activity;

import static com.pridenix.sinostore.activity.ShoppingCarActivityTest.inCart;
import static com.pridenix.sinostore.activity.SubmitOrderFormActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import localserver.BackEnd;
import localserver.Cart;
import localserver.GoodsDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SubmitOrderFormShopCarActivityTest extends StoreUser {
	private ShoppingCarActivity cart;
	private SubmitOrderFormShopCarActivity confirm;

	/** Ticks the cart rows at POSITIONS, settles, and opens confirm order with what settle hands on. */
	private void settle(int... positions) {
		cart = ShoppingCarActivityTest.open();
		for (int position : positions) ShoppingCarActivityTest.tick(cart, position);
		cart.findViewById(R.id.btn_settlement).performClick();
		Intent intent = shadowOf(cart).getNextStartedActivity();
		assertEquals(SubmitOrderFormShopCarActivity.class.getName(), intent.getComponent().getClassName());
		confirm = Robolectric.buildActivity(SubmitOrderFormShopCarActivity.class, intent).setup().get();
		assertTrue(Ui.waitFor(() -> text(R.id.tvfreight).length() > 0));
	}

	private String text(int id) {
		return ((TextView) confirm.findViewById(id)).getText().toString();
	}

	private Intent submit() {
		click(confirm.findViewById(R.id.submit));
		assertTrue(Ui.waitFor(() -> confirm.isFinishing()));
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayforActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	@Test
	public void theTickedGoodsAreOrderedTakenOutOfTheCartAndPaidFor() {
		inCart("1", "301", "3011", 2);
		inCart("2", "306", "", 1);
		inCart("3", "315", "", 1);
		// Rows are grouped by shop, so 315 sits at position 1 beside 301, and position 2 is 306.
		// Ticking 0 and 2 gives 2 + 1 = 3 items and ￥79.80 + ￥199.00 + 10.00 freight = ￥288.80,
		// plus 500 points.
		settle(0, 2);
		assertEquals("[共3件]", Ui.texts(confirm.findViewById(R.id.ll_goods_list)).toString());
		assertEquals("10.00元 合计:￥288.80+500积分", text(R.id.tvfreight) + " " + text(R.id.shop_detail_tv_bi));

		Intent pay = submit();
		Map<String, Object> order = Cart.orders().get(0);
		assertEquals(order.get("order_num"), pay.getStringExtra("orderNum"));
		assertEquals("￥288.80+500积分 1", pay.getStringExtra("totalPrice") + " " + pay.getIntExtra("payType", 0));
		// The order keeps the goods' cash, 278.80, apart from the freight, 10.00, and holds one
		// goods line per ticked row.
		assertEquals("[278.80, 500, 10.00, 2]", List.of(order.get("cash_pay_total"), order.get("spending_total"),
				order.get("freight"), ((List<?>) order.get("goods")).size()).toString());
		// Only the unticked row, id 3, stays in the server's cart.
		assertEquals(1, GoodsDetail.cart().size());
		assertEquals("3", GoodsDetail.cart().get(0).get("id"));
		// The cart screen refreshes without being reopened.
		Ui.waitFor(() -> ((android.widget.ListView) cart.findViewById(R.id.lv_shop_car)).getAdapter().getCount() == 1);
		assertEquals("[滇味特产馆, 手工红糖, ￥15.00, ×1]", Ui.texts(ShoppingCarActivityTest.row(cart, 0)).toString());
	}

	@Test
	public void pointsGoodsWithFreightArePaidInCashForTheFreight() throws Exception {
		Map<String, Object> coffee = SubmitOrderFormActivityTest.storeGoods("305");
		// Edits goods 305 in the server's store in place, so this points-only goods now carries a
		// cash freight of 6.00.
		coffee.put("is_shipping", "0");
		coffee.put("freight", "6.00");
		inCart("1", "305", "", 1);
		settle(0);
		assertEquals("6.00元 合计:￥6.00+800积分", text(R.id.tvfreight) + " " + text(R.id.shop_detail_tv_bi));

		Intent pay = submit();
		// The cash freight gives the pay screen a ￥ part and payType 1, as in the first test.
		assertEquals("￥6.00+800积分 1", pay.getStringExtra("totalPrice") + " " + pay.getIntExtra("payType", 0));
	}

	@Test
	public void anAddressAnswerThatIsNoJsonLeavesTheScreenWithoutAnAddress() {
		inCart("1", "301", "3011", 2);
		// While the block runs, each "5004" call to the store back end gets an HTML page. The
		// confirm screen must still open, with an empty address.
		Ui.whileAnswering(BackEnd.STORE.calls, "5004", r -> "<html>502 Bad Gateway</html>", () -> {
			cart = ShoppingCarActivityTest.open();
			ShoppingCarActivityTest.tick(cart, 0);
			cart.findViewById(R.id.btn_settlement).performClick();
			confirm = Robolectric.buildActivity(SubmitOrderFormShopCarActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
			Ui.settle(200);
			assertEquals("", text(R.id.tv_address));
		});
	}
}
