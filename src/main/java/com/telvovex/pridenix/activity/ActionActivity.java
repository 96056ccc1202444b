/*
 * Builds a WebView as the whole content view and loads the url extra into it, with page titles
 * passed to the title bar through a WebChromeClient. The share action is wired up only when a
 * Share_url extra is present.
 */
package com.telvovex.pridenix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yuncai.pridenix.R;

/**
 * 活动网页: the page at the "url" extra, titled by the page. With a "Share_url" extra the title's
 * right text shares "Share_content" and that link.
 */
public class ActionActivity extends ShareAbstractActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links that are followed inside this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleView.setText(title);
			}
		});
		final String content = getIntent().getStringExtra("Share_content");
		final String shareUrl = getIntent().getStringExtra("Share_url");
		if (shareUrl != null) {
			titleRightText.setText(R.string.action_share);
			titleRightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null platform opens the share board, and mode 0 attaches the app icon as
					// the picture.
					setShare(null, content, 0, null, shareUrl);
				}
			});
		}
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
