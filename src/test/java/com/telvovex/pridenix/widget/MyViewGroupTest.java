/*
 * Checks that MyViewGroup places its children from its own top-left corner, with a 10 dp margin
 * and four tags to a row. The group sits in a parent with top padding.
 */
package com.telvovex.pridenix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvovex.pridenix.util.PxAndDip;
import com.yuncai.pridenix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyViewGroupTest {
    @Test
    public void tagsAreLaidOutFromTheGroupsOwnCornerFourToARowWhereverTheGroupStands() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // The 60 px top padding moves the group down. The child positions below are still relative
        // to the group, so they must not include this offset.
        parent.setPadding(0, 60, 0, 0);
        MyViewGroup tags = new MyViewGroup(activity);
        for (int i = 0; i < 5; i++) {
            TextView tag = new TextView(activity);
            tag.setText("标签" + i);
            tags.addView(tag);
        }
        parent.addView(tags, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(parent);
        // Runs the pending measure and layout passes before the positions are read.
        shadowOf(Looper.getMainLooper()).idle();

        int margin = PxAndDip.dip2px(activity, 10);
        View first = tags.getChildAt(0);
        View fifth = tags.getChildAt(4);
        assertEquals(margin, first.getLeft());
        assertEquals(margin, first.getTop());
        assertEquals(margin, fifth.getLeft());
        // The fifth tag, index 4, wraps to a new row: it returns to the left margin and starts
        // below the first row.
        assertTrue(fifth.getTop() > first.getBottom());
    }
}
