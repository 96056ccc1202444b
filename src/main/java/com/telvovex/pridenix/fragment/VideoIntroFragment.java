/*
 * Shows a video's name, ljb text and intro, plus a seed badge. getIntance packs the three strings
 * into the fragment's arguments and keeps the activity in a static field. onCreate reads the
 * strings back, and onCreateView fills the TextViews. It asks the host NewVideoPlayingActivity
 * whether to show the badge. A non-empty intro is decoded and rendered as HTML; otherwise a
 * placeholder string is shown.
 */
package com.telvovex.pridenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvovex.pridenix.activity.video.NewVideoPlayingActivity;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

/**
 * 视频详情界面：
 */
public class VideoIntroFragment extends Fragment {

	private String videoIntro = "";
	private TextView txtIntro, videoLjb, videoName, isSeed;
	private String name, ljb;
	
	/**
	 * Static and set only by getIntance, so it holds the activity passed to the most recent call
	 * for every instance.
	 */
	private static Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// With no arguments, videoIntro stays "" and the placeholder is shown, while name and ljb
		// stay null.
		if (args != null) {
			videoIntro = args.getString("intro");
			ljb = args.getString("ljb");
			name = args.getString("name");
		}
	}

	/**
	 * The strings go into the arguments, so onCreate can read them back.
	 */
	public static VideoIntroFragment getIntance(Activity activity,String name, String ljb, String intro) {
		VideoIntroFragment videoIntrofrag = new VideoIntroFragment();
		mActivity = activity;
		Bundle bundle = new Bundle();
		bundle.putString("intro", intro);
		bundle.putString("name", name);
		bundle.putString("ljb", ljb);
		videoIntrofrag.setArguments(bundle);// 设置参数

		return videoIntrofrag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_detail_intro, null);

		videoName = (TextView) view.findViewById(R.id.video_name);
		videoLjb = (TextView) view.findViewById(R.id.txt_ljb);
		txtIntro = (TextView) view.findViewById(R.id.txt_intro);
		isSeed = (TextView) view.findViewById(R.id.is_seed);
		
		// If mActivity is null or not a NewVideoPlayingActivity, the exception is caught and the
		// badge keeps its layout visibility.
		try{
			boolean seed = ((NewVideoPlayingActivity) mActivity).getIsSeed();
			if (seed) {
				isSeed.setVisibility(View.VISIBLE);
			} else {
				isSeed.setVisibility(View.GONE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		videoLjb.setText(ljb);
		videoName.setText(name);

		// Lets a long intro scroll inside its TextView.
		txtIntro.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (videoIntro != null && !TextUtil.IsEmpty(videoIntro)) {
			// The intro arrives Base64-encoded HTML
			try {
				byte[] decoded = Base64.decode(videoIntro, Base64.DEFAULT);
				// new String(bytes) uses the platform default charset, which is UTF-8 on Android.
				String html = new String(decoded);
				txtIntro.setText(Html.fromHtml(html));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null or empty intro shows this placeholder.
			txtIntro.setText(getResources().getString(R.string.video_no_intro));
		}
		return view;

	}

}
