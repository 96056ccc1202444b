/*
 * Checks the shake game end to end with the local server reset, user 1 logged in and the shake
 * game rigged to one prize. A fake accelerometer is added to the sensor manager before the screen
 * is built, so the screen finds it when it starts. One strong reading drives a draw whose prize
 * appears in the prize dialog and as the newest row of the prizes table. The dialog's share button
 * then records exactly one share carrying the game's message.
 */
package com.telvovex.pridenix.activity.lucky.yyy;

import static com.telvovex.pridenix.activity.lucky.LuckyServer.onlyPrize;
import static com.telvovex.pridenix.activity.lucky.LuckyServer.prizes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.telvovex.pridenix.config.Constants;
import com.umeng.socialize.controller.UMSocialService;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(AppTestRunner.class)
public class LeXiaoYaoActivityTest {
    @Test
    public void aShakeDrawsAPrizeAndShowsItInThePrizeDialog() throws Exception {
        State.reset();
        Constants.userId = "1";
        onlyPrize("shake", "云彩抱枕");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        LeXiaoYaoActivity shake = Robolectric.buildActivity(LeXiaoYaoActivity.class).setup().get();
        TextView names = (TextView) shake.findViewById(R.id.shake_prizes);
        assertTrue(Ui.waitFor(() -> "奖品：云彩抱枕、谢谢参与".equals(names.getText().toString())));

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {3, 21, 9.8f}).build());
        assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LeXiaoYaoPrizeDialog));
        LeXiaoYaoPrizeDialog dialog = (LeXiaoYaoPrizeDialog) ShadowDialog.getLatestDialog();
        assertEquals("云彩抱枕", dialog.getTextPrizeName().getText().toString());
        List<Map<String, Object>> prizes = prizes();
        assertEquals("云彩抱枕", prizes.get(prizes.size() - 1).get("name"));

        // SHARED is cleared first so the share made here is its only entry.
        UMSocialService.SHARED.clear();
        dialog.findViewById(R.id.img_share).performClick();
        assertTrue(Ui.waitFor(() -> UMSocialService.SHARED.size() == 1));
        assertEquals("我在云彩辣E园玩摇一摇赢奖品，快来一起玩吧！", UMSocialService.SHARED.get(0).text);
    }
}
