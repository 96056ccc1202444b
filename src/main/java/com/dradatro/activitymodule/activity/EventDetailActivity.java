/*
 * Shows an event page in a WebView loaded from the Intent's URL extra, and keeps the header title,
 * back button and share button in step with where the page has navigated. The shared flagFirst
 * field ties them together. The WebViewClient sets it by comparing each navigated URL's query
 * string with the starting one, onReceivedTitle reads it to pick the title and share-button
 * visibility, and the back button reads it to either finish or reload the start URL. Page file
 * inputs go through openFileChooser, which parks the WebView callback in mUploadMessage.
 * onActivityResult later completes that callback with an audio Uri, a compressed png/jpg Uri or
 * null. A JavaScript bridge lets the page start a share with its own title, text, link and
 * picture.
 */
package com.dradatro.activitymodule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.FileUtils;
import com.pridenix.sinostore.ShareAbstractActivity;
import com.yuncai.pridenix.R;

import java.io.File;

/**
 * JavaScript is switched on in initData; the annotation silences the lint warning about that.
 */
@SuppressLint("SetJavaScriptEnabled")
public class EventDetailActivity extends ShareAbstractActivity {
	/**
	 * Keys of the Intent extras that initData reads; the URL extra must be present, because
	 * initData calls indexOf on it straight away.
	 */
	public static final String ACTIVITYID = "Activity_Id";
	public static final String CONTENT = "Content";
	public static final String TITLE = "Title";
	public static final String URL = "Url";
	public static final String PIC_URL = "PicUrl";
	public static final String TYPE = "Type";
	public static final String SHARE_URL = "share_url";

	private ImageButton imgbtn_share;
	public static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQ_CAMERA = 2;
	/**
	 * Request code of the image chooser opened by chosePic.
	 */
	private static final int REQ_CHOOSE = 3;
	private static final int AUDIOCHOOSER_RESULTCODE = 5;

	private WebView wv_event_detail;

	private ImageButton imgbtn_back;
	private TextView tv_title;
	private int activityId;
	/**
	 * Query part of the start URL including the '?', e.g. ".../detail?id=7" gives "?id=7"; it
	 * stays null when the URL has no '?'.
	 */
	private String subUrl;
	/**
	 * True while the WebView shows the start page, judged by query string alone; it decides the
	 * back-button action, the header title and whether sharing is offered.
	 */
	protected boolean flagFirst = true;
	private ProgressBar loadingProgress;
	private String shareUrl;

	/**
	 * Pending WebView file-input callback; while it is non-null, new chooser requests are ignored,
	 * and onActivityResult clears it after delivering a value.
	 */
	ValueCallback<Uri> mUploadMessage;
	/**
	 * Target file for the compressed image; selectImage builds it and afterChosePic writes to it.
	 */
	String compressPath = "";
	/**
	 * Records which kind of chooser was opened, so onActivityResult can route the result to the
	 * audio or the image path.
	 */
	private String accept = "";

	private static final String TAG = EventDetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.event_webview);
		// initView must run first, because initData attaches listeners to, and writes into, the
		// views it looks up.
		initView();
		initData();
	}

	private void initData() {
		activityId = getIntent().getIntExtra(ACTIVITYID, -1);
		final String title = getIntent().getStringExtra(TITLE);
		 final String content = getIntent().getStringExtra(CONTENT);
		final String url = getIntent().getStringExtra(URL);
		final String picUrl = getIntent().getStringExtra(PIC_URL);
		final String type = getIntent().getStringExtra(TYPE);
		Log.d(TAG, "title:" + title + ",type:" + type);

		// Only the query part is kept for later comparison in shouldOverrideUrlLoading.
		int index = url.indexOf('?');
		if (index != -1) {
			subUrl = url.substring(index);
		}

		tv_title.setText(title);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// On the start page the button closes the activity. Anywhere else it resets the
				// flag and reloads the start URL, so it jumps straight back instead of stepping
				// through WebView history.
				if (flagFirst) {
					finish();
				} else {
					flagFirst = true;
					wv_event_detail.loadUrl(url);
				}
			}
		});

		imgbtn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				Log.d(TAG, "btn_share onClick activityId:" + activityId);
				// The inherited setShare gets the event text with the share link appended, the
				// Intent title, null, the share link alone, 0, and the picture path prefixed with
				// ConnectionUtil.localUrl.
				setShare(
						content + "http://activity.example/index.php/activity/activiShare?activityId="+activityId+"&productId=YOUR_PRODUCT_ID",
						title,
						null,
						 "http://activity.example/index.php/activity/activiShare?activityId="+activityId+"&productId=YOUR_PRODUCT_ID",
						0, ConnectionUtil.localUrl + picUrl);
				System.out.println(ConnectionUtil.localUrl + picUrl);
			}
		});

		wv_event_detail.getSettings().setJavaScriptEnabled(true);
		wv_event_detail.getSettings()
			  .setJavaScriptCanOpenWindowsAutomatically(true);
		wv_event_detail.loadUrl(url);
		System.out.println(url);
		wv_event_detail.clearCache(true);

		// Page scripts reach JSInterface.goShare through the global name _share_android_interface.
		wv_event_detail.addJavascriptInterface(new JSInterface(),
				"_share_android_interface");
		wv_event_detail.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title_web) {

				Log.d(TAG, "onReceivedTitle:" + title_web + ",flagFirst:"
						+ flagFirst);

				// On the start page the Intent title is kept and share is shown. On other pages
				// the page title is used, except that the registration page title is replaced by a
				// label chosen from the Intent's type ("2" or "3"; any other type leaves the
				// header unchanged), and share is hidden.
				if (flagFirst) {
					tv_title.setText(title);
					imgbtn_share.setVisibility(View.VISIBLE);
				} else {
					if (title_web.equals("活动报名")) {
						if (type.equals("2")) {
							tv_title.setText("报名");
						} else if (type.equals("3")) {
							tv_title.setText("问卷");
						}
					} else {
						tv_title.setText(title_web);
					}

					imgbtn_share.setVisibility(View.GONE);

				}
				super.onReceivedTitle(view, title_web);
			}

			// File input callbacks invoked by the WebView for <input type="file">
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				// A request that arrives while an earlier one is still pending is dropped.
				if (mUploadMessage == null) {
					mUploadMessage = uploadMsg;
					if ("audio/*".equals(acceptType)) {
						Intent i = new Intent(Intent.ACTION_GET_CONTENT);
						i.addCategory(Intent.CATEGORY_OPENABLE);
						accept = acceptType;
						i.setType(acceptType);
						startActivityForResult(Intent.createChooser(i,
								"File Chooser"), AUDIOCHOOSER_RESULTCODE);

					} else {
						accept = "image/*";
						selectImage();
					}

				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is shown on every progress update and hidden once progress reaches 100.
				Log.d(TAG, "onProgressChanged:" + newProgress);
				loadingProgress.setVisibility(View.VISIBLE);
				loadingProgress.setProgress(newProgress * 100);
				if (newProgress == 100) {
					loadingProgress.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		wv_event_detail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Only query strings are compared. If the start URL had "?id=7", then
				// "other.html?id=7" still counts as the start page, while a URL without '?' never
				// does.
				int index = url.indexOf('?');

				Log.d(TAG, "index:" + index);
				if (index != -1) {
					String subUrlWeb = url.substring(index);
					Log.d(TAG, "orisubUrl:" + subUrl);
					Log.d(TAG, "subUrlWeb:" + subUrlWeb);
					if (subUrlWeb.equals(subUrl)) {
						flagFirst = true;
					} else {
						flagFirst = false;

					}
				} else {

					flagFirst = false;
				}

				Log.d(TAG, "shouldOverrideUrlLoading:" + url);

				// The URL is loaded in this same WebView, and true is returned so the navigation
				// stays inside the app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * 选择图片
	 */
	protected final void selectImage() {
		// When storage is not mounted, checkSDcard has already shown a toast, and no chooser
		// opens.
		if (!checkSDcard()) {
			return;
		}
		chosePic();
		// The temp directory is created if needed (mkdirs returns false without error if it
		// already exists), and the file name compress.jpg is then appended.
		compressPath = Environment.getExternalStorageDirectory()
				.getPath() + "/fuiou_wmp/temp";
		new File(compressPath).mkdirs();
		compressPath += File.separator + "compress.jpg";
	}

	/**
	 * 检查sdcard
	 */
	public final boolean checkSDcard() {
		// True only when the external storage state equals MEDIA_MOUNTED; otherwise a toast asks
		// for a storage card.
		boolean flag = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(EventDetailActivity.this,
					"请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Opens a system chooser for any image type; the result comes back to onActivityResult under
	 * REQ_CHOOSE.
	 */
	private void chosePic() {

		// 选择图片
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		String IMAGE_UNSPECIFIED = "image/*";
		innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, REQ_CHOOSE);
	}

	/**
	 * Bridge object exposed to page JavaScript; its fields are overwritten on every goShare call.
	 */
	class JSInterface {
		private String shareTitle;
		private String shareContent;
		private String shareUrl;
		private String sharePictureUrl;

		@JavascriptInterface
		public void goShare(String shareTitle, String shareContent, String shareUrl, String sharePictureUrl) {
			// Arguments are normalised first, so setWebShare receives "" instead of null or empty
			// strings.
			checkShare( shareTitle,  shareContent,  shareUrl,  sharePictureUrl);
				setWebShare(null, this.shareTitle, this.shareContent, 2, this.sharePictureUrl, this.shareUrl);
		}
		
		private void checkShare(String shareTitle, String shareContent,
				String shareUrl, String sharePictureUrl) {
			if (!TextUtils.isEmpty(shareTitle)) {
				this.shareTitle = shareTitle;
			} else {
				this.shareTitle = "";
			}

			if (!TextUtils.isEmpty(shareContent)) {
				this.shareContent = shareContent;
			} else {
				this.shareContent = "";
			}

			if (!TextUtils.isEmpty(shareUrl)) {
				this.shareUrl = shareUrl;
			} else {
				this.shareUrl = "";
			}

			if (!TextUtils.isEmpty(sharePictureUrl)) {
				this.sharePictureUrl = sharePictureUrl;
			} else {
				this.sharePictureUrl = "";
			}

		}
	}

	/**
	 * Sets the initial state: the progress bar is shown and the share button is visible before any
	 * page loads.
	 */
	private void initView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		loadingProgress = (ProgressBar) findViewById(R.id.loadingProgress);
		loadingProgress.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		imgbtn_share = (ImageButton) findViewById(R.id.imgbtn_share);
		imgbtn_share.setVisibility(View.VISIBLE);
		wv_event_detail = (WebView) findViewById(R.id.wv_event_detail);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results that arrive with no pending WebView callback are ignored.
		if (null == mUploadMessage)
			return;
		if (requestCode == AUDIOCHOOSER_RESULTCODE && accept.equals("audio/*")) {
			// A missing Intent or a non-OK result gives null, which tells the WebView that no file
			// was chosen.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		} else {
			// Every other result is treated as an image pick, whatever its request code.
			Uri result = afterChosePic(intent);
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		}
	}

	/**
	 * Resolves the picked Uri to a file path through the MediaStore DATA column. Only names ending
	 * in .png, .PNG, .jpg or .JPG are compressed into compressPath and returned as a file Uri, so
	 * ".Jpg" is rejected. A null Intent, a null cursor or another extension shows a toast and
	 * returns null.
	 */
	private Uri afterChosePic(Intent data) {
		Uri uri = null;
		if (data == null) {

			Toast.makeText(EventDetailActivity.this, "未选择任何文件...",
					Toast.LENGTH_SHORT).show();
			return uri;
		}
		File newFile = null;
		if (data != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), proj,
					null, null, null);
			if (cursor == null) {

				Toast.makeText(EventDetailActivity.this,
						"上传的图片仅支持png或jpg格式，请直接在相册里面选...",
						Toast.LENGTH_SHORT).show();
				return uri;
			}

			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			if (path != null
					&& (path.endsWith(".png") || path.endsWith(".PNG")
							|| path.endsWith(".jpg") || path.endsWith(".JPG"))) {
				newFile = FileUtils.compressFile(path, compressPath);
				uri = Uri.fromFile(newFile);

			} else {
				Toast.makeText(EventDetailActivity.this,
						"上传的图片仅支持png或jpg格式，请直接在相册里面选...",
						Toast.LENGTH_SHORT).show();
			}
		}
		return uri;
	}

}
