/*
 * Exercises the scratch card lobby and the card screen against the local server, which is reset
 * before each test, with user 1 logged in. open waits for the lobby grid's five cards, and tapCard
 * clicks one and returns the activity it starts, so open must run first. useFreePlays spends the
 * free draws directly through the remote API, so the lobby then asks for points. The tests cover a
 * free card scratched to reveal a rigged prize, a play bought for 10 points, and a refused
 * purchase with only 5 points.
 */
package com.telvovex.pridenix.activity.lucky.ggl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.onlyPrize;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.prizes;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.user;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvovex.pridenix.activity.lucky.yyy.LeXiaoYaoGetNumDialog;
import com.telvovex.pridenix.beans.H_ScratchItemVo;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class H_ScratchSelectionActivityTest {
    private H_ScratchSelectionActivity lobby;
    private GridView grid;

    @Before
    public void logIn() {
        State.reset();
        Constants.userId = "1";
    }

    private void open() {
        lobby = Robolectric.buildActivity(H_ScratchSelectionActivity.class).setup().get();
        // The grid is looked up inside the check because it can be absent until the lobby's
        // content arrives.
        assertTrue(Ui.waitFor(() -> lobby.findViewById(R.id.scratch_off_gridView) != null
                && ((GridView) lobby.findViewById(R.id.scratch_off_gridView)).getCount() == 5));
        grid = (GridView) lobby.findViewById(R.id.scratch_off_gridView);
    }

    private static void useFreePlays() throws Exception {
        // Three draws answered with code 0 use up the free plays; after that a draw needs a bought
        // play, as code 4 in the purchase test shows.
        for (int i = 0; i < 3; i++) {
            assertEquals("0", RemoteImpl.getInstance().getScratchPrize("1", "1").getCode());
        }
    }

    private Intent tapCard(int position) {
        // The clicked child is passed as the view so the grid's listener gets a real row.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(lobby).getNextStartedActivity();
    }

    @Test
    public void aFreeCardOpensAndScratchingItShowsWhatItWon() throws Exception {
        onlyPrize("scratch", "10元话费");
        open();
        // The seeded user starts with 500 points.
        assertEquals("积分：500", ((TextView) lobby.findViewById(R.id.m_jifen)).getText().toString());

        // With free plays left, card 3 opens the card screen directly with duihuan "0"; a bought
        // play gives "1".
        Intent card = tapCard(3);
        assertEquals(H_ScratchOffActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("0", card.getStringExtra("duihuan"));
        assertEquals("欢乐刮刮卡", ((H_ScratchItemVo) card.getSerializableExtra("scratch")).getPrize_name());
        H_ScratchOffActivity scratch = Robolectric.buildActivity(H_ScratchOffActivity.class, card).setup().get();
        TextView prize = (TextView) scratch.findViewById(R.id.scratch_prize);
        assertTrue(Ui.waitFor(() -> prize.length() > 0));
        View cover = scratch.findViewById(R.id.scratch_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());

        // A down followed by a move across the cover is enough scratching to hide the cover and
        // show the prize. The win is stored as the newest row of the prizes table, owned by user
        // 1.
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 20, 0));
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals("恭喜您获得10元话费", prize.getText().toString());
        List<Map<String, Object>> prizes = prizes();
        Map<String, Object> won = prizes.get(prizes.size() - 1);
        assertEquals("10元话费", won.get("name"));
        assertEquals("1", won.get("userId"));
    }

    @Test
    public void withTheFreePlaysUsedUpAPlayIsBoughtWithPoints() throws Exception {
        useFreePlays();
        open();
        tapCard(2);
        // With no free play left, the tap opens the points dialog instead of a card, showing a
        // cost of 10 points.
        LeXiaoYaoGetNumDialog ask = (LeXiaoYaoGetNumDialog) ShadowDialog.getLatestDialog();
        assertEquals("消费10个积分", ask.getCastScore().getText().toString());

        ask.findViewById(R.id.img_sure).performClick();
        assertTrue(Ui.waitFor(() -> !ask.isShowing()));
        // 10 points are taken, 500 − 10 = 490, both on the server and in the lobby label; only
        // then does the card start, with duihuan "1".
        assertEquals("490", user().get("jifen"));
        assertEquals("490", ((TextView) lobby.findViewById(R.id.m_jifen)).getText().toString());
        Intent card = shadowOf(lobby).getNextStartedActivity();
        assertEquals("1", card.getStringExtra("duihuan"));
        // the bought play is the one the card's draw takes, and the next needs points again
        assertEquals("0", RemoteImpl.getInstance().getScratchPrize("1", "1").getCode());
        assertEquals("4", RemoteImpl.getInstance().getScratchPrize("1", "1").getCode());
    }

    @Test
    public void tooFewPointsBuyNothingAndSaySo() throws Exception {
        // 5 points are fewer than the 10 a play costs. The dialog text becomes the
        // not-enough-points message, the points stay at 5 and no card starts.
        user().put("jifen", "5");
        useFreePlays();
        open();
        tapCard(2);
        LeXiaoYaoGetNumDialog ask = (LeXiaoYaoGetNumDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.img_sure).performClick();
        assertTrue(Ui.waitFor(() -> "积分不够了，快点挣点积分吧！".equals(ask.getCastScore().getText().toString())));
        assertEquals("5", user().get("jifen"));
        assertNull(shadowOf(lobby).getNextStartedActivity());
    }
}
