/*
 * Builds a game list from three resource arrays (names, intros, ids) and a fixed icon array, shows
 * it in a ListView, and opens the tapped game once the login check passes. onCreate stores the
 * host activity in a static field, which the adapter and the click handler use later.
 * createViewAdded inflates the layout, and init then fills the list before it attaches the adapter
 * and the listener.
 */
package com.telvovex.pridenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvovex.pridenix.adapter.GameListAdapter;
import com.telvovex.pridenix.beans.GameBean;
import com.telvovex.pridenix.util.IntentUtil;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

public class LuckyEdenFragment extends BaseFragment {
	ListView game_list;
	private static Activity mActivity;
	List<GameBean> data;
	GameListAdapter adapter;
	String[] gameName;
	String[] gameIntro;
	/**
	 * Icons are matched to games by index, so their order must follow the game_name array.
	 */
	int[] gameIcon = {R.drawable.game_icon_zp,R.drawable.game_icon_gg,R.drawable.game_icon_yy,R.drawable.game_icon_xn,R.drawable.game_icon_jb};
	int[] gameId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lucky_eden, null);
		init(view);
		return view;
	}

	private void init(View view) {
		game_list = (ListView) view.findViewById(R.id.game_list);
		game_list.setClickable(true);
		data = new ArrayList<GameBean>();
		gameName = getResources().getStringArray(R.array.game_name);
		gameIntro = getResources().getStringArray(R.array.game_intro);
		gameId = getResources().getIntArray(R.array.game_id);
		try {
			// The loop runs over gameName's length, so if the intro, id or icon array is shorter,
			// the index goes out of bounds. The catch then ends the loop, and the list keeps only
			// the games built before that index.
			for (int i = 0; i <gameName.length ;i++) {
				GameBean game = new GameBean();
				game.setGameName(gameName[i]);
				game.setGameIntro(gameIntro[i]);
				game.setGameIcon(gameIcon[i]);
				game.setGameId(gameId[i]);
				data.add(game);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data != null) {
			adapter = new GameListAdapter(mActivity, R.layout.game_list_item, data);
			game_list.setAdapter(adapter);
			game_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, 
						long id) {
					if (intentLoginActivity()) {
						// The row position, not the game id stored in the bean, is passed on to
						// select the game.
						IntentUtil.intentGame(mActivity, pos);
					}
				}
			});
		}
	}

}
