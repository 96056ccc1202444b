/*
 * Tests the spec screen, ChooseProperyActivity, opened from a goods detail as a StoreUser, using
 * the open, find, text and goods helpers of the detail test. choose clicks a detail button and
 * builds the spec screen from the intent started for a result. tap clicks an option by its shown
 * text. add runs a whole add-to-cart and returns the toast that answers it. The tests cover the
 * price following the spec, the stock and purchase-limit caps, buy-now, a cart call with no
 * answer, and specs added to the server's goods data before the screen opens.
 */
package com.pridenix.sinostore.activity;

import static com.pridenix.sinostore.activity.GoodsDetailActivityTest.find;
import static com.pridenix.sinostore.activity.GoodsDetailActivityTest.goods;
import static com.pridenix.sinostore.activity.GoodsDetailActivityTest.open;
import static com.pridenix.sinostore.activity.GoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import localserver.BackEnd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choosing the spec and quantity of a goods item, opened from its detail screen. */
public class ChooseProperyActivityTest extends StoreUser {

	/** Clicks BUTTON on the detail screen and opens the spec screen it asks for. */
	private static ChooseProperyActivity choose(GoodsDetailActivity detail, int button) {
		detail.findViewById(button).performClick();
		// The spec screen is started for a result, so its intent comes from
		// getNextStartedActivityForResult.
		return Robolectric.buildActivity(ChooseProperyActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
	}

	private static void tap(ChooseProperyActivity c, String option) {
		find(c.getWindow().getDecorView(), option).performClick();
		// Gives the screen time to apply the choice before a price or count is read.
		Ui.settle(50);
	}

	private static void type(ChooseProperyActivity c, String nums) {
		((EditText) c.findViewById(R.id.tv_shop_nums)).setText(nums);
	}

	@Test
	public void aChosenSpecAndQuantityGoIntoTheCartAndShowOnTheDetail() {
		Bundle extras = new Bundle();
		extras.putString("goodsId", "301");
		// Builds the detail here instead of with open, to keep its controller for the pause and
		// resume below.
		ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtras(extras)).setup();
		GoodsDetailActivity detail = screen.get();
		assertTrue(Ui.waitFor(() -> detail.findViewById(R.id.goodsDetailBottom).getVisibility() == View.VISIBLE));
		ChooseProperyActivity c = choose(detail, R.id.ll_choose_property);
		assertEquals("￥39.90", text(c, R.id.tv_price));
		tap(c, "1000g");
		assertEquals("￥75.00", text(c, R.id.tv_price));
		// Typing 25 for the 1000g spec brings the count back to 20 with the over-stock toast. The
		// minus below then makes it 19, the number the cart badge must show later.
		type(c, "25");
		assertEquals("20", text(c, R.id.tv_shop_nums));
		assertEquals("已超过商品库存", ShadowToast.getTextOfLatestToast());
		c.findViewById(R.id.tv_shop_minus).performClick();
		c.findViewById(R.id.btn_add_shopping_car).performClick();
		assertTrue(Ui.waitFor(c::isFinishing));

		// The result is handed over between pause and resume, as it would reach the detail once
		// the spec screen closes.
		screen.pause();
		shadowOf(detail).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		screen.resume();
		assertEquals("已选", text(detail, R.id.tv_choose));
		assertEquals("1000g", text(detail, R.id.tv_choose_property).trim());
		assertTrue(Ui.waitFor(() -> "19".equals(text(detail, R.id.tv_shopcar_num))));
	}

	@Test
	public void buyNowOpensTheConfirmOrderScreenWithTheChosenSpec() {
		ChooseProperyActivity c = choose(open("301"), R.id.btn_shopping);
		assertEquals("确认购买", text(c, R.id.btn_shopping));
		assertEquals(View.GONE, c.findViewById(R.id.btn_add_shopping_car).getVisibility());
		c.findViewById(R.id.btn_shopping).performClick();
		// With no spec chosen, buy-now is refused with a toast.
		assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());

		tap(c, "500g");
		// Plus raises the count from 1 to 2, which is sent as "nums". "3011" and 39.90 are then
		// the id and price of the 500g spec.
		c.findViewById(R.id.tv_shop_plus).performClick();
		c.findViewById(R.id.btn_shopping).performClick();
		Intent order = shadowOf(c).getNextStartedActivity();
		assertEquals(SubmitOrderFormActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("3011", order.getStringExtra("propertyId"));
		assertEquals("2", order.getStringExtra("nums"));
		assertEquals("39.90", order.getStringExtra("cash"));
		assertTrue(order.getStringExtra("propertyJson"), order.getStringExtra("propertyJson").contains("\"value\":\"500g\""));
	}

	/** Puts NUMS of goods GOODS_ID in its spec OPTION into the cart from the spec screen; the toast that answers. */
	private static String add(String goodsId, String option, String nums) {
		ChooseProperyActivity c = choose(open(goodsId), R.id.btn_add_shopping_car);
		tap(c, option);
		type(c, nums);
		// Cleared first, so the wait below only sees the toast this click causes.
		ShadowToast.reset();
		c.findViewById(R.id.btn_add_shopping_car).performClick();
		assertTrue(Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void thePurchaseLimitAndTheStockCapWhatGoesIntoTheCart() {
		ChooseProperyActivity c = choose(open("303"), R.id.btn_add_shopping_car);
		type(c, "9");
		// Goods 303 caps a typed 9 at 5 with the maximum-purchase toast.
		assertEquals("5", text(c, R.id.tv_shop_nums));
		assertEquals("已超过最大购买数", ShadowToast.getTextOfLatestToast());

		// The limit of 5 counts across specs: after five of 玫瑰, one of 茉莉 is refused with the
		// limit message. Goods 308's 1.8米 spec takes 4, then one more is refused for lack of
		// stock.
		assertEquals(c.getString(R.string.shop_add_success), add("303", "玫瑰", "5"));
		assertEquals(c.getString(R.string.shop_xiangou), add("303", "茉莉", "1"));
		assertEquals(c.getString(R.string.shop_add_success), add("308", "1.8米", "4"));
		assertEquals(c.getString(R.string.shop_not_enough), add("308", "1.8米", "1"));
	}

	@Test
	public void aCartRequestThatGetsNoAnswerSaysSo() {
		// While the block runs, call "111" gives no answer. Both the spec screen and the detail's
		// own add button must then show the failure toast.
		Ui.whileAnswering(BackEnd.STORE.calls, "111", r -> null, () -> {
			String failed = RuntimeEnvironment.getApplication().getString(R.string.shop_add_failure);
			assertEquals(failed, add("303", "玫瑰", "1"));
			GoodsDetailActivity detail = open("302");
			ShadowToast.reset();
			detail.findViewById(R.id.btn_add_shopping_car).performClick();
			assertTrue(Ui.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
		});
	}

	@SuppressWarnings("unchecked")
	@Test
	public void anOptionOnlyInSpecsWithoutStockCannotBeChosen() throws Exception {
		// Copies the second spec of goods 308 into a new spec 3083 with no stock, price 329.00 and
		// only the size 2.0米, and adds it to the server's data before the detail opens.
		Map<String, Object> spec = new java.util.HashMap<>(((List<Map<String, Object>>) goods("308").get("attr_spec")).get(1));
		spec.put("id", "3083");
		spec.put("nums", "0");
		spec.put("cash", "329.00");
		Map<String, Object> size = new java.util.HashMap<>();
		size.put("key", "尺寸");
		size.put("value", "2.0米");
		spec.put("spec_id", java.util.Arrays.asList(size));
		((List<Object>) goods("308").get("attr_spec")).add(spec);

		ChooseProperyActivity c = choose(open("308"), R.id.ll_choose_property);
		tap(c, "2.0米");
		// Tapping 2.0米 does not pick the stockless spec, so its 329.00 never shows; 1.8米 can still
		// be chosen and shows its own price.
		assertEquals("￥259.00", text(c, R.id.tv_price));
		tap(c, "1.8米");
		assertEquals("￥299.00", text(c, R.id.tv_price));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void twoSpecsOfOneOptionShowTheirPricesLowestFirst() throws Exception {
		// Copies the first spec of goods 308 under id 3083 at 59.00, so its option 1.5米 now has
		// two specs.
		Map<String, Object> spec = new java.util.HashMap<>(((List<Map<String, Object>>) goods("308").get("attr_spec")).get(0));
		spec.put("id", "3083");
		spec.put("cash", "59.00");
		((List<Object>) goods("308").get("attr_spec")).add(spec);

		ChooseProperyActivity c = choose(open("308"), R.id.ll_choose_property);
		tap(c, "1.5米");
		// An option with two specs shows a range from the lower price to the higher.
		assertEquals("￥59.00～￥259.00", text(c, R.id.tv_price));
	}
}
