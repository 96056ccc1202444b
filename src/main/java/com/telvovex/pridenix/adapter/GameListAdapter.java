/*
 * Fills game list rows from GameBean entries, treating the bean's icon as a drawable resource id
 * and showing its name and intro as text.
 */
package com.telvovex.pridenix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.beans.GameBean;
import com.yuncai.pridenix.R;

import java.util.List;

public class GameListAdapter extends AbBaseAdapter<GameBean> {
	/**
	 * Kept to resolve icon resource ids through getResources.
	 */
	Activity mActivity;

	public GameListAdapter(Activity context, int ly, List<GameBean> data) {
		super(context, ly, data);

		mActivity = context;
	}

	@Override
	void setView(int position, View view) {
		ImageView gameIcon = ViewHolder.getViewById(view, R.id.game_icon);
		TextView gameName = ViewHolder.getViewById(view, R.id.game_name);
		TextView gameIntro = ViewHolder.getViewById(view, R.id.game_intro);

		// data is inherited from AbBaseAdapter.
		GameBean game = data.get(position);
		gameIcon.setImageDrawable(mActivity.getResources().getDrawable(game.getGameIcon()));

		gameName.setText(game.getGameName());
		gameIntro.setText(game.getGameIntro());

	}

}
