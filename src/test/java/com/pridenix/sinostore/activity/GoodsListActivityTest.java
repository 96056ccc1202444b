/*
 * Drives the goods list screen end to end against the local test server: it opens the list for a
 * category, then uses the sort menu, the type tab, the filter popup with its category grid and
 * range bars, new searches, the search history and paging, and checks which goods the grid shows
 * and in what order. The open helper builds the activity and waits for the first page, and every
 * other check polls the grid through shows until the server's answer appears. The @After step
 * resets the server state and two static fields, so each test starts from the same data and sort.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ab.view.pullview.AbPullToRefreshView;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.SharedPreferenceUtil;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import localserver.State;
import localserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GoodsListActivityTest {
	/**
	 * Set by open and read by grid and the tests; each test calls open first, so it is never read
	 * while null.
	 */
	private GoodsListActivity activity;

	@Before
	public void start() {
		// Runs before every test so the app-wide store setup exists before any activity is built.
		SinoStore.init(RuntimeEnvironment.getApplication(), "", "", "", "", "0");
	}

	@After
	public void reset() {
		// The next two fields are static, so without resetting them a category or sort position
		// left by one test would carry into the next.
		State.reset();
		GoodsListActivity.cat_id = "0";
		Constants.SORT_POSITION = 0;
	}

	/** Opens the list as the store home's category icon does. */
	private void open(String cateId) {
		// The category travels in the "cate_id" extra; "0" is used below for the unfiltered list
		// and "11" for one category.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("cate_id", cateId);
		// setup() takes the activity through create, start and resume, so the first page request
		// is already sent when this returns.
		activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		// Fails the test at once if the first page never fills the grid, instead of letting a
		// later order check fail with a less clear message.
		assertTrue(Ui.waitFor(() -> grid().getCount() > 0));
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.mGridView);
	}

	/** Waits until the grid shows NAMES (the goods' names, in order). */
	static boolean shows(GridView grid, String names) {
		// Polls because the server answer arrives later; each pass rebuilds the names from scratch
		// so a partly filled grid never matches by accident.
		return Ui.waitFor(() -> {
			List<String> shown = new ArrayList<>();
			// Takes the first text of each cell as the goods name; getView with a null convert
			// view builds a fresh cell, so the live grid is not touched.
			for (int i = 0; i < grid.getCount(); i++) shown.add(Ui.texts(grid.getAdapter().getView(i, null, grid)).get(0));
			// NAMES must be in List.toString form, e.g. two goods a and b compare as "[a, b]".
			return shown.toString().equals(names);
		});
	}

	/** Checks a tab and gives the popup it opens. */
	private View popup(int tab) {
		((CheckBox) activity.findViewById(tab)).setChecked(true);
		// The popup is read from the application shadow because the tab opens it as a window, not
		// as a view inside the activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Drags the upper thumb of a range bar to FRACTION of its length. */
	private static void drag(View bar, float fraction) {
		// A fixed 2000 by 48 layout makes touch x map straight to a fraction of the bar, since the
		// test has no real screen to lay it out.
		bar.layout(0, 0, 2000, 48);
		// Pressing at x = 1990, near the right end, grabs the upper thumb rather than the lower
		// one.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1990, 10, 0));
		// The thumb moves to 2000 × fraction, e.g. 0.155 gives x = 310 and 0.25 gives x = 500.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2000 * fraction, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2000 * fraction, 10, 0));
	}

	@Test
	public void sortingReordersTheListOnTheServerAndARowOpensItsGoods() {
		open("11");
		// Category 11 starts in the server's default order.
		assertTrue(shows(grid(), "[云南核桃, 夏威夷果, 鲜花饼礼盒, 手工红糖]"));
		ListView menu = (ListView) popup(R.id.shop_sort).findViewById(R.id.lv_popup);
		// The sort popup offers five choices, so positions 0 to 4 are valid for the clicks below.
		assertEquals(5, menu.getCount());
		// Position 2 sorts by ascending price; the tab then takes that choice's label, as the next
		// check shows.
		menu.performItemClick(null, 2, 2);
		assertTrue(shows(grid(), "[手工红糖, 夏威夷果, 云南核桃, 鲜花饼礼盒]"));
		assertEquals("价格从低到高", ((CheckBox) activity.findViewById(R.id.shop_sort)).getText().toString());

		((CheckBox) activity.findViewById(R.id.shop_type)).setChecked(true);
		// Checking the type tab asks for yet another order, so the grid changes again without any
		// popup.
		assertTrue(shows(grid(), "[鲜花饼礼盒, 手工红糖, 云南核桃, 夏威夷果]"));
		// Position 1 in the new order is 手工红糖, whose goods id the detail intent carries as "315".
		grid().performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("315", detail.getStringExtra("goodsId"));
	}

	@Test
	public void aCategoryAndACashRangeFromTheFilterNarrowTheList() {
		open("11");
		View filter = popup(R.id.shop_screen);
		GridView categories = (GridView) filter.findViewById(R.id.gdFilter);
		// Category 11 has two sub-categories in the filter grid.
		assertEquals(2, categories.getCount());
		// Picks the first sub-category; the cell view is passed in because the grid's click
		// listener receives it.
		categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
		// The cash mode makes the seekCash bar the range that gets sent.
		filter.findViewById(R.id.rbCashBuy).performClick();
		// 0.155 of the bar puts the upper cash bound at x = 310 of 2000.
		drag(filter.findViewById(R.id.seekCash), 0.155f);
		filter.findViewById(R.id.btnSure).performClick();
		// 坚果 up to about ￥34: 夏威夷果 (￥29.90), not 云南核桃 (￥39.90)
		assertTrue(shows(grid(), "[夏威夷果]"));
		// The filter tab shows the chosen cash range, so its text starts with the lower bound 0.
		assertTrue(((CheckBox) activity.findViewById(R.id.shop_screen)).getText().toString().startsWith("￥0-3"));
	}

	@Test
	public void closingTheFilterUnconfirmedKeepsTheConfirmedCategory() {
		open("11");
		View filter = popup(R.id.shop_screen);
		GridView categories = (GridView) filter.findViewById(R.id.gdFilter);
		// Confirms the second sub-category, which leaves two goods.
		categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
		filter.findViewById(R.id.btnSure).performClick();
		assertTrue(shows(grid(), "[鲜花饼礼盒, 手工红糖]"));
		// 糕点糖果 is now the only category offered
		popup(R.id.shop_screen).findViewById(R.id.popFilterBg).performClick();

		// The filter is reopened; two clicks on the first cell followed by a background close
		// never press btnSure.
		filter = popup(R.id.shop_screen);
		View cell = categories.getAdapter().getView(0, null, categories);
		categories.performItemClick(cell, 0, 0);
		categories.performItemClick(cell, 0, 0);
		filter.findViewById(R.id.popFilterBg).performClick();
		((ListView) popup(R.id.shop_sort).findViewById(R.id.lv_popup)).performItemClick(null, 2, 2);
		assertTrue(shows(grid(), "[手工红糖, 鲜花饼礼盒]"));
	}

	@Test
	public void aNewSearchAndAHistoryEntryLoadTheGoodsOfTheirNames() {
		// Seeds one history entry so the history list has "核桃" at position 0.
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "searchHistory", "核桃");
		open("11");
		// A new intent with "searchText" is how a second search reaches the already open list.
		activity.onNewIntent(new Intent().putExtra("searchText", "红糖"));
		assertTrue(shows(grid(), "[手工红糖]"));
		((ListView) activity.findViewById(R.id.lvPopSearch)).performItemClick(null, 0, 0);
		assertTrue(shows(grid(), "[云南核桃]"));
	}

	@Test
	public void aPointsRangeAndCashPlusPointsAskTheServerForThoseGoods() {
		// Category "0" gives the list that the points filters below narrow down.
		open("0");
		View filter = popup(R.id.shop_screen);
		// The points mode makes the seekCredits bar the range that gets sent.
		filter.findViewById(R.id.rbCreditsBuy).performClick();
		// 0.25 of the bar puts the upper points bound at x = 500 of 2000.
		drag(filter.findViewById(R.id.seekCredits), 0.25f);
		filter.findViewById(R.id.btnSure).performClick();
		// up to about 660 points
		assertTrue(shows(grid(), "[铸铁炒锅, 蓝牙耳机, 电影兑换券, 玫瑰花茶]"));

		filter = popup(R.id.shop_screen);
		// Switching to cash plus points and confirming again sends the same range with the new
		// mode, which drops 电影兑换券.
		filter.findViewById(R.id.rbCashAndCredits).performClick();
		filter.findViewById(R.id.btnSure).performClick();
		assertTrue(shows(grid(), "[铸铁炒锅, 蓝牙耳机, 玫瑰花茶]"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void loadMoreAppendsTheNextPageUntilTheEnd() throws Exception {
		// The local server's goods list is fetched by reflection and changed in place, so its
		// later answers include the added goods.
		List<Object> goods = (List<Object>) Store.class.getMethod("goods").invoke(null);
		Object walnut = goods.get(0);
		// Sixty copies of the first goods, each with its own id "90" to "959", are enough to fill
		// the first page and spill onto a second.
		for (int i = 0; i < 60; i++) {
			Map<String, Object> copy = new HashMap<>((Map<String, Object>) walnut);
			copy.put("id", "9" + i);
			// Each copy is built with the same class as the original from its map, so the server
			// treats it like any other goods.
			goods.add(walnut.getClass().getConstructor(Map.class).newInstance(copy));
		}
		open("0");
		// The first page holds 60 cells.
		assertEquals(60, grid().getCount());
		activity.onFooterLoad(null);
		// The second page adds 15 more cells, and no later page exists.
		assertTrue(Ui.waitFor(() -> grid().getCount() == 75));
		activity.onFooterLoad(null);
		// A load past the last page only shows the end toast and leaves the count at 75.
		assertTrue(Ui.waitFor(() -> "到底啦，再拉就坏了~".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(75, grid().getCount());
	}

	@Test
	public void aNextPageThatFailsEndsThePullFooterAndSaysSo() {
		open("0");
		// Scrolling to the last cell and letting the view settle lets the pull view treat the
		// upward drag as a footer pull.
		grid().setSelection(grid().getCount() - 1);
		Ui.settle(50);
		AbPullToRefreshView pull = (AbPullToRefreshView) activity.findViewById(R.id.shopwarelist_gridview);
		// Every request whose path matches here fails with an IOException for as long as the block
		// below runs.
		Ui.whileAnswering(LocalServer.PATHS, "/app_v1.3.0/", r -> {
			throw new IOException("down");
		}, () -> {
			// Dragging from y = 300 up to y = 50 pulls the footer and asks for the next page.
			Ui.drag(pull, 100, 300, 100, 50);
			assertTrue(Ui.waitFor(() -> "网络好像不给力哦,请稍候再试".equals(ShadowToast.getTextOfLatestToast())));
			// After the failure the footer is hidden again instead of staying on screen.
			assertEquals(View.GONE, pull.getFooterView().getVisibility());
		});
	}
}
