/*
 * Shows recommended videos for a given video id in a grid, one page at a time. getIntance stores
 * the activity and id in static fields. createViewAdded builds the view, init wires the item tap
 * and the footer listener, and loadData fetches the current page. Each footer pull increments page
 * and calls loadData again, and later pages are appended to the same list. Tapping a video
 * finishes the current activity and starts NewVideoPlayingActivity for the chosen video.
 */
package com.telvovex.pridenix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.telvovex.pridenix.activity.video.NewVideoPlayingActivity;
import com.telvovex.pridenix.adapter.VideoRecAdapter;
import com.telvovex.pridenix.beans.RecVideoListVo;
import com.telvovex.pridenix.beans.VideoDetailVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐视频
 */
public class VideoRecFragment extends BaseFragment implements
		AbPullToRefreshView.OnFooterLoadListener {

	private static Activity mActivity;

	private View view;
	private GridView recList;
	/**
	 * Static, so every instance requests recommendations for the id from the latest getIntance
	 * call.
	 */
	private static String id;

	AbPullToRefreshView loadMore;

	List<VideoDetailVo> data;
	VideoRecAdapter adapter;
	LoadNetDataTask mTask;
	/**
	 * Six videos per request; page starts at 1 and only onFooterLoad changes it, so the first
	 * footer pull asks for page 2.
	 */
	private int size = 6;
	private int page = 1;

	public static VideoRecFragment getIntance(Activity activity, String vid) {
		VideoRecFragment videoRecfrag = new VideoRecFragment();
		mActivity = activity;
		id = vid;
		return videoRecfrag;
	}

	

	@Override
	public View createViewAdded(LayoutInflater inflater,Bundle savedInstanceState) {
		// The current host, which after a restore is not the one getIntance was given.
		mActivity = getActivity();
		view = LayoutInflater.from(mActivity).inflate(R.layout.video_rec_list, null);
		init();
		loadData();
		return view;
	}

	public void init() {
		new ArrayList<VideoDetailVo>();
		recList = (GridView) view.findViewById(R.id.video_rec_list);
		recList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long rowId) {
				// The current activity is finished before the new player is started, so the new
				// one replaces it; mActivity still serves as the Intent's context.
				mActivity.finish();
				Intent go = new Intent(mActivity,
						NewVideoPlayingActivity.class);
				go.putExtra("videoId", data.get(pos).getId());
				go.putExtra("imgurl", data.get(pos).getVideo_img());				// 视频封面地址
				go.putExtra("name", data.get(pos).getVideo_name());
				mActivity.startActivity(go);
			}

		});
		loadMore = (AbPullToRefreshView) view.findViewById(R.id.ab_refresh);
		// Pull-to-refresh is off; only footer load-more is used.
		loadMore.setPullRefreshEnable(false);
		loadMore.setOnFooterLoadListener(this);

	}

	public void loadData() {

		mTask = new LoadNetDataTask<RecVideoListVo>() {

			@Override
			public RecVideoListVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public RecVideoListVo execInBackground() throws Exception {
				return RemoteImpl.getInstance().getRecVideoList(id, size, page);
			}

			@Override
			public void setView(RecVideoListVo result) {
				if (result != null) {
					if (result.getCode().equals(Code.SUCCESS)) {
						// A list size is never negative, so this branch runs only on the first
						// successful page, while data is still null.
						if (data == null || result.getResult().size() < 0) {
							data = result.getResult();
							adapter = new VideoRecAdapter(mActivity, data);
							recList.setAdapter(adapter);
							
						} else {
							// Later pages are appended to the same list the adapter holds; the
							// footer spinner is finished only when an adapter already exists.
							data.addAll(result.getResult());
								if (adapter == null) {
									adapter = new VideoRecAdapter(mActivity,data);
									recList.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
									loadMore.onFooterLoadFinish();
							}

						}

					} else {
						// A non-success code ends loading for good: the footer is stopped,
						// load-more disabled, the footer hidden and the server message shown; e.g.
						// a failing page 3 stops further paging.
						loadMore.onFooterLoadFinish();
						loadMore.setLoadMoreEnable(false);
						loadMore.getFooterView().setVisibility(View.GONE);
						showShortToastMessage(result.getMessage());
					}

				}
			}
		};
		// Paging loads run without a progress dialog.
		mTask.taskConfig.setShowDialog(false);
		mTask.loadData();

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// page is incremented before the request, so pulls ask for pages 2, 3, 4 and so on.
		page++;
		loadData();
	}
}
