/*
 * Shows the new version and its notes from the VersionVo passed as "update", which must be
 * present. The update button hands the download link to VersionService and closes the screen,
 * leaving the download to the service.
 */
package com.telvovex.pridenix.activity.newVersion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.activity.AbstractActivity;
import com.telvovex.pridenix.beans.VersionVo;
import com.yuncai.pridenix.R;

/**
 * 版本更新: the newer version "update" and its notes; update downloads it in VersionService.
 */
public class VersionActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.title_version);
		setContentView(R.layout.activity_version);
		// Declared final so the click listener can read the link from it.
		final VersionVo update = (VersionVo) getIntent().getSerializableExtra("update");
		((TextView) findViewById(R.id.tv_version_name)).setText(getString(R.string.new_version, update.getVersion()));
		((TextView) findViewById(R.id.tv_version_content)).setText(update.getContent());
		findViewById(R.id.btn_version_update).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VersionActivity.this, VersionService.class);
				intent.putExtra("url", update.getUrl());
				startService(intent);
				// The screen closes at once, and the started service carries on by itself.
				finish();
			}
		});
	}
}
