/*
 * Loads the chest's possible prizes when the screen opens and lists their names; the open button
 * asks the server to draw one and shows the outcome in the result text. The two requests run
 * independently, so the chest can be opened before the prize list arrives.
 */
package com.telvovex.pridenix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.beans.ChestPrizeVo;
import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.telvovex.pridenix.beans.TreasureChestsPrizesVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.yuncai.pridenix.R;

/**
 * 宝箱: the box's prizes from the server; opening the box draws one, which the server keeps among the
 * user's prizes.
 */
public class TreasureChestActivity extends AbstractActivity {
	/**
	 * Written only by open's callback, with the server's message, a no-win notice or the prize
	 * that was won.
	 */
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_chest);
		titleView.setText(R.string.title_treasure_chest);
		result = (TextView) findViewById(R.id.chest_result);
		findViewById(R.id.chest_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open();
			}
		});
		new LoadNetDataTask<TreasureChestsPrizesVo>() {
			@Override
			public void setView(TreasureChestsPrizesVo prizes) {
				// A non-success code shows the server's message and leaves the prize line unset.
				if (!Code.SUCCESS.equals(prizes.getCode())) {
					showShortToastMessage(prizes.getMessage());
					return;
				}
				StringBuilder names = new StringBuilder();
				for (PrizeDetailVo prize : prizes.getList()) {
					// The separator goes before every name except the first, so the names A, B and
					// C become A、B、C.
					names.append(names.length() > 0 ? "、" : "").append(prize.getName());
				}
				((TextView) findViewById(R.id.chest_prizes)).setText(getString(R.string.lucky_prizes, names));
			}

			@Override
			public TreasureChestsPrizesVo loadFromCache() {
				return null;
			}

			@Override
			public TreasureChestsPrizesVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTreasureChest();
			}
		}.loadData();
	}

	/** 开宝箱: the server draws and keeps the prize */
	private void open() {
		new MyAsyncTask<ChestPrizeVo>(this, false) {
			@Override
			public ChestPrizeVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPrize();
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(ChestPrizeVo won) {
				// A non-success code shows the server's message; a success with no prize means the
				// draw came up empty.
				if (!Code.SUCCESS.equals(won.getCode())) {
					result.setText(won.getMessage());
				} else if (won.getPrize() == null) {
					result.setText("很遗憾，没有中奖");
				} else {
					result.setText("恭喜您获得" + won.getPrize().getName() + "，已放入我的奖品");
				}
			}
		}.execute();
	}
}
