/*
 * Tests the single-goods confirm-order screen as the goods detail opens it. goods builds the
 * GoodsDetailsVo that screen passes on, and open or start builds the screen for a quantity. The
 * tests then read the address, freight and total texts. Submitting is checked against the server's
 * orders in Cart.orders(), its stock, and the extras of the pay screen that is started. click runs
 * a second of main-looper time before each tap, because the screen drops taps that come too
 * quickly. answer and back play out a screen started for a result, so an address or invoice picked
 * there comes back to this screen.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.yuncai.pridenix.Ui;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.BackEnd;
import localserver.Cart;
import localserver.GoodsDetail;
import localserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SubmitOrderFormActivityTest extends StoreUser {
	private SubmitOrderFormActivity confirm;

	/** The goods as the goods detail hands them on (its por 102 answer). */
	private static GoodsDetailsVo goods(String id, String name, String shop, String cash, String price) {
		GoodsDetailsVo vo = new GoodsDetailsVo();
		vo.id = id;
		vo.name = name;
		vo.shop_id = "1";
		vo.shop_name = shop;
		vo.cash = cash;
		vo.price = price;
		vo.nums = "8";
		vo.restriction = "0";
		vo.available = "-1";
		vo.type = "1";
		vo.img_url = "goods/" + id + ".jpg";
		vo.setHost(Store.HOST);
		return vo;
	}

	/** Opens confirm order as "buy now" on the goods detail does, and waits for the address and freight. */
	private void open(GoodsDetailsVo goods) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderFormActivity.class);
		intent.putExtra("goodsDetail", goods);
		intent.putExtra("nums", "1");
		confirm = Robolectric.buildActivity(SubmitOrderFormActivity.class, intent).setup().get();
		// The freight text is filled only once the address and freight answers are in, so waiting
		// for it means the screen has loaded.
		assertTrue(Ui.waitFor(() -> text(R.id.tvfreight).length() > 0));
	}

	private String text(int id) {
		return ((TextView) confirm.findViewById(id)).getText().toString();
	}

	/** A user's tap, a second after the one before (the screen drops quicker repeats). */
	static void click(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
	}

	/** The screen opens FROM started for a result: its answer comes back to FROM. */
	static Activity answer(Activity from, Class<? extends Activity> screen) {
		// This takes the next request started for a result. Checking its component makes a wrong
		// target fail here, not later.
		Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), request.getComponent().getClassName());
		return Robolectric.buildActivity(screen, request).setup().get();
	}

	static void back(Activity from, Activity screen) {
		// The picked screen must have finished. Its result code and intent are then delivered to
		// FROM. getNextStartedActivity also clears the started intent that goes with it.
		assertTrue(screen.isFinishing());
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	@Test
	public void theDefaultAddressFreightAndTotalFollowTheQuantity() {
		open(goods("306", "铸铁炒锅", "云彩自营店", "199.00", "500"));
		assertEquals("[小云, 13800000001, 云南省昆明市五华区青年路100号]",
				Ui.texts(confirm.findViewById(R.id.submitorderform_kd)).toString());
		// ￥199.00 plus 10.00 freight gives ￥209.00, and one item adds 500 points.
		assertEquals("10.00元 合计:￥209.00+500积分", text(R.id.tvfreight) + " " + text(R.id.shop_detail_tv_bi));

		click(confirm.findViewById(R.id.tv_shop_plus));
		// At quantity 2 the freight doubles as well: 2 × 199.00 + 20.00 = ￥418.00, with 2 × 500 =
		// 1000 points.
		assertTrue(Ui.waitFor(() -> text(R.id.shop_detail_tv_bi).equals("合计:￥418.00+1000积分")));
		assertEquals("20.00元", text(R.id.tvfreight));
	}

	@Test
	public void aClearedOrTooLongQuantityKeepsTheLastCount() {
		open(goods("306", "铸铁炒锅", "云彩自营店", "199.00", "500"));
		android.widget.EditText count = confirm.findViewById(R.id.tv_shop_nums);
		// An empty field followed by a minus tap, then an 11-digit count, must both leave the
		// totals for a count of 1.
		count.setText("");
		click(confirm.findViewById(R.id.tv_shop_minus));
		count.setText("99999999999");
		Ui.settle(50);
		assertEquals("10.00元 合计:￥209.00+500积分", text(R.id.tvfreight) + " " + text(R.id.shop_detail_tv_bi));
	}

	@Test
	public void anAddressAnswerThatIsNoJsonLeavesTheScreenWithoutAnAddress() {
		// While the block runs, the store back end answers each "5004" call with an HTML page
		// instead of JSON. The screen must stay up with an empty address.
		Ui.whileAnswering(BackEnd.STORE.calls, "5004", r -> "<html>502 Bad Gateway</html>", () -> {
			start(goods("306", "铸铁炒锅", "云彩自营店", "199.00", "500"), "");
			Ui.settle(200);
			assertEquals("", text(R.id.tv_address));
		});
	}

	/** Opens confirm order for 2 of GOODS of the spec PROPERTY_ID ("" for none). */
	private void start(GoodsDetailsVo goods, String propertyId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderFormActivity.class);
		intent.putExtra("goodsDetail", goods);
		intent.putExtra("nums", "2");
		intent.putExtra("propertyId", propertyId);
		confirm = Robolectric.buildActivity(SubmitOrderFormActivity.class, intent).setup().get();
		// Unlike open, this does not wait for the freight text, which virtual goods lack. It only
		// lets the looper run for 50 ms.
		Ui.settle(50);
	}

	/** The virtual goods 313: no address, no freight. */
	private static GoodsDetailsVo voucher() {
		GoodsDetailsVo goods = goods("313", "火锅双人套餐券", "滇味特产馆", "88.00", "0");
		// type 2 makes the goods virtual: no address and no freight.
		goods.type = "2";
		return goods;
	}

	@Test
	public void theGoodsListOfVirtualGoodsOpensWithNoFreight() {
		start(voucher(), "");
		click(confirm.findViewById(R.id.ll_goods_list));
		assertEquals(ShopGoodsListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void virtualGoodsOfAChosenSpecAreOrderedInTheChosenCount() {
		start(voucher(), "3131");
		click(confirm.findViewById(R.id.submit));
		assertTrue(Ui.waitFor(() -> confirm.isFinishing()));
		// Quantity 2 comes from the "nums" extra, and the chosen spec 3131 must not change it.
		assertEquals("2", ((Map<?, ?>) ((List<?>) Cart.orders().get(0).get("goods")).get(0)).get("goods_nums"));
	}

	@Test
	public void submittingPointsGoodsMakesTheOrderLowersTheStockAndOpensThePayScreen() throws Exception {
		open(goods("305", "云南小粒咖啡", "云彩自营店", "0", "800"));
		// Goods with no cash price show 包邮 for freight and a total in points only.
		assertEquals("包邮 合计:800积分", text(R.id.tvfreight) + " " + text(R.id.shop_detail_tv_bi));
		click(confirm.findViewById(R.id.rl_invoice_info));
		// The invoice row does not open a picker for these goods. It only shows this toast.
		assertEquals("仅现金购买的商品提供发票", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		click(confirm.findViewById(R.id.submit));
		assertTrue(Ui.waitFor(() -> confirm.isFinishing()));
		Map<String, Object> order = Cart.orders().get(0);
		// The order carries the signed-in user's default address and 800 points, with no cash and
		// no freight.
		assertEquals("[1001, 800, 0.00, 0.00, 小云, 13800000001, 云南省昆明市五华区青年路100号]", List.of(order.get("user_id"),
				order.get("spending_total"), order.get("cash_pay_total"), order.get("freight"), order.get("connect_name"),
				order.get("connect"), order.get("address")).toString());
		// Reads the server's stock for goods 305 through reflection, after the order has lowered
		// it.
		assertEquals("24", storeGoods("305").get("nums"));
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayforActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.get("order_num"), pay.getStringExtra("orderNum"));
		// The pay screen gets the total in points, payType 2 and is_act "0".
		assertEquals("800积分 2 0", pay.getStringExtra("totalPrice") + " " + pay.getIntExtra("payType", 0) + " " + pay.getStringExtra("is_act"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFlashSaleOrderIsMadeAtTheSalePriceOnTheGrabbedPlace() throws Exception {
		// The grab ties user 1001 and goods 303 to flash sale 701. Its ms_sign matches the msSign
		// extra given to the screen below. It is added to GoodsDetail.grabs() through reflection.
		Map<String, Object> grab = new HashMap<>();
		grab.put("user_id", "1001");
		grab.put("goods_id", "303");
		grab.put("flash_id", "701");
		grab.put("ms_sign", "s701");
		((List<Object>) GoodsDetail.class.getMethod("grabs").invoke(null)).add(grab);
		GoodsDetailsVo goods = goods("303", "鲜花饼礼盒", "滇味特产馆", "58.00", "0");
		goods.is_ms = 1;
		goods.ms_price = "29.90";
		goods.act_id = "70";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderFormActivity.class);
		intent.putExtra("goodsDetail", goods);
		intent.putExtra("msSign", "s701");
		intent.putExtra("mySign", "m701");
		confirm = Robolectric.buildActivity(SubmitOrderFormActivity.class, intent).setup().get();
		assertTrue(Ui.waitFor(() -> text(R.id.tvfreight).length() > 0));
		// The total uses ms_price 29.90, not the cash price of 58.00.
		assertEquals("合计:￥29.90", text(R.id.shop_detail_tv_bi));

		click(confirm.findViewById(R.id.submit));
		assertTrue(Ui.waitFor(() -> confirm.isFinishing()));
		Map<String, Object> order = Cart.orders().get(0);
		assertEquals("[29.90, 1]", List.of(order.get("cash_pay_total"), order.get("is_act")).toString());
		// After the order, the server writes its order_num into the grab row, and the pay screen
		// gets is_act "1".
		assertEquals("1 " + order.get("order_num"), shadowOf(confirm).getNextStartedActivity().getStringExtra("is_act") + " " + grab.get("order_num"));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> storeGoods(String id) throws Exception {
		return (Map<String, Object>) Store.class.getMethod("goods", String.class).invoke(null, id);
	}

	@Test
	public void anotherAddressChosenFromTheListIsShownAndSetsTheFreight() {
		Map<String, Object> beijing = new HashMap<>();
		beijing.put("id", "2");
		beijing.put("user_id", "1001");
		beijing.put("connect_name", "小彩");
		beijing.put("connect_tel", "13900000002");
		beijing.put("area", "北京市朝阳区");
		beijing.put("address", "建国路1号");
		beijing.put("is_default", "0");
		// A second, non-default address for the same user. The screen first shows the default one,
		// and the picker lists both.
		Cart.addresses().add(beijing);
		open(goods("306", "铸铁炒锅", "云彩自营店", "199.00", "500"));

		click(confirm.findViewById(R.id.submitorderform_kd));
		Activity list = answer(confirm, AddressListActivity.class);
		android.widget.ListView rows = list.findViewById(R.id.listView1);
		assertTrue(Ui.waitFor(() -> ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2));
		// The list's adapter is wrapped with header views. ListView position 2 is expected to be
		// the Beijing address.
		rows.performItemClick(null, 2, 2);
		back(confirm, list);
		// The Beijing address costs 20.00 freight, so the total becomes 199.00 + 20.00 = ￥219.00.
		assertTrue(Ui.waitFor(() -> text(R.id.tvfreight).equals("20.00元")));
		assertEquals("[小彩, 13900000002, 北京市朝阳区建国路1号]", Ui.texts(confirm.findViewById(R.id.submitorderform_kd)).toString());
		assertEquals("合计:￥219.00+500积分", text(R.id.shop_detail_tv_bi));
	}

	@Test
	public void aChosenInvoiceIsShownAndGoesWithTheOrder() {
		open(goods("301", "云南核桃", "滇味特产馆", "39.90", "0"));
		click(confirm.findViewById(R.id.rl_invoice_info));
		Activity invoice = answer(confirm, InvoiceActivity.class);
		((android.widget.RadioGroup) invoice.findViewById(R.id.rg_invoice_type)).check(R.id.rb_company);
		((TextView) invoice.findViewById(R.id.et_invoice_title)).setText("云彩传媒");
		invoice.findViewById(R.id.btn_invoice_confirm).performClick();
		back(confirm, invoice);
		assertEquals("云彩传媒", text(R.id.tv_invoicein));

		click(confirm.findViewById(R.id.submit));
		assertTrue(Ui.waitFor(() -> !Cart.orders().isEmpty()));
		// A TreeMap sorts the keys, so the string is compared in a fixed order.
		assertEquals("{invoice_category=明细, invoice_title=云彩传媒, invoice_type=2}",
				new java.util.TreeMap<>((Map<?, ?>) Cart.orders().get(0).get("invoice")).toString());
	}

	@Test
	public void theGoodsListShowsTheOrderByShopWithFreightAndSubtotal() {
		open(goods("301", "云南核桃", "滇味特产馆", "39.90", "0"));
		click(confirm.findViewById(R.id.ll_goods_list));
		Intent intent = shadowOf(confirm).getNextStartedActivity();
		Activity list = Robolectric.buildActivity(ShopGoodsListActivity.class, intent).setup().get();
		Ui.settle(50);
		// Reads every text in the window, including the title bar, the shop's freight and its
		// subtotal.
		assertEquals("[返回, 商品清单, 滇味特产馆, 云南核桃, ￥39.90, x1, 运费:0.00元, 小计:￥39.90]",
				Ui.texts(list.getWindow().getDecorView()).toString());
	}
}
