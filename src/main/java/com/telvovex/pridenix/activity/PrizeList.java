/*
 * Lists the user's prizes. The list starts empty behind a placeholder view, a background load
 * fetches the prizes from the server, and tapping a row opens PriceDetailsActivity with that
 * prize's id.
 */
package com.telvovex.pridenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvovex.pridenix.adapter.PrizeAdapter;
import com.telvovex.pridenix.beans.PriceListVo;
import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品: the user's prizes (por 918); a prize opens its detail with "id".
 */
public class PrizeList extends AbstractActivity {

	/**
	 * The adapter and the click handler share this one list, so a row's position matches its index
	 * here.
	 */
	private List<PrizeDetailVo> prizes = new ArrayList<PrizeDetailVo>();
	private PrizeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.title_prize_list);
		setContentView(R.layout.activity_prize_list);
		final ListView list = (ListView) findViewById(R.id.prize_list);
		// The empty view shows while prizes is empty, which includes before the load finishes and
		// after it fails.
		list.setEmptyView(findViewById(R.id.tv_prize_empty));
		adapter = new PrizeAdapter(this, prizes);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PrizeList.this, PriceDetailsActivity.class);
				intent.putExtra("id", prizes.get(position).getId());
				startActivity(intent);
			}
		});
		new LoadNetDataTask<PriceListVo>() {

			@Override
			public void setView(PriceListVo result) {
				// A null result, a non-success code or a missing list adds nothing, so the empty
				// view stays in place.
				if (result != null && Code.SUCCESS.equals(result.getCode()) && result.getList() != null) {
					prizes.addAll(result.getList());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public PriceListVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public PriceListVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPrizes();
			}
		}.loadData();
	}
}
