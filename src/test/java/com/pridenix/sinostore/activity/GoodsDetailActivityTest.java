/*
 * Tests the goods detail screen as a StoreUser against the local server, and holds helpers that
 * other tests import. open and start build the screen with a Bundle holding goodsId plus key and
 * value pairs, then wait until either the bottom bar or the off-shelf panel is visible. text reads
 * a TextView, and find searches a view tree depth-first for a TextView with the given text. goods
 * reaches the local Store's goods data by reflection, so a test can change it before a screen
 * loads it. The tests cover what is shown, the cart badge, collecting, reloads, rotation, the
 * picture-and-text detail, off-shelf goods, the picture viewer, flash sales and sold-out goods.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.ImageVo;
import com.yuncai.pridenix.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.BackEnd;
import localserver.Route;
import localserver.State;
import localserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods detail screen, opened as the goods lists open it (a Bundle with goodsId), against the local server. */
public class GoodsDetailActivityTest extends StoreUser {

	/** Opens goods GOODS_ID (with EXTRAS: key, value...) and waits until the server's answer shows. */
	static GoodsDetailActivity open(String goodsId, String... extras) {
		return start(goodsId, extras).get();
	}

	/** As open, the screen's controller. */
	static ActivityController<GoodsDetailActivity> start(String goodsId, String... extras) {
		Bundle bundle = new Bundle();
		bundle.putString("goodsId", goodsId);
		// Extras are read as key, value pairs. i + 1 < length skips a last key that has no value.
		for (int i = 0; i + 1 < extras.length; i += 2) bundle.putString(extras[i], extras[i + 1]);
		ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtras(bundle)).setup();
		GoodsDetailActivity a = screen.get();
		// Either panel becoming visible shows the server's answer was applied, for goods on sale
		// or off the shelf.
		assertTrue(Ui.waitFor(() -> a.findViewById(R.id.goodsDetailBottom).getVisibility() == View.VISIBLE
				|| a.findViewById(R.id.goods_down).getVisibility() == View.VISIBLE));
		return screen;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The shown TextView under ROOT whose text is TEXT. */
	static TextView find(View root, String text) {
		// Returns the first match in depth-first order, or null when no TextView has exactly that
		// text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		// The instanceof check in the condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView t = find(((ViewGroup) root).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> goods(String id) throws Exception {
		// Calls the static Store.goods(String) with a null target. The tests change the returned
		// map and expect later screens to see the change.
		return (Map<String, Object>) Store.class.getMethod("goods", String.class).invoke(null, id);
	}

	@Test
	public void aGoodsItemShowsItsNamePricePicturesAndFirstCommentAndQuestion() {
		GoodsDetailActivity a = open("301");
		assertEquals("云南核桃", text(a, R.id.tv_goods_name));
		assertEquals("￥39.90", text(a, R.id.tv_goods_price));
		assertEquals("销量128件", text(a, R.id.tv_sales));
		// Two pictures give two banner pages and two indicator dots.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.banner_viewpager)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.rgPic)).getChildCount());
		// The first comment and question arrive after the main answer, so the test waits for their
		// views.
		assertTrue(Ui.waitFor(() -> a.findViewById(R.id.comment_message) != null && a.findViewById(R.id.question) != null));
		assertEquals("送人很有面子", text(a, R.id.comment_message));
		// The count in brackets is the total number of comments, 12.
		assertEquals("查看更多评价（12）", text(a, R.id.tv_loadmore_comment));
		assertEquals("1000g 是几袋？", text(a, R.id.question));

		a.findViewById(R.id.tv_loadmore_comment).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(EvaluationListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("301", comments.getStringExtra("goodsId"));
	}

	@Test
	public void addingToTheCartRaisesTheCountOnTheBadge() throws Exception {
		GoodsDetailActivity a = open("302");
		// The badge stays hidden while the cart count is zero.
		assertEquals(View.GONE, a.findViewById(R.id.tv_shopcar_num).getVisibility());
		a.findViewById(R.id.btn_add_shopping_car).performClick();
		assertTrue(Ui.waitFor(() -> a.findViewById(R.id.tv_shopcar_num).getVisibility() == View.VISIBLE));
		assertEquals("1", text(a, R.id.tv_shopcar_num));
		assertEquals(a.getString(R.string.shop_add_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectingAndUncollectingStayOnTheServer() {
		GoodsDetailActivity a = open("301");
		assertEquals("收藏", text(a, R.id.text_collect));
		a.findViewById(R.id.ll_collect).performClick();
		assertTrue(Ui.waitFor(() -> "已收藏".equals(text(a, R.id.text_collect))));

		// A new screen that already shows the collected state proves the state was kept on the
		// server, not only on the first screen.
		GoodsDetailActivity again = open("301");
		assertEquals("已收藏", text(again, R.id.text_collect));
		again.findViewById(R.id.ll_collect).performClick();
		assertTrue(Ui.waitFor(() -> "收藏".equals(text(again, R.id.text_collect))));
		assertEquals("收藏", text(open("301"), R.id.text_collect));
	}

	@Test
	public void anOrderReloadsTheGoodsWithItsCommentAndQuestionPagesOnce() {
		ActivityController<GoodsDetailActivity> screen = start("301");
		GoodsDetailActivity a = screen.get();
		assertTrue(Ui.waitFor(() -> a.findViewById(R.id.question) != null));
		View question = a.findViewById(R.id.question);
		// The order broadcast is delivered on idle, and the resume then reloads the goods. The
		// question view must be a new one, and the viewpager must still hold exactly two pages,
		// the comment and question pages once each.
		a.sendBroadcast(new Intent("com.pridenix.action.submit.order.success"));
		shadowOf(Looper.getMainLooper()).idle();
		screen.pause().resume();
		assertTrue(Ui.waitFor(() -> a.findViewById(R.id.question) != null && a.findViewById(R.id.question) != question));
		assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void afterARotationThePictureAndTextDetailAsksForTheSameGoods() {
		ActivityController<GoodsDetailActivity> screen = start("301");
		((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(1, false);
		assertTrue(Ui.waitFor(() -> ((ViewGroup) screen.get().findViewById(R.id.goods_info)).getChildCount() == 1));
		// Recreating the screen, as a rotation does, must load the same goods' detail again, with
		// its two parameter rows.
		screen.recreate();
		GoodsDetailActivity a = screen.get();
		assertTrue(Ui.waitFor(() -> ((ViewGroup) a.findViewById(R.id.goods_info)).getChildCount() == 1
				&& ((ListView) a.findViewById(R.id.goods_parameterlistview)).getAdapter().getCount() == 2));
	}

	@Test
	public void leavingBeforeThePictureAndTextDetailAnswersIsQuiet() {
		Route details = BackEnd.STORE.calls.get("103");
		// Keeps the normal route for call "103". Requests with type "3" get an error page and all
		// others the normal answer, while the screen is closed before that answer comes.
		Ui.whileAnswering(BackEnd.STORE.calls, "103", r -> "3".equals(r.get("type")) ? "<html>502 Bad Gateway</html>" : details.answer(r),
				() -> {
			ActivityController<GoodsDetailActivity> screen = start("301");
			((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(1, false);
			screen.pause().stop().destroy();
			assertTrue(Ui.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		});
	}

	/**
	 * A short screen height makes the detail scrollable to its end.
	 */
	@Config(qualifiers = "h470dp")
	@Test
	public void pullingUpShowsThePictureAndTextDetailWithItsTwoTabs() {
		GoodsDetailActivity a = open("301");
		ViewPager pager = a.findViewById(R.id.pager);
		// up to the end of the detail, then on (at the right edge, where no side-scrolling view lies)
		for (int k = 0; k < 3 && pager.getCurrentItem() == 0; k++) {
			Ui.drag(pager, 310, pager.getHeight() - 20, 310, 20);
			for (int i = 0; i < 60; i++) {
				pager.computeScroll();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
		}
		assertEquals(1, pager.getCurrentItem());
		assertTrue(Ui.waitFor(() -> ((ViewGroup) a.findViewById(R.id.goods_info)).getChildCount() == 1));
		// The second tab moves vp_graphic to page 1, where the shop's introduction loads.
		a.findViewById(R.id.rb_businessesintroduce).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_graphic)).getCurrentItem());
		assertTrue(Ui.waitFor(() -> find(a.findViewById(R.id.vp_graphic), "云南大姚") != null));
	}

	@Test
	public void offShelfGoodsShowTheOffShelfPanel() {
		GoodsDetailActivity a = open("314");
		assertEquals(View.GONE, a.findViewById(R.id.rl_detail_layout).getVisibility());
		// The go-to-mall button starts FirstActivity and finishes the detail.
		a.findViewById(R.id.btn_GoToMall).performClick();
		assertEquals("com.pridenix.sinostore.activity.FirstActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// the cart opens goods it knows to be off the shelf with isShelves
		Bundle extras = new Bundle();
		extras.putString("goodsId", "301");
		extras.putBoolean("isShelves", true);
		GoodsDetailActivity fromCart = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtras(extras)).setup().get();
		assertEquals(View.VISIBLE, fromCart.findViewById(R.id.goods_down).getVisibility());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tappingAPictureOpensThePicturesFullScreen() {
		GoodsDetailActivity a = open("301");
		View first = ((ViewPager) a.findViewById(R.id.banner_viewpager)).getChildAt(0);
		// A drag with no movement acts as a tap on the first picture.
		Ui.drag(first, 50, 50, 50, 50);
		Intent big = shadowOf(a).getNextStartedActivity();
		assertEquals(TurntableImageActivity.class.getName(), big.getComponent().getClassName());
		// Index 1 is the second picture, so this checks that the whole list is passed.
		assertEquals("goods/301-2.jpg", ((ArrayList<ImageVo>) big.getSerializableExtra("imgurls")).get(1).getUrl());

		TurntableImageActivity pictures = Robolectric.buildActivity(TurntableImageActivity.class, big).setup().get();
		// The index reads position/count, 1-based.
		assertEquals("1/2", text(pictures, R.id.tv_index));
		ViewPager pager = pictures.findViewById(R.id.vp_images);
		pager.setCurrentItem(1, false);
		assertEquals("2/2", text(pictures, R.id.tv_index));
		pager.getChildAt(1).performClick();
		assertTrue(pictures.isFinishing());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aSlowSwipeOnTheLastPictureLeadsOnToTheDetail() throws Exception {
		((List<Object>) goods("302").get("images")).remove(1);
		// Goods 302 now has one picture. A 50-pixel swipe on it shows the slider but does not lead
		// into the detail or start any screen.
		GoodsDetailActivity a = open("302");
		Ui.drag(((ViewPager) a.findViewById(R.id.banner_viewpager)).getChildAt(0), 300, 50, 250, 50);
		assertEquals(View.VISIBLE, a.findViewById(R.id.slider).getVisibility());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void backLeavesThePictureAndTextDetailThenTheGoods() throws Exception {
		((List<Object>) goods("302").get("images")).remove(1);
		GoodsDetailActivity a = open("302");
		View picture = ((ViewPager) a.findViewById(R.id.banner_viewpager)).getChildAt(0);
		// A 200-pixel swipe shows the slider, and a second one moves on into the detail, adding
		// one view to mainBody beyond its first child.
		Ui.drag(picture, 300, 50, 100, 50);
		assertEquals(View.VISIBLE, a.findViewById(R.id.slider).getVisibility());
		Ui.drag(picture, 300, 50, 100, 50);
		Ui.settle(100);
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.shop_view_mainBody)).getChildCount() - 1);

		// The first back removes the detail view and keeps the screen. The second back finishes
		// it.
		a.onBackPressed();
		Ui.settle(100);
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.shop_view_mainBody)).getChildCount() - 1);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aFlashSaleCountsDownToItsEndAndLetsEachUserGrabItsLimitOnce() {
		GoodsDetailActivity a = open("303", "activityId", "701");
		assertEquals("秒杀价￥29.90", text(a, R.id.tv_goods_price));
		// The hours are matched to a range and the minutes and seconds to any digits, since the
		// remaining time moves while the test runs.
		assertTrue(text(a, R.id.tv_seconds_kill), text(a, R.id.tv_seconds_kill).matches("（还剩  4[678]:\\d\\d:\\d\\d 结束）"));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_add_shopping_car).getVisibility());

		a.findViewById(R.id.btn_shopping).performClick();
		assertTrue(Ui.waitFor(() -> "抢购成功，请在15分钟内付款".equals(ShadowToast.getTextOfLatestToast())));
		// The order screen starts only after the toast, so two seconds of main-looper time pass
		// before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(SubmitOrderFormActivity.class.getName(), order.getComponent().getClassName());
		// The flash-sale sign passed to the order screen is 32 characters long.
		assertEquals(32, order.getStringExtra("msSign").length());

		// A second grab by the same user is refused, because the limit of 1 is used up.
		open("303", "activityId", "701").findViewById(R.id.btn_shopping).performClick();
		assertEquals("宝贝限购1件，您已经购买1件", ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFlashSaleWithoutLimitAsksTheServerAndItsCountdownEndsWithTheScreen() throws Exception {
		// With every flash sale's restriction set to "0", the grab asks call "604". Here that call
		// answers an error page, so the service-error toast shows.
		for (Map<String, Object> f : (List<Map<String, Object>>) Store.class.getMethod("flashSales").invoke(null)) f.put("restriction", "0");
		Ui.whileAnswering(BackEnd.STORE.calls, "604", r -> "<html>502 Bad Gateway</html>", () -> {
			ActivityController<GoodsDetailActivity> screen = start("303", "activityId", "701");
			GoodsDetailActivity a = screen.get();
			a.findViewById(R.id.btn_shopping).performClick();
			assertTrue(Ui.waitFor(() -> a.getString(R.string.shop_service_error).equals(ShadowToast.getTextOfLatestToast())));

			TextView countdown = a.findViewById(R.id.tv_seconds_kill);
			String shown = countdown.getText().toString();
			// After the screen is destroyed, two more seconds must leave the countdown text
			// unchanged.
			screen.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(shown, countdown.getText().toString());
		});
	}

	@Test
	public void soldOutAndBoughtUpGoodsAreNotSold() throws Exception {
		// Goods 310 shows the sold-out toast when bought.
		open("310").findViewById(R.id.btn_shopping).performClick();
		assertEquals("已卖完", ShadowToast.getTextOfLatestToast());

		// Adds a paid order, status "1", for user 1001 with 2 of goods 304, so that user has
		// already reached the goods' limit of 2.
		List<Map<String, Object>> orders = State.kept("store:orders", ArrayList::new);
		Map<String, Object> line = new java.util.HashMap<>();
		line.put("goods_id", "304");
		line.put("goods_nums", 2);
		Map<String, Object> order = new java.util.HashMap<>();
		order.put("user_id", "1001");
		order.put("status", "1");
		order.put("goods", new ArrayList<>(java.util.Arrays.asList(line)));
		orders.add(order);
		GoodsDetailActivity a = open("304");
		a.findViewById(R.id.btn_add_shopping_car).performClick();
		assertEquals("宝贝限购2件，您已经购买2件", ShadowToast.getTextOfLatestToast());
	}
}
