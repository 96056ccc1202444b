/*
 * Shows each prize's name, a state text and its end date.
 */
package com.telvovex.pridenix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 我的奖品列表: name, state (R.array.prize_state by status) and validity of each prize
 */
public class PrizeAdapter extends AbBaseAdapter<PrizeDetailVo> {

	public PrizeAdapter(Context context, List<PrizeDetailVo> prizes) {
		super(context, R.layout.prize_list_item, prizes);
	}

	@Override
	void setView(int position, View view) {
		PrizeDetailVo prize = data.get(position);
		String[] states = context.getResources().getStringArray(R.array.prize_state);
		// Only a status of exactly 1, 2, 3 or 4 picks that entry of prize_state. Null, "5" or "12"
		// fall back to entry 0, so the array needs at least five entries.
		int status = prize.getStatus() == null || !prize.getStatus().matches("[1-4]") ? 0 : Integer.parseInt(prize.getStatus());
		((TextView) view.findViewById(R.id.tv_prize_item_name)).setText(prize.getName());
		((TextView) view.findViewById(R.id.tv_prize_item_state)).setText(states[status]);
		((TextView) view.findViewById(R.id.tv_prize_item_time)).setText("有效期至：" + prize.getEnd_time());
	}
}
