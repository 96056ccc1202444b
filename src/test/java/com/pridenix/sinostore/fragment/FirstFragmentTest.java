/*
 * Drives the store tab of FirstActivity against the local server's seeded data, checking what the
 * home screen shows and which screen each tap opens. Each test begins in start(), which
 * initialises the store module and waits for the shop layout; reset() afterwards clears the server
 * state and the static login fields. Tests that change server data reach Store's lists by
 * reflection, edit them in place and call the fragment's onHeaderRefresh so the next load sees the
 * change. Taps are read back through Robolectric's queue of started activities, so each helper
 * consumes the intent it returns.
 */
package com.pridenix.sinostore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.ActiveInstructionActivity;
import com.pridenix.sinostore.activity.CategoryActivity;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.GoodsListActivity;
import com.pridenix.sinostore.activity.PhoneVoucherCenter;
import com.pridenix.sinostore.activity.SecondKillActivity;
import com.pridenix.sinostore.system.Constants;
import com.telvovex.pridenix.activity.lucky.LuckyServer;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.State;
import localserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
public class FirstFragmentTest {
	private FirstActivity activity;
	private ActivityController<FirstActivity> controller;

	@Before
	public void start() {
		SinoStore.init(RuntimeEnvironment.getApplication(), "", "", "", "", "0");
		controller = Robolectric.buildActivity(FirstActivity.class).setup();
		activity = controller.get();
		// setup() has already run create, start and resume, but the shop layout only turns visible
		// once its data arrives, so the test waits for it before any assertion.
		assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.shop_first_layout).getVisibility() == View.VISIBLE));
	}

	@After
	public void reset() {
		// The seeded server data and the static auth fields outlive a single test, so both are
		// cleared here; otherwise the next test would start logged in or with edited sales.
		State.reset();
		Constants.userCenterId = Constants.auth = "";
	}

	/**
	 * Clicks the grid item at POSITION, passing the position as its id as well and no view. It
	 * returns the next started intent and removes it from the queue, so each later tap reads its
	 * own.
	 */
	private Intent tap(int grid, int position) {
		GridView view = (GridView) activity.findViewById(grid);
		view.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theStoreTabShowsBannersIconsTheFlashSaleOnNowAndSpecials() {
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ll_focus_indicator_container);
		// One dot per banner; the seed data has three banners.
		assertEquals(3, dots.getChildCount());
		List<String> icons = Ui.texts(activity.findViewById(R.id.gv_goods_type));
		assertEquals("[全部分类, 休闲零食, 茶叶饮品, 厨房用品, 数码电器, 兑换券, 话费充值]", icons.toString());
		// the sale that ended (700) is not offered: the one on now (701) shows its end, two days away
		assertTrue(((TextView) activity.findViewById(R.id.tv_killing)).getText().toString().endsWith("结束"));
		// The flash-sale image opens SecondKillActivity for sale 701, the one running now, within
		// the group whose id is 70.
		activity.findViewById(R.id.ivSecondKill).performClick();
		Intent flash = shadowOf(activity).getNextStartedActivity();
		assertEquals(SecondKillActivity.class.getName(), flash.getComponent().getClassName());
		assertEquals("70", flash.getStringExtra("id"));
		assertEquals("701", flash.getStringExtra("activityId"));

		ViewGroup specials = (ViewGroup) activity.findViewById(R.id.ll_special);
		assertEquals(3, specials.getChildCount());
		assertTrue(Ui.texts(specials).containsAll(List.of("精选", "精彩推荐", "云南核桃", "电影兑换券")));
		// Each corner of a special opens a different kind of screen: an info page with a title, a
		// goods list by category, or a goods detail.
		activity.findViewById(R.id.special_selected_bottomright).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActiveInstructionActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("常见问题", page.getStringExtra("Title"));
		activity.findViewById(R.id.special_selected_topright).performClick();
		assertEquals("111", shadowOf(activity).getNextStartedActivity().getStringExtra("cate_id"));
		assertEquals("303", tapSpecial(R.id.special_oneimg_img).getStringExtra("goodsId"));

		// The grid fills after the home data, so the test waits for its six items. Texts come
		// three per item (name, price, count bought), so the first six entries cover the first two
		// goods only.
		assertTrue(Ui.waitFor(() -> ((GridView) activity.findViewById(R.id.gv_everyone_is_buying)).getCount() == 6));
		// the best sellers first, each priced in points or cash
		assertEquals("[电影兑换券, 200积分, 已购买500, 鲜花饼礼盒, ￥58.00, 已购买302]",
				Ui.texts(activity.findViewById(R.id.gv_everyone_is_buying)).subList(0, 6).toString());
		assertEquals(GoodsDetailActivity.class.getName(), tap(R.id.gv_everyone_is_buying, 0).getComponent().getClassName());
	}

	/**
	 * Like tap, but for a plain view: clicks it, checks that a goods detail opened with an empty
	 * activityId extra, and returns that intent for further checks.
	 */
	private Intent tapSpecial(int id) {
		activity.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("", intent.getStringExtra("activityId"));
		return intent;
	}

	@Test
	public void aCategoryIconOpensItsGoodsListAndAllCategoriesOpensTheCategories() {
		// Position 1 is the first category after the all-categories entry at 0, and its goods list
		// is filtered by cate_id 11.
		Intent list = tap(R.id.gv_goods_type, 1);
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("11", list.getStringExtra("cate_id"));
		assertEquals(CategoryActivity.class.getName(), tap(R.id.gv_goods_type, 0).getComponent().getClassName());
	}

	@Test
	public void phoneTopUpOpensItsPageForALoggedInUserAndLoginOtherwise() throws Exception {
		// Position 6 is phone top-up. Logged out, both it and the recharge banner start an intent
		// carrying the login action rather than a component.
		assertEquals(activity.getString(R.string.action_login), tap(R.id.gv_goods_type, 6).getAction());
		assertEquals(activity.getString(R.string.action_login), tapRechargeBanner().getAction());

		// the seed user, signed in with the auth "a b"
		LuckyServer.user().put("auth", "a b");
		// The server's user record gets the auth and the client's static fields get the id and
		// auth; with both set, the banner and the icon open the top-up page instead of login.
		Constants.userCenterId = "1001";
		Constants.auth = "a b";
		assertEquals(PhoneVoucherCenter.class.getName(), tapRechargeBanner().getComponent().getClassName());
		Intent topUp = tap(R.id.gv_goods_type, 6);
		assertEquals(PhoneVoucherCenter.class.getName(), topUp.getComponent().getClassName());
		// The top-up intent is replayed into a real PhoneVoucherCenter so its WebView load can be
		// read; the space in the auth shows up as '+' in the URL-encoded userId parameter.
		PhoneVoucherCenter page = Robolectric.buildActivity(PhoneVoucherCenter.class, topUp).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.voucher_center));
		assertEquals("http://recharge.example/app.jsp?userId=a+b&productKey=XN01_YNTV_YC&level=2&sys=1", web.getLastLoadedUrl());
		// Ui.page fetches the content of the loaded URL, which must name the signed-in account.
		assertTrue(Ui.page(web.getLastLoadedUrl()).contains("充值账号：小云（13800000001）"));
	}

	private Intent tapRechargeBanner() {
		// Builds the page at position 1 of the banner pager through its adapter and clicks it; in
		// the seed data that position is the recharge banner.
		ViewPager banners = (ViewPager) activity.findViewById(R.id.banner_viewpager);
		((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private FirstFragment fragment() {
		// The store fragment sits in the activity's first_layout container, so its refresh can be
		// called directly.
		return (FirstFragment) activity.getSupportFragmentManager().findFragmentById(R.id.first_layout);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void onceTheSaleOnNowHasEndedTheNextIsOfferedCountingDownToItsStartWhileTheStoreIsOpen() throws Exception {
		// flashSales returns the server's live list, so edits here change what the next refresh
		// loads; index 1 is sale 701.
		List<Map<String, Object>> sales = (List<Map<String, Object>>) Store.class.getMethod("flashSales").invoke(null);
		// With 701 ended one second ago no sale is running, so the refresh switches to a countdown
		// to the next sale, 702, which the load-more tap then opens.
		sales.get(1).put("end_time", String.valueOf(System.currentTimeMillis() / 1000 - 1));
		fragment().onHeaderRefresh(null);
		assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.ll_countdown).getVisibility() == View.VISIBLE));
		activity.findViewById(R.id.tv_loadmore).performClick();
		assertEquals("702", shadowOf(activity).getNextStartedActivity().getStringExtra("activityId"));

		// closed, the store counts no more
		TextView seconds = (TextView) activity.findViewById(R.id.tv_second);
		// After destroy, two seconds of main-looper time must leave the seconds text unchanged,
		// which shows the timer stops with the screen.
		controller.pause().stop().destroy();
		String shown = seconds.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, seconds.getText().toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void whenTheSaleOnNowEndsTheNextDaysAwayShowsItsStartAndIsNotCountedDown() throws Exception {
		List<Map<String, Object>> sales = (List<Map<String, Object>>) Store.class.getMethod("flashSales").invoke(null);
		long now = System.currentTimeMillis() / 1000;
		// 701 ends in two seconds; 702 starts three days later (3 × 86400 = 259200 seconds) and
		// runs for one hour.
		sales.get(1).put("end_time", String.valueOf(now + 2));
		sales.get(2).put("start_time", String.valueOf(now + 3 * 86400));
		sales.get(2).put("end_time", String.valueOf(now + 3 * 86400 + 3600));
		fragment().onHeaderRefresh(null);
		assertTrue(Ui.waitFor(() -> activity.findViewById(R.id.ll_countdown).getVisibility() == View.VISIBLE));
		// The server's 701 is moved into the past before the looper runs four seconds, so when the
		// two-second countdown reaches zero the reload finds no sale running.
		sales.get(1).put("end_time", String.valueOf(now - 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		TextView killing = (TextView) activity.findViewById(R.id.tv_killing);
		assertTrue(Ui.waitFor(() -> killing.getVisibility() == View.VISIBLE));
		// Five more seconds show the label stays visible and still ends with the start suffix,
		// rather than being replaced by a running countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, killing.getVisibility());
		assertTrue(killing.getText().toString().endsWith("开始"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void twoHotMarketSpecialsEachShowTheirOwnGoods() throws Exception {
		List<Object> modules = (List<Object>) ((Map<String, Object>) Store.class.getMethod("home").invoke(null)).get("module");
		long now = System.currentTimeMillis() / 1000;
		for (String name : new String[] {"茶", "咖啡"}) {
			List<Object> items = new ArrayList<>();
			// Each module gets three items of type 3 pointing at goods 301, titled with the module
			// name plus the index. Each module's time window opens a minute ago and closes an hour
			// ahead.
			for (int i = 1; i <= 3; i++) items.add(Map.of("title", name + i, "img", "special/1.jpg", "type", "3", "val", "301"));
			modules.add(Map.of("template", "10-2", "name", name, "start_time", String.valueOf(now - 60),
					"end_time", String.valueOf(now + 3600), "list", items));
		}
		fragment().onHeaderRefresh(null);
		ViewGroup specials = (ViewGroup) activity.findViewById(R.id.ll_special);
		// The seed's three specials plus the two added modules make five.
		assertTrue(Ui.waitFor(() -> specials.getChildCount() == 5));
		// Child 3 is the first added module; the first view of its grid must show a title from
		// that module's own list, not from the other module's.
		GridView first = (GridView) specials.getChildAt(3).findViewById(R.id.special_hotmarket_second_gridview);
		assertEquals("茶3", Ui.texts(first.getAdapter().getView(0, null, first)).get(0));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aRefreshWithFewerBannersKeepsTheDotsInStep() throws Exception {
		ViewPager banners = (ViewPager) activity.findViewById(R.id.banner_viewpager);
		// Standing on page 2 before the refresh, the third banner is removed, and the dots must
		// drop from three to two.
		banners.setCurrentItem(2);
		Map<String, Object> home = (Map<String, Object>) Store.class.getMethod("home").invoke(null);
		((List<Object>) home.get("lunbo")).remove(2);
		fragment().onHeaderRefresh(null);
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ll_focus_indicator_container);
		assertTrue(Ui.waitFor(() -> dots.getChildCount() == 2));
		// Moving to page 3 after the shrink must still mark a dot among the two that remain; dot 1
		// is expected to show the default banner drawable.
		banners.setCurrentItem(3);
		ImageView current = (ImageView) dots.getChildAt(1);
		assertEquals(R.drawable.shop_banner_img_default, shadowOf(current.getDrawable()).getCreatedFromResId());
	}
}
