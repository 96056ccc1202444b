/*
 * Shows an about screen: on creation it fetches the about data in the background, renders its
 * Base64-encoded HTML in a WebView and loads a QR image through FinalBitmap, then shows the app
 * version. The image address it builds is kept in a field and reused by the share flow. That flow
 * fetches share text from the server and falls back to a string resource when the request fails or
 * returns any code other than "1".
 */
package com.telvovex.pridenix.activity;

import net.tsz.afinal.FinalBitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.activity.newVersion.VersionUitls;
import com.telvovex.pridenix.beans.AboutVo;
import com.telvovex.pridenix.beans.ShareVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.yuncai.pridenix.R;

public class AboutActivity extends ShareAbstractActivity {
	private WebView webView;
	private TextView textView2;
	private ImageView imageView;
	private Bitmap loadingBitmap;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must come first: it installs the template layout and sets titleView and
		// the body container that the following setContentView fills.
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.title_about);
		setContentView(R.layout.activity_about);
		webView = (WebView) findViewById(R.id.wv);
		// Color 0 is fully transparent, so the template background shows through the WebView.
		webView.setBackgroundColor(0);
		textView2 = (TextView) findViewById(R.id.tv2);
		imageView = (ImageView) findViewById(R.id.iv_qr);
		loadingBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.defaultimg_content_img);
		loadData();
		setVersion();
	}

	private void setVersion() {
		TextView mVersion = (TextView) findViewById(R.id.tv_version);
		String versionName = VersionUitls.getVersionName(this);
		mVersion.setText("Ver" + versionName);
	}

	private void loadData() {
		LoadNetDataTask<AboutVo> dataTask = new LoadNetDataTask<AboutVo>() {
			@Override
			public void setView(AboutVo result) {
				if (result != null && Code.SUCCESS.equals(result.getCode())) {
					// The about text arrives Base64-encoded; it is decoded and turned into a
					// String with the platform default charset before it is loaded as HTML.
					webView.loadDataWithBaseURL(null, new String(
							Base64.decode(result.getAbout().getBytes(),
									Base64.DEFAULT)), "text/html", "utf-8", null);
					FinalBitmap finalBitmap = FinalBitmap
							.create(AboutActivity.this);
					// url stays null until this succeeds, so a share started before the data
					// arrives passes null as the image.
					url = ConnectionUtil.localUrl + result.getImg();
					finalBitmap.display(imageView, url, loadingBitmap,
							loadingBitmap);
				}
			}

			@Override
			public AboutVo loadFromCache() throws Exception {
				// No cache is provided; if the request fails and caching is on, setView receives
				// null and does nothing.
				return null;
			}

			@Override
			public AboutVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAbout();
			}
		};
		dataTask.loadData();
		
	}

	public void shareUs(View view) {
		share();
	}
	
	@Override
	public void shareSuccess() {
		super.shareSuccess();
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	}
	
	private void share(){
		MyAsyncTask<ShareVo> myAsyncTask = new MyAsyncTask<ShareVo>(this, false) {
			
			@Override
			public ShareVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getShare("4");
			}
			
			@Override
			public void exception() {
				setShare(null, getResources().getString(
						R.string.qr_share_content), 2, url, null);
			}
			
			@Override
			public void after(ShareVo result) {
				if(result!=null&&"1".equals(result.getCode())){
					setShare(null, result.getShare_content(), 2,
							url, result.getShare_url());
				}else{
					setShare(null, getResources().getString(
							R.string.qr_share_content), 2, url, null);
				}
			}
		};
		myAsyncTask.execute();
	}
}
