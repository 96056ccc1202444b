/*
 * Checks the video page: playback of the chosen video, its intro, the recommended videos and their
 * paging, collecting, sharing for chili coins, and recommended videos restored into a new page.
 * open builds the page with the extras the home page sends, then waits for the video URI and the
 * intro view. Every controller it makes goes into OPENED, which close destroys after each test.
 * Before every test the state is reset, with user 1 and user centre id 1001; the kept collection
 * record carries the centre id.
 */
package com.telvovex.pridenix.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.fragment.VideoRecFragment;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class NewVideoPlayingActivityTest {
    /** The pages opened: their windows go after the test, so that pictures still coming in lay out nothing later. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void loggedIn() {
        State.reset();
        Constants.userId = "1";
        Constants.userCenterId = "1001";
    }

    @After
    public void close() {
        // Clearing the static list after destroying its pages keeps them from being destroyed
        // again by a later test.
        for (ActivityController<?> page : OPENED) page.destroy();
        OPENED.clear();
    }

    /** The video page of VIDEO as the home page opens it, once its detail is in. */
    static NewVideoPlayingActivity open(String video, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVideoPlayingActivity.class)
                .putExtra("videoId", video).putExtra("imgurl", "/images/video/" + video + ".jpg").putExtra("name", name);
        ActivityController<NewVideoPlayingActivity> controller = Robolectric.buildActivity(NewVideoPlayingActivity.class, intent);
        // The controller is recorded before setup, so the page is still destroyed after the test
        // even if setup or a wait fails.
        OPENED.add(controller);
        NewVideoPlayingActivity page = controller.setup().get();
        VideoView player = page.findViewById(R.id.video_view);
        // The expected video URI is built from the same id the intent carries.
        assertTrue(Ui.waitFor(() -> ("http://portal.example/videos/" + video + ".mp4").equals(shadowOf(player).getVideoURIString())));
        assertTrue(Ui.waitFor(() -> page.findViewById(R.id.txt_intro) != null));
        return page;
    }

    @Test
    public void theVideoPagePlaysTheVideoShowsItsIntroAndRecommendedVideosAndOneOpensInItsPlace() {
        NewVideoPlayingActivity page = open("1", "云南十八怪");
        assertTrue(page.findViewById(R.id.video_view).isShown());
        List<String> intro = Ui.texts(page.findViewById(R.id.video_tab_body));
        // The intro must hold the name, the value 10, the category and the description. The list
        // itself is the failure message, so a mismatch shows what was there.
        assertTrue(intro.toString(), intro.containsAll(List.of("云南十八怪", "10", "种子视频", "讲述云南十八怪的来历。")));

        page.findViewById(R.id.video_tab_rec).performClick();
        assertTrue(Ui.waitFor(() -> page.findViewById(R.id.video_rec_list) != null));
        GridView rec = page.findViewById(R.id.video_rec_list);
        // Six recommendations come first, and the video being played is not among them.
        assertTrue(Ui.waitFor(() -> rec.getAdapter() != null && rec.getAdapter().getCount() == 6));
        assertTrue(Ui.texts(rec).contains("过桥米线的故事"));
        assertTrue(!Ui.texts(rec).contains("云南十八怪"));
        // pulled up: the seventh, then the server's "no more", which ends the paging
        for (int shown : new int[] {7, 7}) {
            // The grid is scrolled to its last row and must be unable to scroll further before the
            // pull-up is made.
            rec.setSelection(rec.getAdapter().getCount() - 1);
            assertTrue(Ui.waitFor(() -> !rec.canScrollVertically(1)));
            VideoHomeActivityTest.pullUp(page.findViewById(R.id.ab_refresh));
            assertTrue(Ui.waitFor(() -> rec.getAdapter().getCount() == shown));
        }
        assertTrue(Ui.waitFor(() -> "没有更多视频了".equals(ShadowToast.getTextOfLatestToast())));

        // Picking a recommendation finishes this page and starts a new one with that video's id
        // and name, rather than swapping the player in place.
        rec.performItemClick(null, 0, 0);
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewVideoPlayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("videoId"));
        assertEquals("过桥米线的故事", next.getStringExtra("name"));
    }

    @Test
    public void collectingAVideoKeepsItInTheUsersCollectionAndThePageShowsItCollected() {
        NewVideoPlayingActivity page = open("3", "洱海的四季");
        TextView collect = page.findViewById(R.id.video_collect);
        assertEquals("收藏", collect.getText().toString());

        collect.performClick();
        assertTrue(Ui.waitFor(() -> "已收藏".equals(collect.getText().toString())));
        // The local server keeps the collection under "video_collections" with the user centre id
        // 1001 and the video id 3.
        List<?> kept = State.kept("video_collections", ArrayList::new);
        assertEquals(1, kept.size());
        assertEquals("1001", ((Map<?, ?>) kept.get(0)).get("userId"));
        assertEquals("3", ((Map<?, ?>) kept.get(0)).get("id"));

        // the page opened again knows it from the server
        TextView again = open("3", "洱海的四季").findViewById(R.id.video_collect);
        assertEquals("已收藏", again.getText().toString());
    }

    @Test
    public void sharingAVideoGivesItsChiliCoinsOnceOnly() throws Exception {
        // The first share of a video earns 10 coins, 500 + 10 = 510. A second share of the same
        // video toasts plain success and leaves the points at 510.
        NewVideoPlayingActivity page = open("2", "过桥米线的故事");
        page.findViewById(R.id.video_share).performClick();
        assertTrue(Ui.waitFor(() -> "分享成功，获得10辣椒币".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("510", RemoteImpl.getInstance().getUserInfo().getJifen());

        page.findViewById(R.id.video_share).performClick();
        assertTrue(Ui.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("510", RemoteImpl.getInstance().getUserInfo().getJifen());
    }

    @Test
    public void theRecommendedVideosTheSystemRestoresIntoANewPageActOnThatPage() {
        NewVideoPlayingActivity old = open("1", "云南十八怪");
        old.findViewById(R.id.video_tab_rec).performClick();
        // as after a rotation: the system makes the fragment anew in the page that replaces the old one
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        OPENED.add(controller);
        FragmentActivity page = controller.setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoRecFragment()).commitNow();
        GridView rec = page.findViewById(R.id.video_rec_list);
        assertTrue(Ui.waitFor(() -> rec.getAdapter() != null && rec.getAdapter().getCount() == 6));
        // The click must finish the page the fragment now lives in, while the old video page stays
        // open.
        rec.performItemClick(null, 0, 0);
        assertTrue(page.isFinishing());
        assertFalse(old.isFinishing());
    }
}
