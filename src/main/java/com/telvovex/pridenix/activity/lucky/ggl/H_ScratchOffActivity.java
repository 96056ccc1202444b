/*
 * Shows the card named by the scratch extra and asks the server for that card's prize at once. The
 * first finger drag across the cover after the prize text is set hides the cover. A failed request
 * shows the server's message and closes the screen, and the help link shows the text passed in as
 * help_content.
 */
package com.telvovex.pridenix.activity.lucky.ggl;

import net.tsz.afinal.FinalBitmap;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.activity.AbstractActivity;
import com.telvovex.pridenix.beans.H_PrizeContentVo;
import com.telvovex.pridenix.beans.H_ScratchItemVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.widget.dialog.LeXiaoYaoHelpDialog;
import com.yuncai.pridenix.R;

/**
 * 刮刮卡: the card handed in as "scratch". The server draws its prize as the card opens (a free play,
 * or one bought with points, "duihuan"="1"); scratching the coat shows it.
 */
public class H_ScratchOffActivity extends AbstractActivity {
	/**
	 * Intent extra key for the text shown in the help dialog.
	 */
	public static final String HELP_CONTENT = "help_content";
	private TextView prize;
	private View cover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_scratch_off);
		final H_ScratchItemVo scratch = (H_ScratchItemVo) getIntent().getSerializableExtra("scratch");
		titleView.setText(scratch.getPrize_name());
		// The card's image path is appended to ConnectionUtil.localUrl to form the address loaded
		// into the card view.
		FinalBitmap.create(this).display(findViewById(R.id.scratch_card), ConnectionUtil.localUrl + scratch.getLbimg());
		prize = (TextView) findViewById(R.id.scratch_prize);
		cover = findViewById(R.id.scratch_cover);
		cover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 刮: a finger moving over the coat takes it off, once the prize is there
				if (event.getAction() == MotionEvent.ACTION_MOVE && prize.length() > 0) {
					// A single move event clears the whole cover; there is no partial scratching.
					cover.setVisibility(View.GONE);
				}
				// Returning true consumes every touch on the cover, including the down event, so
				// the move events that follow are delivered here.
				return true;
			}
		});
		titleRightText.setText(R.string.lucky_help);
		titleRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeXiaoYaoHelpDialog help = new LeXiaoYaoHelpDialog(H_ScratchOffActivity.this);
				help.setHelpText(getIntent().getStringExtra(HELP_CONTENT));
				help.show();
			}
		});
		new LoadNetDataTask<H_PrizeContentVo>() {
			@Override
			public void setView(H_PrizeContentVo result) {
				if (!Code.SUCCESS.equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
					// Closing the screen when the server refuses means the card cannot be
					// scratched.
					finish();
				} else if (result.getPrize() == null) {
					prize.setText("谢谢参与");
				} else {
					prize.setText("恭喜您获得" + result.getPrize().getName());
				}
			}

			@Override
			public H_PrizeContentVo loadFromCache() {
				return null;
			}

			@Override
			public H_PrizeContentVo execInBackground(Void... params) throws Exception {
				// The request names both the card and the current user, and the prize comes back
				// in the same call that opens the card.
				return RemoteImpl.getInstance().getScratchPrize(scratch.getId(), Constants.userId);
			}
		}.loadData();
	}
}
