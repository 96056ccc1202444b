/*
 * Runs a shake-to-draw game. onCreate loads the game and lists its prize names, and from onResume
 * to onPause the accelerometer feeds onSensorChanged. A strong enough reading, or the button,
 * calls doOneMore, which draws a prize for the loaded game and shows it in a prize dialog. Two
 * fields keep draws apart: game stays null until the load succeeds, so nothing can be drawn before
 * then, and drawing is true while a request is in flight. Shakes are also ignored while the last
 * prize dialog is showing.
 */
package com.telvovex.pridenix.activity.lucky.yyy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.activity.ShareAbstractActivity;
import com.telvovex.pridenix.beans.LeXiaoYaoJiangPinVo;
import com.telvovex.pridenix.beans.LeXiaoYaoVo;
import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.widget.dialog.LeXiaoYaoHelpDialog;
import com.yuncai.pridenix.R;

/**
 * 摇一摇: the server's shake game and its prizes. A shake (the accelerometer) or the button draws a
 * prize and shows it in LeXiaoYaoPrizeDialog, with share and one more.
 */
public class LeXiaoYaoActivity extends ShareAbstractActivity implements SensorEventListener,
		LeXiaoYaoPrizeDialog.PrizeCallBackListener {
	/** the acceleration (m/s², gravity being 9.8) that counts as a shake */
	private static final float SHAKE = 17;
	private SensorManager sensorManager;
	/**
	 * Null until the game loads with a success code; doOneMore and the help text both check it.
	 */
	private LeXiaoYaoVo game;
	/**
	 * The last prize dialog, kept so that shakes are ignored while it shows.
	 */
	private LeXiaoYaoPrizeDialog dialog;
	/**
	 * True from the start of a draw request until it ends or fails.
	 */
	private boolean drawing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_shake);
		titleView.setText(R.string.title_shake);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		findViewById(R.id.shake_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOneMore();
			}
		});
		titleRightText.setText(R.string.lucky_help);
		titleRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeXiaoYaoHelpDialog help = new LeXiaoYaoHelpDialog(LeXiaoYaoActivity.this);
				// Before the game loads, the help shows an empty text.
				help.setHelpText(game == null ? "" : game.getExplain());
				help.show();
			}
		});
		new LoadNetDataTask<LeXiaoYaoVo>() {
			@Override
			public void setView(LeXiaoYaoVo result) {
				if (!Code.SUCCESS.equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
					return;
				}
				game = result;
				StringBuilder names = new StringBuilder();
				for (PrizeDetailVo prize : result.getList()) {
					// Joins the names with 、 and no leading separator: A, B and C give A、B、C.
					names.append(names.length() > 0 ? "、" : "").append(prize.getName());
				}
				((TextView) findViewById(R.id.shake_prizes)).setText(getString(R.string.lucky_prizes, names));
			}

			@Override
			public LeXiaoYaoVo loadFromCache() {
				return null;
			}

			@Override
			public LeXiaoYaoVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getLeXiaoYaoMessage();
			}
		}.loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while the screen is in front; onPause unregisters it, so shakes in the
		// background don't count.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		for (float value : event.values) {
			// Any single axis over 17 m/s² counts, so values (2, 18.5, 9.8) draw on the second
			// axis. Gravity alone, about 9.8 on one axis, stays below the threshold.
			if (Math.abs(value) > SHAKE) {
				if (dialog == null || !dialog.isShowing()) {
					doOneMore();
				}
				// Returns on the first strong axis, so one event starts at most one draw, even
				// when the open dialog blocks it.
				return;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** 摇: draws a prize of the game and shows it */
	@Override
	public void doOneMore() {
		// Guards both the button and the sensor: there is no draw before the game loads or while
		// another draw is running.
		if (game == null || drawing) {
			return;
		}
		drawing = true;
		new MyAsyncTask<LeXiaoYaoJiangPinVo>(this, false) {
			@Override
			public LeXiaoYaoJiangPinVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getJiangPinMessage(game.getId());
			}

			@Override
			public void exception() {
				// Cleared on failure as well, or no later draw could start.
				drawing = false;
			}

			@Override
			public void after(LeXiaoYaoJiangPinVo result) {
				// Cleared before the code check so that a refused draw still allows the next one.
				drawing = false;
				if (!Code.SUCCESS.equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
					return;
				}
				dialog = new LeXiaoYaoPrizeDialog(LeXiaoYaoActivity.this);
				dialog.setPrize(result.getPrize());
				dialog.setCallBackListener(LeXiaoYaoActivity.this);
				dialog.show();
			}
		}.execute();
	}

	@Override
	public void doShare() {
		// Shares only a text, built from lucky_share_content with the current title filled in.
		setShare(null, getString(R.string.lucky_share_content, titleView.getText()), 0, null, null);
	}
}
