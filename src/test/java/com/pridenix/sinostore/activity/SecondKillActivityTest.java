/*
 * Checks the flash-sale screen. Opened with "id" 70 and "activityId" 701, it loads two goods rows.
 * The first row shows the sale price, the original price and a running status. The second row's
 * status text ends in 开始. A tap on a row starts the goods detail with that row's goods id and
 * activity id.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SecondKillActivityTest {

	@Test
	public void theFlashSaleListsItsGoodsOnNowAndToComeAndARowOpensItsSaleDetail() {
		SinoStore.init(RuntimeEnvironment.getApplication(), "", "", "", "", "0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondKillActivity.class)
				.putExtra("id", "70").putExtra("activityId", "701");
		SecondKillActivity activity = Robolectric.buildActivity(SecondKillActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_second_kill);
		// The rows arrive asynchronously, so this polls until both are in the list.
		assertTrue(Ui.waitFor(() -> list.getCount() == 2));
		String onNow = Ui.texts(list.getAdapter().getView(0, null, list)).toString();
		assertTrue(onNow, onNow.startsWith("[鲜花饼礼盒, 秒杀价￥29.90  原价￥58.00, 抢购中，"));
		assertTrue(Ui.texts(list.getAdapter().getView(1, null, list)).get(2).endsWith("开始"));

		// The second row leads to goods 311 under activity 702. The detail therefore gets the
		// row's own activity id, not the 701 the screen was opened with.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("311", detail.getStringExtra("goodsId"));
		assertEquals("702", detail.getStringExtra("activityId"));
	}
}
