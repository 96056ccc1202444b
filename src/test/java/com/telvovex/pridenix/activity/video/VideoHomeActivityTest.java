/*
 * Robolectric test of the video home screen. It resets the local server state, sets a logged-in
 * user and waits for the grid's first page of six videos. It then scrolls to the end and drags the
 * refresh view up by hand, which brings the count to eight. Last, it clicks the eighth video and
 * checks the intent that opens the playing screen. The pullUp helper replays a whole touch
 * gesture, so the view sees a finger drag.
 */
package com.telvovex.pridenix.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class VideoHomeActivityTest {
    /** Pulls VIEW up by 300 px, as a finger does. */
    static void pullUp(View view) {
        // One timestamp serves as both down time and event time for every event, so the view reads
        // the four events as one gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y value at fixed x 100: down at 400, then moves to 250 and
        // 100, then up at 100, so the drag covers 300 px upward.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    @Test
    public void theVideoHomeListsTheVideosPageByPageAndAVideoOpensTheVideoPage() {
        // Server data and the static user fields are global, so they are set before the activity
        // starts and makes its first request.
        State.reset();
        Constants.userId = "1";
        Constants.userCenterId = "1001";
        ActivityController<VideoHomeActivity> screen = Robolectric.buildActivity(VideoHomeActivity.class).setup();
        VideoHomeActivity home = screen.get();
        GridView list = home.findViewById(R.id.video_rec_list);
        // The first page holds six videos; the wait lets the asynchronous load land before
        // anything is read.
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 6));
        assertTrue(Ui.texts(home.getWindow().getDecorView()).contains("云南十八怪"));

        // Selecting row 5, the last of six, scrolls the grid to its bottom, so the following wait
        // can see that no further downward scroll is possible.
        list.setSelection(5);
        assertTrue(Ui.waitFor(() -> !list.canScrollVertically(1)));
        // The pull only asks for more once the grid is at its end, which is why the previous wait
        // comes first.
        pullUp(home.findViewById(R.id.ab_refresh));
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 8));

        // Position 7 is zero-based, so this is the eighth video, the second one on page two.
        list.performItemClick(null, 7, 7);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(NewVideoPlayingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("8", page.getStringExtra(NewVideoPlayingActivity.VIDEOID));
        assertEquals("元阳梯田", page.getStringExtra("name"));
        assertEquals("/images/video/8.jpg", page.getStringExtra("imgurl"));
        // its window goes, so that pictures still coming in lay out nothing in the next test
        screen.destroy();
    }
}
