/*
 * Plays one video. onCreate shows the passed name as a placeholder title, then loads the detail
 * for videoId. When the detail comes with a success code, the title, collect label and intro tab
 * are filled and playback starts. All clicks wait for that detail, since each handler reads it.
 * The two tabs swap a fresh fragment into one container, and collect marks the video as collected
 * locally once the server agrees. Share opens the share board with the cover and the video link,
 * and shareSuccess then reports the share for this video and shows the server's message.
 */
package com.telvovex.pridenix.activity.video;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvovex.pridenix.activity.ShareAbstractActivity;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.beans.VideoDetailVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.fragment.VideoIntroFragment;
import com.telvovex.pridenix.fragment.VideoRecFragment;
import com.yuncai.pridenix.R;

/**
 * 视频播放: plays the video VIDEOID from its detail (por 1204), with its intro and the recommended videos
 * in two tabs; collect (por 1205) and share (the share board, then por 1207, which rewards the user).
 * Extras: VIDEOID, "imgurl" (the cover, shared with the video), "name" (the title until the detail comes).
 */
public class NewVideoPlayingActivity extends ShareAbstractActivity implements View.OnClickListener {
	/**
	 * Extra key for the video id; VideoHomeActivity puts it.
	 */
	public static final String VIDEOID = "videoId";

	private String videoId;
	/**
	 * Null until a successful load; onClick and getIsSeed check it before use.
	 */
	private VideoDetailVo detail;
	private VideoView videoView;
	private TextView tabIntro, tabRec, collect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_playing);
		videoId = getIntent().getStringExtra(VIDEOID);
		titleView.setText(getIntent().getStringExtra("name"));
		videoView = (VideoView) findViewById(R.id.video_view);
		// Gives the video play, pause and seek controls.
		videoView.setMediaController(new MediaController(this));
		tabIntro = (TextView) findViewById(R.id.video_tab_intro);
		tabRec = (TextView) findViewById(R.id.video_tab_rec);
		collect = (TextView) findViewById(R.id.video_collect);
		tabIntro.setOnClickListener(this);
		tabRec.setOnClickListener(this);
		collect.setOnClickListener(this);
		findViewById(R.id.video_share).setOnClickListener(this);

		new LoadNetDataTask<VideoDetailVo>() {
			@Override
			public void setView(VideoDetailVo result) {
				if (!Code.SUCCESS.equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
					return;
				}
				// Set first, since showCollected and showTab read it.
				detail = result;
				titleView.setText(result.getVideo_name());
				showCollected();
				showTab(true);
				videoView.setVideoURI(Uri.parse(result.getVideo_url()));
				videoView.start();
			}

			@Override
			public VideoDetailVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public VideoDetailVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoDetail(videoId);
			}
		}.loadData();
	}

	/** 种子视频 (the intro tab shows the mark) */
	public boolean getIsSeed() {
		// False until the detail is in, and true only when is_seed is exactly "1".
		return detail != null && "1".equals(detail.getIs_seed());
	}

	private void showCollected() {
		collect.setText("1".equals(detail.getIs_collect()) ? R.string.video_collected : R.string.video_collect);
	}

	private void showTab(boolean intro) {
		// A new fragment is built on every tab click and replaces the one in video_tab_body. The
		// intro gets the name, ljb and intro from the detail, and the list gets only the id.
		Fragment tab = intro ? VideoIntroFragment.getIntance(this, detail.getVideo_name(), detail.getLjb(),
				detail.getIntro()) : VideoRecFragment.getIntance(this, videoId);
		getSupportFragmentManager().beginTransaction().replace(R.id.video_tab_body, tab).commit();
		// The selected states mark the shown tab, one tab at a time.
		tabIntro.setSelected(intro);
		tabRec.setSelected(!intro);
	}

	@Override
	public void onClick(View v) {
		// nothing to show, collect or share before the detail is in
		if (detail == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.video_tab_intro:
			showTab(true);
			break;
		case R.id.video_tab_rec:
			showTab(false);
			break;
		case R.id.video_collect:
			new LoadNetDataTask<BaseVo>() {
				@Override
				public void setView(BaseVo result) {
					showShortToastMessage(result.getMessage());
					if (Code.SUCCESS.equals(result.getCode())) {
						// Marked locally rather than by reloading the detail. The toast above
						// shows the message on both success and failure.
						detail.setIs_collect("1");
						showCollected();
					}
				}

				@Override
				public BaseVo loadFromCache() throws Exception {
					return null;
				}

				@Override
				public BaseVo execInBackground(Void... params) throws Exception {
					// joinType 2: collect (1 would be a like); objType 1: a video
					return RemoteImpl.getInstance().setZan2Collect(videoId, "2");
				}
			}.loadData();
			break;
		case R.id.video_share:
			// Share type 2, with the cover from the "imgurl" extra on the local host and the
			// video's own url as the link.
			setShare(null, detail.getVideo_name(), 2, ConnectionUtil.localUrl + getIntent().getStringExtra("imgurl"),
					detail.getVideo_url());
			break;
		}
	}

	@Override
	public void shareSuccess() {
		// Only the message is shown, whatever the reply's code.
		new LoadNetDataTask<BaseVo>() {
			@Override
			public void setView(BaseVo result) {
				showShortToastMessage(result.getMessage());
			}

			@Override
			public BaseVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public BaseVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().addJifen(videoId);
			}
		}.loadData();
	}
}
