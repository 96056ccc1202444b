/*
 * Fills video_rec_item rows with each video's cover, loaded by one shared FinalBitmap, and its
 * name.
 */
package com.telvovex.pridenix.adapter;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.beans.VideoDetailVo;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.yuncai.pridenix.R;

import java.util.List;

/**
 * 推荐视频: keeps the caller's list, so what the caller adds to it shows on notifyDataSetChanged.
 */
public class VideoRecAdapter extends AbBaseAdapter<VideoDetailVo> {
	private final FinalBitmap fb;

	public VideoRecAdapter(Activity context, List<VideoDetailVo> data) {
		super(context, R.layout.video_rec_item, data);
		fb = FinalBitmap.create(context);
	}

	@Override
	void setView(int position, View view) {
		VideoDetailVo video = data.get(position);
		// The cover path is joined to ConnectionUtil.localUrl.
		fb.display((ImageView) view.findViewById(R.id.video_rec_img), ConnectionUtil.localUrl + video.getVideo_img());
		((TextView) view.findViewById(R.id.video_rec_name)).setText(video.getVideo_name());
	}
}
