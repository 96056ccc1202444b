/*
 * Loads the store FAQ page into a WebView; the WebViewClient set afterwards makes links open
 * inside this WebView instead of another app.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;

public class CommonProblemActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_common_problem);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("http://shop.example/index.php/shop/faq");
		webView.setWebViewClient(new WebViewClient());
	}
}
