package com.telvovex.pridenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dradatro.activitymodule.activity.EventDetailActivity;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.fragment.FirstFragment;
import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.activity.video.NewVideoPlayingActivity;
import com.telvovex.pridenix.activity.video.VideoHomeActivity;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.widget.MyGallery;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<HomeActivity> app;
    private HomeActivity home;

    @Before
    public void loggedIn() {
        State.reset();
        Constants.userId = "1";
        Constants.userCenterId = "1001";
        Constants.userName = "小云";
    }

    @After
    public void close() {
        // the window goes, so that pictures still coming in lay out nothing in the next test
        if (app != null) app.destroy();
    }

    /** The app started, its home tab filled from the server. */
    private void start() {
        app = Robolectric.buildActivity(HomeActivity.class).setup();
        home = app.get();
        assertTrue(Ui.waitFor(() -> home.findViewById(R.id.home_layout_videos) != null
                && home.findViewById(R.id.home_layout_videos).isShown()));
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static void opens(Intent intent, String screen, String... extras) {
        assertEquals(screen, intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
    }

    private Fragment shownTab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    @Test
    public void theHomeTabShowsAutoScrollingBannersThePaddedAdGridGoodsTwoActivitiesAndTwoVideos() {
        start();
        MyGallery banner = home.findViewById(R.id.home_vp_banner);
        assertEquals(4, ((LinearLayout) home.findViewById(R.id.ll_dotnavigation)).getChildCount());
        int shown = banner.getSelectedItemPosition();
        assertEquals(0, shown % 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown + 1, banner.getSelectedItemPosition());

        List<String> texts = Ui.texts(home.findViewById(R.id.home_layout_ad));
        assertEquals(List.of("辣椒商城", "好货天天有", "摇一摇", "摇出好礼", "敬请期待", "敬请期待"), texts);
        texts = Ui.texts(home.findViewById(R.id.home_layout_goods));
        assertTrue(texts.toString(), texts.containsAll(List.of("云南核桃", "39.90元", "云南小粒咖啡", "800积分", "充电宝 10000mAh")));
        assertTrue(home.findViewById(R.id.activies1).isShown() && home.findViewById(R.id.activies2).isShown());
        texts = Ui.texts(home.findViewById(R.id.home_layout_videos));
        assertTrue(texts.toString(), texts.containsAll(List.of("云南十八怪", "04:12", "滇味风俗一集看懂", "过桥米线的故事", "03:25")));
    }

    @Test
    public void aBannerOrAnAdOpensItsTargetAndAComingSoonCellOpensNothing() {
        start();
        MyGallery banner = home.findViewById(R.id.home_vp_banner);
        int first = banner.getSelectedItemPosition();
        banner.performItemClick(null, first, 0);
        opens(next(), GoodsDetailActivity.class.getName(), "goodsId", "301");
        banner.performItemClick(null, first + 1, 0);
        opens(next(), NewVideoPlayingActivity.class.getName(), "videoId", "3", "name", "洱海的四季");
        banner.performItemClick(null, first + 2, 0);
        opens(next(), "com.pridenix.sinostore.activity.SecondKillActivity", "id", "70");
        banner.performItemClick(null, first + 7, 0);
        opens(next(), "com.telvovex.pridenix.activity.ActionActivity", "url", "http://portal.example/notice/1");

        GridView ads = home.findViewById(R.id.home_gv_tinybanner);
        ads.performItemClick(null, 0, 0);
        opens(next(), "com.pridenix.sinostore.activity.FirstActivity");
        ads.performItemClick(null, 3, 3);
        assertNull(next());
    }

    @Test
    public void aGoodsItemOpensItsDetailAndTheMoreLinksSwitchToTheStoreAndEventsTabs() {
        start();
        ViewGroup row = (ViewGroup) ((ViewGroup) home.findViewById(R.id.goods_list)).getChildAt(0);
        row.getChildAt(1).performClick();
        opens(next(), GoodsDetailActivity.class.getName(), "goodsId", "303");

        home.findViewById(R.id.more_goods).performClick();
        assertTrue(Ui.waitFor(() -> shownTab() instanceof FirstFragment));
        home.findViewById(R.id.more_activies).performClick();
        assertTrue(Ui.waitFor(() -> shownTab() instanceof EventListFragment));
    }

    @Test
    public void anActivityTileOpensTheEventPageOnlyAfterLogin() {
        start();
        Constants.userId = "";
        home.findViewById(R.id.activies1).performClick();
        opens(next(), LoginActivity.class.getName());

        Constants.userId = "1";
        home.findViewById(R.id.activies2).performClick();
        opens(next(), EventDetailActivity.class.getName(), "Activity_Id", "2", "Title", "我最喜爱的节目投票",
                "Url", "http://activity.example/index.php/activity/detail?activityId=2&product_id=XN01_YNTV_YC&user_id=1&user_name=小云",
                "PicUrl", "/active_img/2.png", "Type", "3");
    }

    @Test
    public void moreVideosOpensTheVideoHomeAndAVideoOpensTheVideoPageOnlyAfterLogin() {
        start();
        home.findViewById(R.id.more_videos).performClick();
        opens(next(), VideoHomeActivity.class.getName());

        Constants.userId = "";
        home.findViewById(R.id.video1).performClick();
        opens(next(), LoginActivity.class.getName());
        Constants.userId = "1";
        home.findViewById(R.id.video1).performClick();
        opens(next(), NewVideoPlayingActivity.class.getName(), "videoId", "1", "name", "云南十八怪", "imgurl", "/images/video/1.jpg");
    }

    @Test
    public void aReloadWithNoBannersLeavesNoDotsOfTheEarlierOnes() {
        start();
        LinearLayout dots = home.findViewById(R.id.ll_dotnavigation);
        assertEquals(4, dots.getChildCount());
        Map<?, ?> data = State.kept("object:home", HashMap::new);
        ((List<?>) data.get("banner")).clear();

        home.changeFragment(1);
        home.changeFragment(0);
        assertTrue(Ui.waitFor(() -> dots.getChildCount() == 0));
    }
}
