/*
 * Drives the shopping cart screen against the local server's cart table. inCart writes rows
 * straight into GoodsDetail.cart(). open builds the screen and waits until it shows rows or its
 * empty layout. row, tick and text let the main looper run 50 ms before they read or tap views.
 * StoreUser signs in user 1001 on a tall screen and resets the server's state after each test, so
 * cart rows added here do not reach the next test.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.Cart;
import localserver.GoodsDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShoppingCarActivityTest extends StoreUser {
	private ShoppingCarActivity cart;

	/** A row of the user's cart on the server, as adding to the cart leaves it. */
	static void inCart(String id, String goods, String spec, int nums) {
		Map<String, Object> row = new HashMap<>();
		row.put("id", id);
		row.put("user_id", "1001");
		row.put("goods_id", goods);
		row.put("spec_id", spec);
		row.put("nums", nums);
		GoodsDetail.cart().add(row);
	}

	/** Opens the cart as the goods detail does and waits for its rows. */
	static ShoppingCarActivity open() {
		ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
		ListView list = cart.findViewById(R.id.lv_shop_car);
		// Either condition ends the wait, so an empty cart passes here. The caller's assertions
		// decide whether that was expected.
		assertTrue(Ui.waitFor(() -> list.getChildCount() > 0 || cart.findViewById(R.id.layout_is_empty).getVisibility() == View.VISIBLE));
		return cart;
	}

	/** The shown row of the list at POSITION. */
	static View row(ShoppingCarActivity cart, int position) {
		ListView list = cart.findViewById(R.id.lv_shop_car);
		Ui.settle(50);
		// getChildAt counts only the shown children, so the first visible position is subtracted.
		// For example, position 3 with row 1 at the top gives child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void tick(ShoppingCarActivity cart, int position) {
		row(cart, position).findViewById(R.id.cb_select_goods).performClick();
	}

	static String text(ShoppingCarActivity cart, int id) {
		Ui.settle(50);
		return ((TextView) cart.findViewById(id)).getText().toString();
	}

	private List<String> rows() {
		List<String> out = new ArrayList<>();
		ListView list = cart.findViewById(R.id.lv_shop_car);
		Ui.settle(50);
		// Only rows laid out on screen are read. The tall screen from StoreUser keeps these short
		// carts fully shown.
		for (int i = 0; i < list.getChildCount(); i++) out.add(Ui.texts(list.getChildAt(i)).toString());
		return out;
	}

	@Test
	public void theCartListsItsGoodsByShopWithTotalsThatFollowTheTicks() {
		inCart("1", "301", "3011", 2);
		inCart("2", "305", "", 1);
		inCart("3", "306", "", 1);
		inCart("4", "314", "", 1);
		cart = open();
		assertEquals("[[滇味特产馆, 云南核桃, 规格:500g, ￥39.90, ×2], [云彩自营店, 云南小粒咖啡, 800积分, ×1], "
				+ "[铸铁炒锅, ￥199.00+500积分, ×1], [失效, 普洱茶砖, 宝贝已下架, 清空失效宝贝]]", rows().toString());

		// The walnut row holds 2 × ￥39.90 = ￥79.80. The settle button counts items, so it shows 2
		// for this single row.
		tick(cart, 0);
		assertEquals("合计:￥79.80 结算(2)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_settlement));
		tick(cart, 1);
		// Row 1 costs 800 points and no cash, so the cash part stays at ￥79.80 and the points are
		// appended.
		assertEquals("合计:￥79.80+800积分", text(cart, R.id.tv_total_price));
		tick(cart, 0);
		// Unticking row 0 leaves only the 800-point coffee: the total has no cash part and the
		// count is 1.
		assertEquals("合计:800积分 结算(1)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_settlement));
		tick(cart, 1);
		assertEquals("合计:￥0.00 结算(0)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_settlement));
	}

	@Test
	public void aTickDrawsTheListOnceWhateverShopsAreTicked() {
		inCart("1", "301", "3011", 2);
		inCart("2", "305", "", 1);
		cart = open();
		tick(cart, 0);
		// An array lets the anonymous observer below change the count.
		int[] changes = {0};
		((ListView) cart.findViewById(R.id.lv_shop_car)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		tick(cart, 1);
		Ui.settle(50);
		// Row 1 belongs to a second shop. Ticking it must still fire exactly one onChanged.
		assertEquals(1, changes[0]);
	}

	@Test
	public void selectAllTicksEveryGoodsItemAndTotalsThem() {
		inCart("1", "301", "3011", 2);
		inCart("2", "305", "", 1);
		inCart("3", "306", "", 1);
		cart = open();
		cart.findViewById(R.id.cb_select_all).performClick();
		// Select-all covers all three goods rows: ￥39.90 × 2 + ￥199.00 = ￥278.80, 800 + 500 = 1300
		// points, and 2 + 1 + 1 = 4 items.
		assertEquals("合计:￥278.80+1300积分 结算(4)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_settlement));

		cart.findViewById(R.id.cb_select_all).performClick();
		assertEquals("合计:￥0.00 结算(0)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_settlement));
	}

	@Test
	public void aQuantityChangedInEditModeIsSavedOnTheServer() {
		inCart("1", "301", "3011", 2);
		cart = open();
		tick(cart, 0);
		// This button switches edit mode. In edit mode each row shows minus and plus quantity
		// controls.
		cart.findViewById(R.id.shop_base_but_right).performClick();
		row(cart, 0).findViewById(R.id.tv_shop_plus).performClick();
		// The plus tap must reach the server, taking the row's nums from 2 to 3. String.valueOf
		// allows for nums stored either as a number or as text.
		assertTrue(Ui.waitFor(() -> "3".equals(String.valueOf(GoodsDetail.cart().get(0).get("nums")))));
		Ui.waitFor(() -> ((TextView) row(cart, 0).findViewById(R.id.tv_shop_nums)).getText().toString().equals("3"));

		cart.findViewById(R.id.shop_base_but_right).performClick();
		// Back out of edit mode, the ticked row counts 3 × ￥39.90 = ￥119.70.
		assertEquals("合计:￥119.70 结算(3)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_settlement));
	}

	@Test
	public void tickedGoodsDeletedAfterTheConfirmationLeaveTheCartAndOnlyThey() {
		inCart("1", "301", "3011", 2);
		inCart("12", "302", "", 1);
		cart = open();
		cart.findViewById(R.id.shop_base_but_right).performClick();
		// In edit mode the settle button deletes. Only the ticked row, id 12, may leave the
		// server's cart.
		tick(cart, 1);
		cart.findViewById(R.id.btn_settlement).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(Ui.waitFor(() -> GoodsDetail.cart().size() == 1));
		assertEquals("1", GoodsDetail.cart().get(0).get("id"));
		Ui.waitFor(() -> rows().size() == 1);
		assertEquals("[[滇味特产馆, 云南核桃, ￥39.90, -, 2, +]]", rows().toString());
	}

	@Test
	public void clearingLapsedGoodsTakesThemOutOfTheCart() {
		inCart("1", "301", "3011", 2);
		inCart("4", "314", "", 1);
		cart = open();
		// Row 1 is the lapsed goods 314. Its clear button asks first in a dialog whose button id
		// is confirm, not dialog_confirm.
		row(cart, 1).findViewById(R.id.tv_clean).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(Ui.waitFor(() -> GoodsDetail.cart().size() == 1));
		assertEquals("1", GoodsDetail.cart().get(0).get("id"));
		Ui.waitFor(() -> rows().size() == 1);
		assertEquals("[[滇味特产馆, 云南核桃, 规格:500g, ￥39.90, ×2]]", rows().toString());
	}

	@Test
	public void settlingWithNothingTickedSaysSoAndOpensNothing() {
		inCart("1", "301", "3011", 2);
		cart = open();
		cart.findViewById(R.id.btn_settlement).performClick();
		assertEquals("请选择至少一件商品", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void goodsOverTheLimitAreLoweredToWhatMayStillBeBoughtAfterAnUnbuyableOne() {
		// Two rows go in but only one is expected on screen, at ×1. The quantity asked for is
		// brought down to what may still be bought.
		inCart("1", "307", "3073", 1);
		inCart("2", "309", "", 3);
		cart = open();
		assertEquals("[[云彩自营店, 充电宝 10000mAh, 1500积分, ×1]]", rows().toString());
	}
}
