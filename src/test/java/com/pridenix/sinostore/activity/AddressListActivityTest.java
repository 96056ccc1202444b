/*
 * Tests the store's address screens as a StoreUser, against the local server's Cart data. show
 * builds the address list once and later pauses and resumes the same controller so the list is
 * asked for again; it then waits for the wanted row count. addresses renders Cart.addresses() as
 * "id name area+address default" strings, so one assert checks what the server stored. opened
 * checks which screen the last action started, then builds it. The tests cover adding, editing,
 * long-press default and delete, a shop's pick-up addresses, and an answer that is not JSON.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.BackEnd;
import localserver.Cart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AddressListActivityTest extends StoreUser {
	private ActivityController<AddressListActivity> controller;
	private ListView list;

	/** Opens the address list from "my mall" (manage mode), or shows it again, and waits for COUNT addresses. */
	private void show(int count) {
		// The first call builds and sets up the screen. Later calls pause and resume that same
		// screen, and the tests rely on the resume reloading the list; show(2) after an add
		// depends on it.
		if (controller == null) {
			controller = Robolectric.buildActivity(AddressListActivity.class).setup();
		} else {
			controller.pause().resume();
		}
		list = controller.get().findViewById(R.id.listView1);
		// The list's adapter is a HeaderViewListAdapter, so the wrapped adapter's count leaves the
		// header and footer rows out.
		assertTrue(Ui.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count));
		// Gives the rows time to lay out, so that getChildAt finds them.
		Ui.settle(50);
	}

	private List<String> addresses() {
		List<String> out = new ArrayList<>();
		for (Map<String, Object> a : Cart.addresses()) {
			// Area and address are joined with no space, as the rows show them. For example: "2 小彩
			// 云南省大理市人民路9号 0".
			out.add(a.get("id") + " " + a.get("connect_name") + " " + a.get("area") + a.get("address") + " " + a.get("is_default"));
		}
		return out;
	}

	private Activity opened(Class<? extends Activity> screen) {
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		// Fails with both class names when a different screen was started, before anything is
		// built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void fill(Activity form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	@Test
	public void anAddressAddedOnTheFormIsSavedAndListed() {
		show(1);
		assertEquals(View.GONE, controller.get().findViewById(R.id.noaddress).getVisibility());
		// The right title button opens the add form, a SelAddressActivity.
		controller.get().findViewById(R.id.shop_title_but_right).performClick();
		Activity form = opened(SelAddressActivity.class);
		fill(form, R.id.et_area, "云南省大理市");
		fill(form, R.id.et_address, "人民路9号");
		fill(form, R.id.et_name, "小彩");
		fill(form, R.id.et_phone, "13900000002");
		form.findViewById(R.id.btn_save).performClick();
		assertTrue(Ui.waitFor(form::isFinishing));
		// The starting address, id 1, stays the default with "1". The new one gets id 2 and "0".
		assertEquals("[1 小云 云南省昆明市五华区青年路100号 1, 2 小彩 云南省大理市人民路9号 0]", addresses().toString());

		show(2);
		// Child 0 is the list header, so child 2 is the second address row.
		assertEquals("[小彩, 13900000002, 收货地址:云南省大理市人民路9号]", Ui.texts(list.getChildAt(2)).toString());
	}

	@Test
	public void anAddressTappedInTheListIsEditedAndSaved() {
		show(1);
		// Position 1 is the first address, because the header takes position 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity form = opened(AddAddressActivity.class);
		assertEquals("小云", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
		fill(form, R.id.et_address, "青年路200号");
		form.findViewById(R.id.btn_save).performClick();
		assertTrue(Ui.waitFor(form::isFinishing));
		assertEquals("[1 小云 云南省昆明市五华区青年路200号 1]", addresses().toString());
	}

	@Test
	public void aLongPressSetsTheDefaultOrDeletesTheAddress() {
		// Copies the first stored address so the copy has the same fields, then gives it id 2 and
		// makes it not the default.
		Map<String, Object> second = new HashMap<>(Cart.addresses().get(0));
		second.put("id", "2");
		second.put("is_default", "0");
		Cart.addresses().add(second);
		show(2);
		// Position 2 is the second address. Confirming the dialog makes it the default, and the
		// next assert shows the first address loses the flag.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(Ui.waitFor(() -> "1".equals(Cart.addresses().get(1).get("is_default"))));
		assertEquals("0", Cart.addresses().get(0).get("is_default"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// Cancel on the dialog this long press shows is followed by a second dialog, and its
		// confirm deletes the first address, leaving only id 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(Ui.waitFor(() -> Cart.addresses().size() == 1));
		assertEquals("2", Cart.addresses().get(0).get("id"));
	}

	@Test
	public void theShopsPickUpAddressesAreListed() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessAddressActivity.class);
		// The shop screen reads the parent, shop and goods ids from these extras.
		intent.putExtra("pId", "0");
		intent.putExtra("shopId", "3");
		intent.putExtra("goodsId", "312");
		Activity shop = Robolectric.buildActivity(BusinessAddressActivity.class, intent).setup().get();
		ListView rows = shop.findViewById(R.id.lv_business_address);
		// Shop 3 has two pick-up stores; each row shows name, phone and address.
		assertTrue(Ui.waitFor(() -> rows.getChildCount() == 2));
		assertEquals("[北京路门店, 0871-63000004, 云南省昆明市盘龙区北京路99号]", Ui.texts(rows.getChildAt(0)).toString());
		assertEquals("[南屏街门店, 0871-63000005, 云南省昆明市五华区南屏街20号]", Ui.texts(rows.getChildAt(1)).toString());
	}

	@Test
	public void aPickUpAnswerThatIsNoJsonLeavesTheListsEmpty() {
		// While the block runs, call "500" answers with an HTML page instead of JSON. Both pick-up
		// screens are opened inside it and neither may show a row.
		Ui.whileAnswering(BackEnd.STORE.calls, "500", r -> "<html>502 Bad Gateway</html>", () -> {
			Intent intent = new Intent().putExtra("pId", "0").putExtra("shopId", "3").putExtra("goodsId", "312");
			ListView shops = Robolectric.buildActivity(BusinessAddressActivity.class, intent).setup().get().findViewById(R.id.lv_business_address);
			ListView pickUps = Robolectric.buildActivity(ZiquAddressActivity.class, intent).setup().get().findViewById(R.id.lv_ziqu_address_list);
			// With no rows expected there is nothing to wait for, so it settles a fixed time
			// before counting.
			Ui.settle(200);
			assertEquals(0, shops.getChildCount() + pickUps.getChildCount());
		});
	}
}
