/*
 * Tests the search flow. The search screen passes its text to the goods list in the "searchText"
 * extra, and the list shows the matching goods in its grid. Before each test the store is set up
 * through SinoStore.init and the goods list's static cat_id is set to "0". The first test also
 * checks that a term searched once is offered again in a new search screen's history, and that
 * tapping it searches again.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.utils.SharedPreferenceUtil;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class SearchListActivityTest {

	@Before
	public void start() {
		SinoStore.init(RuntimeEnvironment.getApplication(), "", "", "", "", "0");
		// cat_id is static, so it keeps its value from one test to the next. Setting it here stops
		// a category left by another test from narrowing what the list shows.
		GoodsListActivity.cat_id = "0";
	}

	/**
	 * GoodsListActivityTest.shows reads the shown goods from this grid.
	 */
	private static GridView grid(GoodsListActivity list) {
		return (GridView) list.findViewById(R.id.mGridView);
	}

	@Test
	public void aSearchTermListsTheMatchingGoodsAndIsKeptInTheHistory() {
		SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("茶");
		search.findViewById(R.id.btn_search).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals("茶", intent.getStringExtra("searchText"));
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		assertTrue(GoodsListActivityTest.shows(grid(list), "[普洱茶饼 357g, 玫瑰花茶]"));

		// A second search screen is built instead of reusing the first. Its history can only come
		// from what the first search stored.
		search = Robolectric.buildActivity(SearchListActivity.class).setup().get();
		ListView history = (ListView) search.findViewById(R.id.lv_search_history);
		assertEquals("茶", history.getAdapter().getItem(0));
		// Tapping history row 0 must start the goods list with that same term.
		history.performItemClick(null, 0, 0);
		assertEquals("茶", shadowOf(search).getNextStartedActivity().getStringExtra("searchText"));
	}

	@Test
	public void aHistoryPickOrANewSearchTextInTheListSearchesThatText() {
		// Seeds the stored history with two terms. The goods list's pop-up search list offers
		// them, and its row 0 is expected to search for coffee.
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "searchHistory", "咖啡,茶");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("searchText", "茶");
		ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class, intent).setup();
		GoodsListActivity list = controller.get();
		assertTrue(GoodsListActivityTest.shows(grid(list), "[普洱茶饼 357g, 玫瑰花茶]"));

		((ListView) list.findViewById(R.id.lvPopSearch)).performItemClick(null, 0, 0);
		assertTrue(GoodsListActivityTest.shows(grid(list), "[云南小粒咖啡]"));

		// newIntent gives the running list a fresh intent, as when the screen is opened again on
		// top. The same grid must then switch to the new term's goods.
		controller.newIntent(new Intent().putExtra("searchText", "核桃"));
		assertTrue(GoodsListActivityTest.shows(grid(list), "[云南核桃]"));
	}
}
