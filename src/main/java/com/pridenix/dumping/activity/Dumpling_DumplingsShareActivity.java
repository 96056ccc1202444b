/*
 * After a payment, shows the bought item id from the launching intent and shares a text built from
 * the same id. Clicks pass through the base class's 800 ms gap before they reach onAntiViolence.
 */
package com.pridenix.dumping.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.dumping.R;
import com.pridenix.dumping.base.Dumpling_SinoBaseActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 支付成功后的分享页：显示付款买下的碗（extra paySuccessId），分享按钮打开分享面板
 */
public class Dumpling_DumplingsShareActivity extends Dumpling_SinoBaseActivity {
	/**
	 * Obtained once per activity instance, with the descriptor "com.umeng.share".
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private String paySuccessId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dumpling_share);
		paySuccessId = getIntent().getStringExtra("paySuccessId");
		((TextView) findViewById(R.id.dumpling_pay_success)).setText(getString(R.string.dumpling_pay_success, paySuccessId));
		// This is the only view that uses the activity as its click listener, so onAntiViolence
		// needs no id check.
		findViewById(R.id.dumpling_share_btn).setOnClickListener(this);
	}

	@Override
	public void onAntiViolence(View view) {
		mController.setShareContent(getString(R.string.dumpling_share_text, paySuccessId));
		mController.openShare(this, false);
	}
}
