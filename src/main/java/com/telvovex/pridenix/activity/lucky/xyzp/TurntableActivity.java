/*
 * Shows a prize wheel. onCreate fetches the prize list and places one label per prize round the
 * disc, with a Circleview pointer on top. The start button runs doOneMore, which disables the
 * button and asks the server for a spin result; on success it keeps the result in result and tells
 * the pointer where to stop. The handler then re-enables the button and opens the prize dialog for
 * that result, so result must be set before the pointer is released. The help button shows the
 * explain text from the prize list.
 */
package com.telvovex.pridenix.activity.lucky.xyzp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvovex.pridenix.activity.ShareAbstractActivity;
import com.telvovex.pridenix.activity.lucky.yyy.LeXiaoYaoPrizeDialog;
import com.telvovex.pridenix.beans.TurntableResultVo;
import com.telvovex.pridenix.beans.TurntableVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.widget.Circleview;
import com.telvovex.pridenix.widget.dialog.LeXiaoYaoHelpDialog;
import com.yuncai.pridenix.R;

/**
 * 幸运转盘: the wheel's prizes from the server, place 1 at the top and the others round it as
 * Circleview counts them; a spin asks the server for the result, turns the pointer to its place and
 * then shows the prize.
 */
public class TurntableActivity extends ShareAbstractActivity implements LeXiaoYaoPrizeDialog.PrizeCallBackListener {
	/** the turntable (por 401 type) and the por of a spin */
	private static final String TURNTABLE = "1", SPIN = "402";
	private FrameLayout disc;
	private Circleview pointer;
	private Button start;
	private String explain;
	/**
	 * Last successful spin. doOneMore sets it before the pointer is released, and the handler
	 * reads it.
	 */
	private TurntableResultVo result;

	/** what=1: the pointer has stopped at the result */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			start.setEnabled(true);
			LeXiaoYaoPrizeDialog dialog = new LeXiaoYaoPrizeDialog(TurntableActivity.this);
			dialog.setPrize(result.getPrize());
			dialog.setCallBackListener(TurntableActivity.this);
			dialog.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_turntable);
		titleView.setText(R.string.title_turntable);
		disc = (FrameLayout) findViewById(R.id.turntable_disc);
		// The disc's layout width in pixels. It is used as the pointer's size and as the scale of
		// the label ring.
		final int size = disc.getLayoutParams().width;
		pointer = new Circleview(this, size, handler, size);
		disc.addView(pointer);
		start = (Button) findViewById(R.id.turntable_start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOneMore();
			}
		});
		titleRightText.setText(R.string.lucky_help);
		titleRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeXiaoYaoHelpDialog help = new LeXiaoYaoHelpDialog(TurntableActivity.this, 1);
				help.setHelpText(explain);
				help.show();
			}
		});
		new LoadNetDataTask<TurntableVo>() {
			@Override
			public void setView(TurntableVo result) {
				if (!Code.SUCCESS.equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
					return;
				}
				explain = result.getExplain();
				for (int i = 0; i < result.getList().size(); i++) {
					TextView label = new TextView(TurntableActivity.this);
					label.setText(result.getList().get(i).getName());
					label.setGravity(Gravity.CENTER);
					// Label i sits at -60·i degrees from the top, on a ring of radius 0.36·size.
					// For example, i=0 gives (0, -0.36·size), straight up. i=1 gives
					// sin(-60°)≈-0.87 and cos≈0.5, so (-0.31·size, -0.18·size), up and to the
					// left. With 60° steps, six labels make one full turn.
					double angle = Math.toRadians(-60 * i);
					label.setTranslationX((float) (Math.sin(angle) * size * 0.36));
					label.setTranslationY((float) (-Math.cos(angle) * size * 0.36));
					disc.addView(label, new FrameLayout.LayoutParams(size / 3, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				}
			}

			@Override
			public TurntableVo loadFromCache() {
				return null;
			}

			@Override
			public TurntableVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTurntableInfo(TURNTABLE);
			}
		}.loadData();
	}

	/** 转: asks for the result and turns the pointer to it */
	@Override
	public void doOneMore() {
		// The button stays disabled until the spin ends or fails, so a second tap can't start a
		// second request.
		start.setEnabled(false);
		new MyAsyncTask<TurntableResultVo>(this, false) {
			@Override
			public TurntableResultVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTurntableResult(SPIN);
			}

			@Override
			public void exception() {
				// Re-enables the button after a failed request so the wheel can be spun again.
				start.setEnabled(true);
			}

			@Override
			public void after(TurntableResultVo spin) {
				if (Code.SUCCESS.equals(spin.getCode())) {
					// Stored before the pointer is set going, since the handler reads it to build
					// the prize dialog.
					result = spin;
					pointer.setStopPlace(spin.getPlace());
					pointer.setStopRoter(false);
				} else {
					// A refused spin moves no pointer, so the button is re-enabled here.
					start.setEnabled(true);
					showShortToastMessage(spin.getMessage());
				}
			}
		}.execute();
	}

	@Override
	public void doShare() {
		// Shares only a text, built from lucky_share_content with the current title filled in.
		setShare(null, getString(R.string.lucky_share_content, titleView.getText()), 0, null, null);
	}
}
