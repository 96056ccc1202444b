/*
 * Tests the three-level category screen: the left list holds level one, and each right-hand row
 * holds a level-two name with a grid of its level-three items. secondLevel renders every
 * right-hand row and grid cell through the adapters, so it reads all of them even when they are
 * not laid out. The first test walks from a level-one entry to a level-three item and into
 * GoodsListActivity and its filter. The second checks that a search trims its term, passes it on
 * and closes the screen.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.bean.Category;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CategoryActivityTest {
	private CategoryActivity activity;

	@Before
	public void start() {
		// SinoStore is set up before each screen is built, with empty strings and "0" as its
		// arguments.
		SinoStore.init(RuntimeEnvironment.getApplication(), "", "", "", "", "0");
		activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	/** The second level and its third level, as the right-hand list shows them. */
	private String secondLevel() {
		StringBuilder out = new StringBuilder();
		ListView second = list(R.id.listView2);
		for (int i = 0; i < second.getAdapter().getCount(); i++) {
			// Asking the adapter for a fresh view with no convertView gives every row, not only
			// those laid out on screen.
			View row = second.getAdapter().getView(i, null, second);
			GridView third = (GridView) row.findViewById(R.id.gridView);
			out.append(Ui.texts(row.findViewById(R.id.categary_text)));
			for (int j = 0; j < third.getAdapter().getCount(); j++) out.append(Ui.texts(third.getAdapter().getView(j, null, third)));
		}
		return out.toString();
	}

	@Test
	public void firstLevelThenSecondLevelThenAThirdLevelOpensItsGoodsList() {
		// There are four level-one entries. Before any click, the right list shows the first
		// entry's children.
		assertTrue(Ui.waitFor(() -> list(R.id.listView1).getCount() == 4));
		assertEquals("[休闲零食][坚果][糕点糖果][茶叶饮品][茶叶][咖啡]", secondLevel());

		// Picks the third level-one entry. Its second level arrives asynchronously, so the test
		// waits for the first new name before comparing.
		list(R.id.listView1).performItemClick(null, 2, 2);
		assertTrue(Ui.waitFor(() -> secondLevel().startsWith("[手机配件")));
		assertEquals("[手机配件][充电宝][耳机][生活电器][电水壶]", secondLevel());

		View row = list(R.id.listView2).getAdapter().getView(0, null, list(R.id.listView2));
		GridView third = (GridView) row.findViewById(R.id.gridView);
		// Taps the image of the second level-three item, index 1. The goods list then gets
		// typePosition 1 and the whole level-three list in "data", so data.get(1) is that same
		// item.
		third.getAdapter().getView(1, null, third).findViewById(R.id.category_img).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(1, goods.getIntExtra("typePosition", -1));
		List<Category> data = goods.getParcelableArrayListExtra("data");
		assertEquals("耳机", data.get(1).getName());

		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, goods).setup().get();
		assertTrue(GoodsListActivityTest.shows((GridView) list.findViewById(R.id.mGridView), "[蓝牙耳机]"));
		((CheckBox) list.findViewById(R.id.shop_screen)).setChecked(true);
		// Checking the filter box opens a popup, and its filter text names the chosen level-three
		// item.
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("耳机", ((TextView) filter.findViewById(R.id.tvFilterText)).getText().toString());
	}

	@Test
	public void aSearchFromTheCategoriesOpensTheGoodsListWithTheTerm() {
		EditText search = (EditText) activity.findViewById(R.id.et_search_goods);
		search.setText(" 普洱 ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The spaces around " 普洱 " are trimmed before the term is passed on.
		assertEquals("普洱", shadowOf(activity).getNextStartedActivity().getStringExtra("searchText"));
		assertTrue(activity.isFinishing());
	}
}
