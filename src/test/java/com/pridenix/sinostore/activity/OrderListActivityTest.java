/*
 * Checks the order list against 22 orders on the local server: paging, the per-status counters,
 * row contents, opening a detail, the status tabs, and the empty view with its way back to the
 * mall.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import org.junit.Test;

public class OrderListActivityTest extends StoreOrders {

	@Test
	public void theListPagesFiltersByStatusAndShowsWhenThereIsNone() {
		// Twenty-one unpaid orders are one more than a page, so a second page is needed.
		for (int i = 1; i <= 21; i++) putOrder("L" + i, "1", "9.90", "0", 1);
		putOrder("L22", "3", "9.90", "0", 2);
		OrderListActivity screen = start(OrderListActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.lvOrder);
		// The first page shows 20 orders, and the adapter counts two more entries.
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 20 + 2));
		assertEquals("21", ((TextView) screen.findViewById(R.id.tv_status1)).getText().toString());
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_status3)).getText().toString());
		// A status with no orders hides its counter.
		assertEquals(View.GONE, screen.findViewById(R.id.tv_status2).getVisibility());
		// Row 1 is L22, the only order with status "3" and two goods.
		assertEquals("[滇味特产馆, 待收货, 共2件商品]", Ui.texts(list.getAdapter().getView(1, null, list)).toString());

		screen.onLoadMore();
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 22 + 2));
		// Position 22 is the last order, L1, loaded by the second page.
		list.performItemClick(null, 22, 22);
		assertEquals("L1", next(screen).getStringExtra("order_num"));

		// Each status tab reloads the list with only that status.
		screen.findViewById(R.id.rb_status3).performClick();
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 1 + 2));
		list.performItemClick(null, 1, 1);
		Intent detail = next(screen);
		assertEquals("L22 滇味特产馆", detail.getStringExtra("order_num") + " " + detail.getStringExtra("store_name"));

		screen.findViewById(R.id.rb_status2).performClick();
		// No orders left means only the two extra entries, and the empty view shows.
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noOrder).getVisibility());
		screen.findViewById(R.id.btnGoToMall).performClick();
		assertEquals("com.pridenix.sinostore.activity.FirstActivity", next(screen).getComponent().getClassName());
	}
}
