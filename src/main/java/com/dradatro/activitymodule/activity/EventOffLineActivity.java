/*
 * Shows a fixed "event offline" notice under the title passed in the Intent's Title extra; both
 * the header back button and the notice's button simply finish the activity.
 */
package com.dradatro.activitymodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuncai.pridenix.R;

public class EventOffLineActivity extends Activity {
	/**
	 * Intent extra key for the header title; same string as EventDetailActivity.TITLE.
	 */
	public static final String TITLE = "Title";
	private ImageButton imgbtn_back;
	private TextView tv_title;

	private RelativeLayout rlayout_no_data;
	private TextView tv_no_data;
	private Button btn_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventoffline_page);
		// initView must run first, because initData uses the views it looks up.
		initView();
		initData();

	}

	private void initData() {
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventOffLineActivity.this.finish();
			}
		});

		String title = getIntent().getStringExtra(TITLE);

		tv_title.setText(title);

		// The no-data panel is always shown here, with its text taken from R.string.offline_event.
		rlayout_no_data.setVisibility(View.VISIBLE);
		tv_no_data.setText(getResources().getString(R.string.offline_event));
		btn_no_data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventOffLineActivity.this.finish();
			}
		});
	}

	private void initView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		rlayout_no_data = (RelativeLayout) findViewById(R.id.rlayout_no_data);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		btn_no_data = (Button) findViewById(R.id.btn_no_data);
	}
}
