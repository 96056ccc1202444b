/*
 * Shows a chooser for password recovery with two text entries. One opens FindPwdPhoneActivity and
 * the other opens FindPwdEmailActivity.
 */
package com.telvovex.pridenix.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvovex.pridenix.activity.AbstractActivity;
import com.yuncai.pridenix.R;

public class FindPwdIndexActivity extends AbstractActivity {

	/**
	 * These plain text views act as buttons and can only be found after setContentView has run.
	 */
	TextView findWithPhone, findWithEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_findpwd);
		findWithPhone = (TextView) findViewById(R.id.find_phone);
		findWithEmail = (TextView) findViewById(R.id.find_email);

		findWithPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FindPwdIndexActivity.this,
						FindPwdPhoneActivity.class);
				startActivity(intent);
				// Finishing here takes the chooser off the back stack, so pressing Back on the
				// chosen screen does not return to it.
				FindPwdIndexActivity.this.finish();
			}
		});

		findWithEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FindPwdIndexActivity.this,
						FindPwdEmailActivity.class);
				startActivity(intent);
				// Finishes for the same reason as the phone entry.
				FindPwdIndexActivity.this.finish();
			}
		});

	}

}
