/*
 * Opens the treasure chest screen on a freshly reset local server with user 1. The box game is
 * rigged so its only drawable prize is one named item. The test checks the listed prize names,
 * that one opening puts that prize into the user's prize list, and that a second opening the same
 * day is refused without adding a prize. The won prize is read back both through PrizeList's
 * adapter and through LuckyServer.prizes().
 */
package com.telvovex.pridenix.activity;

import static com.telvovex.pridenix.activity.lucky.LuckyServer.onlyPrize;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.prizes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.time.LocalDate;
import java.util.Arrays;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class TreasureChestActivityTest {
    @Test
    public void theBoxShowsItsPrizesAndOpeningItOnceADayPutsOneAmongTheUsersPrizes() throws Exception {
        State.reset();
        Constants.userId = "1";
        onlyPrize("box", "演唱会门票");
        // with no extras, as the home screen's right title button starts it
        TreasureChestActivity box = Robolectric.buildActivity(TreasureChestActivity.class).setup().get();
        TextView names = (TextView) box.findViewById(R.id.chest_prizes);
        assertTrue(Ui.waitFor(() -> "奖品：演唱会门票、云彩钥匙扣".equals(names.getText().toString())));

        TextView result = (TextView) box.findViewById(R.id.chest_result);
        box.findViewById(R.id.chest_open).performClick();
        assertTrue(Ui.waitFor(() -> "恭喜您获得演唱会门票，已放入我的奖品".equals(result.getText().toString())));
        // the prize won is the user's, in the my tab's prize list
        PrizeList mine = Robolectric.buildActivity(PrizeList.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.prize_list);
        // The seeded user already holds two prizes, so the new one is the third row, at index 2.
        // It is unclaimed and valid until 30 days from today.
        assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals(Arrays.asList("演唱会门票", "未领取", "有效期至：" + LocalDate.now().plusDays(30)),
                Ui.texts(list.getAdapter().getView(2, null, list)));

        // The table size is taken before the second opening and must not change.
        int count = prizes().size();
        box.findViewById(R.id.chest_open).performClick();
        assertTrue(Ui.waitFor(() -> "今天的宝箱已经打开过了".equals(result.getText().toString())));
        assertEquals(count, prizes().size());
    }
}
