/*
 * Checks the collection screen against collections placed straight into the local server's list:
 * the rows show names and prices, a row opens its goods, a long press with confirmation removes
 * one on the server, and an answer that is not JSON ends in a parse error toast.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.List;

import localserver.BackEnd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCollectionActivityTest extends StoreOrders {

	@SuppressWarnings("unchecked")
	@Test
	public void myCollectionListsTheCollectedGoodsAndRemovesOneOnALongPress() throws Exception {
		// The server's collection list is reached by reflection and filled directly, so the
		// screen's first request returns these entries.
		List<Object> collections = (List<Object>) Class.forName("localserver.GoodsDetail").getMethod("collectionList").invoke(null);
		for (String goods : new String[] {"301", "305"}) {
			// Each entry ties goods 301 or 305 to user "1001".
			collections.add(localserver.Json.class.getMethod("of", Object[].class).invoke(null,
					(Object) new Object[] {"id", "c" + goods, "user_id", "1001", "obj_id", goods}));
		}
		MyCollectionActivity screen = start(MyCollectionActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.lvMyCollections);
		// The adapter counts two entries besides the collections, so two collections give 2 + 2.
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 2 + 2));
		assertEquals("[云南小粒咖啡, 800积分]", Ui.texts(list.getAdapter().getView(1, null, list)).toString());
		assertEquals("[云南核桃, ￥39.90]", Ui.texts(list.getAdapter().getView(2, null, list)).toString());

		// Position 2 holds goods 301, which the detail intent receives as "goodsId".
		list.performItemClick(null, 2, 2);
		assertEquals("301", next(screen).getStringExtra("goodsId"));

		// The long press on position 1 targets goods 305, and confirm() agrees to its removal.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		confirm();
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 1 + 2));
		assertEquals("[云南核桃, ￥39.90]", Ui.texts(list.getAdapter().getView(1, null, list)).toString());
		// The removal reaches the server, whose list keeps one entry.
		assertEquals(1, collections.size());
	}

	@Test
	public void aListAnswerThatIsNoJsonSaysSo() {
		// Store call "506" answers with HTML for this block only, so the list response fails to
		// parse.
		Ui.whileAnswering(BackEnd.STORE.calls, "506", r -> "<html>502 Bad Gateway</html>", () -> {
			start(MyCollectionActivity.class, new Intent());
			assertTrue(Ui.waitFor(() -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast())));
		});
	}
}
