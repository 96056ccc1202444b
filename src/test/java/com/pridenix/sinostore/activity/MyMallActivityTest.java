/*
 * Clicks each entry of the my-mall screen and checks which activity every click starts.
 */
package com.pridenix.sinostore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pridenix.sinostore.R;
import com.yuncai.pridenix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyMallActivityTest {

	@Test
	public void eachEntryOfMyMallOpensItsScreen() {
		MyMallActivity activity = Robolectric.buildActivity(MyMallActivity.class).setup().get();
		// rows and screens are parallel arrays: the row at index i must start the screen at index
		// i.
		int[] rows = {R.id.myOrder, R.id.manageAddress, R.id.ll_collection, R.id.feedback, R.id.common_problem};
		Class<?>[] screens = {OrderListActivity.class, AddressListActivity.class, MyCollectionActivity.class,
				FeedbackActivity.class, CommonProblemActivity.class};
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
