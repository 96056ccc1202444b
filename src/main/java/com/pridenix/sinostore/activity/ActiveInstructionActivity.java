/*
 * Shows a web page in a WebView, with the title set from the extras.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;

/**
 * 专题活动页：标题（"Title"）与网页地址（"ActiveUrl"）由商城首页的专题条目给出
 */
public class ActiveInstructionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_common_problem);
		titleView.setText(getIntent().getStringExtra("Title"));
		WebView webView = getViewById(R.id.webView);
		// JavaScript is turned on for every page this activity loads.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("ActiveUrl"));
	}
}
