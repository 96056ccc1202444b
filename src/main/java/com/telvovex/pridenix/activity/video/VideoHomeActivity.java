/*
 * Lists videos in a grid, a page of six at a time. page starts at 1, and each footer pull adds one
 * and loads that page; the reply's videos are appended to data, the same list the adapter shows.
 * Load-more stays on only while pages come back full. Replies of 6, 6 and 4 leave 16 videos and
 * turn it off, while a last page of exactly 6 leaves it on until the next pull brings an empty
 * page. Tapping a video opens NewVideoPlayingActivity only when intentLoginActivity returns true.
 */
package com.telvovex.pridenix.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.telvovex.pridenix.activity.AbstractActivity;
import com.telvovex.pridenix.adapter.VideoRecAdapter;
import com.telvovex.pridenix.beans.MoreVideoVo;
import com.telvovex.pridenix.beans.VideoDetailVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频首页: the videos, a page at a time (por 1202); pulling up loads the next page, a video opens the
 * video page (after login).
 */
public class VideoHomeActivity extends AbstractActivity implements AbPullToRefreshView.OnFooterLoadListener {
	private static final int SIZE = 6;

	/**
	 * Shared with VideoRecAdapter, which shows this very list, so appending plus
	 * notifyDataSetChanged is enough.
	 */
	private final List<VideoDetailVo> data = new ArrayList<VideoDetailVo>();
	private VideoRecAdapter adapter;
	private AbPullToRefreshView loadMore;
	/**
	 * 1-based page asked of the server; onFooterLoad moves it on before each further load.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_rec_list);
		titleView.setText(R.string.video_home_title);
		loadMore = (AbPullToRefreshView) findViewById(R.id.ab_refresh);
		// Only the footer is used; pull-down refresh is off.
		loadMore.setPullRefreshEnable(false);
		loadMore.setOnFooterLoadListener(this);
		GridView list = (GridView) findViewById(R.id.video_rec_list);
		adapter = new VideoRecAdapter(this, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (intentLoginActivity()) {
					Intent go = new Intent(VideoHomeActivity.this, NewVideoPlayingActivity.class);
					// Id, cover and name travel as extras; the name serves as the title until the
					// detail loads.
					go.putExtra(NewVideoPlayingActivity.VIDEOID, data.get(pos).getId());
					go.putExtra("imgurl", data.get(pos).getVideo_img());
					go.putExtra("name", data.get(pos).getVideo_name());
					startActivity(go);
				}
			}
		});
		loadData();
	}

	private void loadData() {
		new LoadNetDataTask<MoreVideoVo>() {
			@Override
			public void setView(MoreVideoVo result) {
				// Ended before the code check so the footer also stops spinning on a refused load.
				loadMore.onFooterLoadFinish();
				if (!Code.SUCCESS.equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
					return;
				}
				data.addAll(result.getResult());
				adapter.notifyDataSetChanged();
				// a short page is the last one
				loadMore.setLoadMoreEnable(result.getResult().size() == SIZE);
			}

			@Override
			public MoreVideoVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public MoreVideoVo execInBackground(Void... params) throws Exception {
				// periods 0: every period
				return RemoteImpl.getInstance().getMoreVideo(SIZE, 0, page);
			}
		}.loadData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Moved on before loading, so loadData asks for the next page.
		page++;
		loadData();
	}
}
