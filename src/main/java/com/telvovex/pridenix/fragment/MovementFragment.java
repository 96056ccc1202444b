/*
 * Hosts a WebView that shows a fixed activity page and sends every other link the page opens to
 * ActionActivity. initView clears session cookies, cache and history, shows a progress dialog and
 * starts the load; the dialog is dismissed when a page finishes. After each finished page, the
 * webviewClick listener is attached to the JSInterface2 bridge, so page script can update
 * Constants.userId or ask for a share. Share requests pass through a Handler that calls
 * HomeActivity.setShare2. A load error swaps the WebView for a reload view, and tapping that view
 * repeats the initial load.
 */
package com.telvovex.pridenix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telvovex.pridenix.activity.ActionActivity;
import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.util.JsInterface;
import com.telvovex.pridenix.util.LogUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

public class MovementFragment extends BaseFragment implements View.OnClickListener{

	public static final String USER_ID = "user_id";

	/**
	 * Static, so it is shared by every instance and holds the host of the most recently created
	 * one; the Handler casts it to HomeActivity.
	 */
	private static Activity mActivity;
	/**
	 * Shown when a load starts and before an http link is handed off; dismissed in onPageFinished
	 * and right after ActionActivity is started.
	 */
	private ProgressDialog myPublicDialog;
	private WebView wv;
	
	private JsInterface jsInterface = new JsInterface();
	/**
	 * Created at the end of initView but handed to jsInterface only in onPageFinished.
	 */
	private webviewClick webviewClick;
	
	/**
	 * Shown by onReceivedError in place of the WebView; a tap on it reloads and hides it again.
	 */
	private LinearLayout mReload;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView needs mActivity for the cookie manager and the dialog, so it must be set before
		// the view is built.
		mActivity = getActivity();
	}
	
	
	
	
	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle container) {
		View view  = inflater.inflate(R.layout.h_find_detailss, null);
		initView(view);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled") 
	private void initView(View view){
		wv = (WebView) view.findViewById(R.id.i_find_details);
		mReload = (LinearLayout) view.findViewById(R.id.web_reLoadView);
		mReload.setOnClickListener(this);
		
		// createInstance must run before getInstance; removing session cookies makes each start of
		// this screen begin without the previous session's cookies.
		CookieSyncManager.createInstance(mActivity); 
	    CookieSyncManager.getInstance().startSync(); 
	    CookieManager.getInstance().removeSessionCookie();
		  
		wv.clearCache(true);
		wv.clearHistory();
		
		myPublicDialog = new ProgressDialog(mActivity);
		myPublicDialog.show();
		wv.loadDataWithBaseURL("example-app://example.co.uk/", "https://activity.example/index.php/activity?app=android1_5" + Constants.userId, null, "UTF-8", null);
		wv.loadUrl("https://activity.example/index.php/activity?app=android1_5");
		LogUtil.i("url","https://activity.example/index.php/activity?app=android1_5");
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.setSelected(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条贴边
		WebSettings webSetting = wv.getSettings();
        // JavaScript has to be on for page script to reach the JSInterface2 bridge added below.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setNeedInitialFocus(false);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        
        webSetting.setDefaultFontSize(14);
        // Page script reaches jsInterface under the name JSInterface2; its callbacks reach this
        // fragment only after onPageFinished sets the listener.
        wv.addJavascriptInterface(jsInterface, "JSInterface2");
	    wv.setWebViewClient(new webviewClient(mActivity));
    	webviewClick = new webviewClick(); 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.web_reLoadView:
			// Undoes the visibility swap from onReceivedError, then repeats the same
			// clear-and-load steps as initView.
			wv.setVisibility(View.VISIBLE);
			mReload.setVisibility(View.GONE);
			wv.clearCache(true);
			wv.clearHistory();
			wv.loadDataWithBaseURL("example-app://example.co.uk/", "https://activity.example/index.php/activity?app=android1_5" + Constants.userId, null, "UTF-8", null);
			wv.loadUrl("https://activity.example/index.php/activity?app=android1_5");
			break;
		}
		
	}
	
	/**
	 * Receives calls that page script makes through jsInterface.
	 */
	class webviewClick implements JsInterface.wvClientClickListener {

		@Override
		public void wvHasClickEnvent(String userId) {
			
			// An empty id leaves Constants.userId unchanged; an id containing "+" is stored as an
			// empty string, and in both stored cases cookies, cache and history are cleared again.
			if (!TextUtil.IsEmpty(userId)) {

				if (userId.contains("+")) {
					userId = "";
				}
				Constants.userId = userId;
				CookieSyncManager.createInstance(mActivity);
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
				wv.clearCache(true);
				wv.clearHistory();
			}
		}


		@Override
		public void shareEvent(String url) {
		LogUtil.i("分享方法被执行了");
			// The url goes through the handler, so setShare2 runs on the handler's thread and the
			// one-second filter applies.
			Message msg = new Message();
			Bundle bun = new Bundle();
			bun.putString("share", url);
			msg.setData(bun);
			handler.sendMessage(msg);
						
		}
	}

	class webviewClient extends WebViewClient {

		private Context mContext;

		public webviewClient(Context context) {
			this.mContext = context;
		}

		/**
		 * Every path returns true, so the WebView never follows a link itself; if
		 * intentLoginActivity returns false, nothing is opened.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if(!intentLoginActivity()){
					return true;
				}

				// A link equal to the start page is dropped; any other link opens ActionActivity
				// with the link as the "url" extra, e.g. an https link shows the dialog, starts
				// ActionActivity and dismisses the dialog at once.
				if (!url.equals("https://activity.example/index.php/activity?app=android1_5")) {
					LogUtil.e("urllList",url);
					Intent intent = new Intent();
					intent.setClass(mActivity, ActionActivity.class);
					if (url.startsWith("http")) {
						try {
							myPublicDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
							intent.putExtra("url", url);
						
					} else {
							intent.putExtra("url", url);
						}
						startActivity(intent);
					if (myPublicDialog!=null)
						myPublicDialog.dismiss();
					}
				return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The WebView is hidden and the reload view shown; onClick reverses this.
			showShortToastMessage("加载失败...");
				view.setVisibility(View.INVISIBLE);
				mReload.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page; each call sets the same listener object.
			jsInterface.setWvClientClickListener(webviewClick);
			LogUtil.i("onPagefinished执行了");
			if (myPublicDialog != null) {
				myPublicDialog.dismiss();
			}
		}
	}
	
	/**
	 * Starts at 0, so the first share always passes the check below.
	 */
	private long firstTime;
	// Ignores share requests that arrive within one second of the previous one
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String url=msg.getData().getString("share");
			// firstTime is updated even for dropped requests: requests at 0 ms, 600 ms and 1200 ms
			// pass only the first, because each gap to the previous request is under 1000 ms.
			if(System.currentTimeMillis()-firstTime>1000){
				LogUtil.i("实际执行了");
					((HomeActivity)mActivity).setShare2(url,false,false,null);
			}
			firstTime=System.currentTimeMillis();
			
			
		}
		
	};
	
	
	
	ValueCallback<Uri> mUploadMessage;
	String compressPath = "";
}
