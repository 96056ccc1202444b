/*
 * Robolectric test of the games tab hosted in a bare FragmentActivity. It waits for three rows,
 * each showing a title and a description. When logged out, a click opens the login screen; when
 * logged in, each row opens its own game screen in list order.
 */
package com.telvovex.pridenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.telvovex.pridenix.activity.lucky.ggl.H_ScratchSelectionActivity;
import com.telvovex.pridenix.activity.lucky.xyzp.TurntableActivity;
import com.telvovex.pridenix.activity.lucky.yyy.LeXiaoYaoActivity;
import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class LuckyEdenFragmentTest {
    @Test
    public void theTabListsTheThreeGamesAndOpensEachAfterLogin() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LuckyEdenFragment()).commitNow();
        ListView list = (ListView) home.findViewById(R.id.game_list);
        // Three children means the three rows are laid out, so their texts can be read.
        assertTrue(Ui.waitFor(() -> list.getChildCount() == 3));
        // Texts come in row order, title then description for each game.
        assertEquals(Arrays.asList("幸运转盘", "转动转盘，指针停在哪里就得哪份奖品", "刮刮乐", "刮开卡片涂层，看看您赢了什么",
                "摇一摇", "摇一摇手机，好礼摇出来"), Ui.texts(list));

        // An empty userId counts as logged out, whichever game row is clicked.
        Constants.userId = "";
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Constants.userId = "1";
        Class<?>[] games = {TurntableActivity.class, H_ScratchSelectionActivity.class, LeXiaoYaoActivity.class};
        for (int i = 0; i < games.length; i++) {
            // Each click takes the intent it queued, so each row is checked against its own game
            // class.
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(games[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
