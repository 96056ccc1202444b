/*
 * Shows a web page in the app, opening the intent extra "ActiveUrl" with the user's auth value and
 * store key appended as query parameters. onCreate turns on JavaScript, keeps link navigation
 * inside the same view, and ties a progress bar to load progress. onResume loads the built URL.
 * The page can close the screen through goBack on the object exposed as parentView.
 */
package com.pridenix.sinostore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.system.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneVoucherCenter extends BaseActivity {
	private WebView webView;
	private ProgressBar active_progressbar;
	private String url;			//要加载的URL

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so BaseActivity already sees the value during its own
		// onCreate.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_phone_voucher);
		
		webView = (WebView)findViewById(R.id.voucher_center);
		active_progressbar = (ProgressBar)findViewById(R.id.active_progressbar);
		
		// Registered before any page loads, so the page's scripts can reach parentView.
		webView.addJavascriptInterface(new ParentViewInterface(), "parentView");
		String jumpUrl = getIntent().getStringExtra("ActiveUrl");
		
		try {
			// Constants.auth is URL-encoded because it becomes a query value; the productKey
			// resource is inserted as is. Either exception is only printed.
			url = jumpUrl+"?userId="+
			URLEncoder.encode(Constants.auth, "utf-8")+"&productKey="+  getResources().getString(R.string.STOREFLAG1)+ "&level=2&sys=1";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		
		}
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress < 100) {
					active_progressbar.setVisibility(View.VISIBLE);
				} else {
					active_progressbar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate reloads the start URL on every resume, so in-page
		// navigation restarts when the user returns.
		webView.loadUrl(url);
	}



	// 以"parentView"名称提供给网页调用
	public final class ParentViewInterface {
		/**
		 * Only methods carrying this annotation are callable from page scripts on current platform
		 * levels. Calling goBack ends this activity.
		 */
		@JavascriptInterface
		public void goBack(){  // 网页调用后关闭当前页面
			finish();
		}
	}
}
