/*
 * Checks the lucky turntable: a spin lands on the prize the rigged server draws, and leaving the
 * screen stops the thread that turns the wheel. The first test spins and advances the main looper
 * in 100 ms steps until the prize dialog shows. It then compares the server's record, the user's
 * points and the pointer's angle with the position of the won prize's label. The second test finds
 * the new threads running Circleview code and checks that they end after destroy.
 */
package com.telvovex.pridenix.activity.lucky.xyzp;

import static com.telvovex.pridenix.activity.lucky.LuckyServer.onlyPrize;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.prizes;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvovex.pridenix.activity.lucky.yyy.LeXiaoYaoPrizeDialog;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.widget.Circleview;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class TurntableActivityTest {
    @Test
    public void aSpinTurnsThePointerToThePrizeTheServerDrewShowsItAndPaysItsPoints() throws Exception {
        State.reset();
        Constants.userId = "1";
        onlyPrize("turntable", "20积分");
        TurntableActivity wheel = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        ViewGroup disc = (ViewGroup) wheel.findViewById(R.id.turntable_disc);
        // Child 0 is the Circleview whose angle is read later, and child 3 is the label of the
        // rigged prize.
        assertTrue(Ui.waitFor(() -> disc.getChildCount() == 7));

        wheel.findViewById(R.id.turntable_start).performClick();
        assertTrue(Ui.waitFor(() -> {
            // The looper clock is advanced inside each check so the timed spin can run to its end
            // and show the dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown instanceof LeXiaoYaoPrizeDialog && shown.isShowing();
        }));
        TextView won = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_prize_name);
        assertEquals("20积分", won.getText().toString());
        List<Map<String, Object>> prizes = prizes();
        assertEquals("20积分", prizes.get(prizes.size() - 1).get("name"));
        // a points prize goes to the user's points at once
        assertEquals("520", user().get("jifen"));

        // the pointer stands at the prize's label
        Method angle = Circleview.class.getDeclaredMethod("getCurrentRoter");
        // getCurrentRoter is private, so it must be made accessible before it can be invoked.
        angle.setAccessible(true);
        float pointer = (Float) angle.invoke(disc.getChildAt(0));
        TextView label = (TextView) disc.getChildAt(3);
        assertEquals("20积分", label.getText().toString());
        // The label's offset from the disc centre gives its bearing clockwise from straight up.
        // atan2(x, −y) is 0 for a label above the centre and 90 for one to its right, since screen
        // y grows downward. Adding 360 and taking the remainder maps −90 to 270, matching the
        // pointer's 0–360 range, and a difference of 1 degree is allowed.
        double bearing = Math.toDegrees(Math.atan2(label.getTranslationX(), -label.getTranslationY()));
        assertEquals(pointer, (bearing + 360) % 360, 1);
    }

    @Test
    public void leavingTheWheelEndsItsTurningThread() {
        // Threads alive before the screen opens are excluded, so only threads the wheel started
        // are tracked.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<TurntableActivity> wheel = Robolectric.buildActivity(TurntableActivity.class).setup();
        Set<Thread> turning = new HashSet<>();
        // addAll returns true only when it adds a new thread whose stack includes a Circleview
        // frame, so the wait ends once the turning thread has been found.
        assertTrue(Ui.waitFor(() -> turning.addAll(Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(Circleview.class.getName())))
                .collect(Collectors.toSet()))));
        wheel.destroy();
        assertTrue(Ui.waitFor(() -> turning.stream().noneMatch(Thread::isAlive)));
    }
}
