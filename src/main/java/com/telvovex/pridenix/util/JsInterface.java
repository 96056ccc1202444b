package com.telvovex.pridenix.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 网页调用的接口: the page calls these methods; they reach the listener on the main thread (the
 * WebView calls them on its own thread).
 */
public class JsInterface {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private wvClientClickListener listener;

	public interface wvClientClickListener {
		void wvHasClickEnvent(String userId);

		void shareEvent(String url);
	}

	public void setWvClientClickListener(wvClientClickListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void wvHasClickEnvent(final String userId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.wvHasClickEnvent(userId);
				}
			}
		});
	}

	@JavascriptInterface
	public void shareEvent(final String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.shareEvent(url);
				}
			}
		});
	}
}
