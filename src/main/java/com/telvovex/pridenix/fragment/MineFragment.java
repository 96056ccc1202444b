/*
 * Runs the user's profile page: it reloads user info whenever the page becomes visible, routes
 * taps to other screens, and handles logout. It also lets the user replace the background picture.
 * That flow goes dialog, then camera or gallery, then crop, then a Base64 upload, with each step
 * chained through onActivityResult by request code. imageName carries the photo path from
 * takePhotoes to the camera result, and headImg carries the avatar URL into loadUserImg. init must
 * run before initEvents and loadData, because both use the views it looks up.
 */
package com.telvovex.pridenix.fragment;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.telvovex.pridenix.activity.AboutActivity;
import com.telvovex.pridenix.activity.CollectionActivityNew;
import com.telvovex.pridenix.activity.FeedbackActivity;
import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.activity.InformationCompile;
import com.telvovex.pridenix.activity.MessageActivity;
import com.telvovex.pridenix.activity.PrizeList;
import com.telvovex.pridenix.activity.ScoreDescriptionActivity;
import com.telvovex.pridenix.activity.newVersion.CheckVersion;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.push.ExampleUtil;
import com.telvovex.pridenix.task.LoadImgAsyncTask;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.BitmapUtiles;
import com.telvovex.pridenix.util.LogUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.widget.MyDialog;
import com.dradatro.activitymodule.activity.MyEventActivity;
import com.pridenix.dumping.DumplingInterface;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.MyMallActivity;
import com.pridenix.wallet.activity.W_HomeActivity;
import com.pridenix.wallet.app.SinoValueManager;
import com.yuncai.pridenix.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class MineFragment extends BaseFragment implements  View.OnClickListener, MyDialog.MyDialogListener {
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * These request codes, together with 1 for the profile editor, are how onActivityResult tells
	 * each returning step apart, so the values must stay distinct.
	 */
	public static final int PHOTOGRAPH = 10;
	public static final int PHOTORESULT = 30;
	public static final int PHOTOZOOM = 20;
	/**
	 * takePhotoes sets this to "1", and upload sends it with every background upload.
	 */
	private String type = "1";// 上传图片的形式
	public static final int NONE = 0;
	/**
	 * Static so that the handler, the JPush callback and the async tasks can reach the host
	 * activity. It is reassigned in each onCreate.
	 */
	private static Activity mActivity;
	private ImageView mHead, background;
	private String imageName;
	private TextView username,scoreNum, logout;
	private RelativeLayout collection, price, message, mall, action, wallet,
			description, about, feedback, update;
	CheckVersion checkVersion;
	// 对话的单利对象
	private MyDialog myDialog;
	private MyAsyncTask<UserVo> asyncTask;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;

	private static final String TAG = "JPush";
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	private String headImg; // 用户头像地址
	
 
	
	/**
	 * Only MSG_SET_ALIAS is handled: it sets msg.obj as the push alias with no tags. MSG_SET_TAGS
	 * has no case here and would only be logged.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case MSG_SET_ALIAS:
				LogUtil.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(mActivity, (String) msg.obj, null, mAliasCallback);
				break;
				
			default:
				LogUtil.i(TAG, "Unhandled msg - " + msg.what);
				break;
			}
		}
	};
	
	/**
	 * Code 0 means success. Code 6002 (timeout) re-posts the same alias after 1000 * 60 = 60,000
	 * ms, but only while connected, so each further timeout schedules another retry. Any other
	 * code is only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				LogUtil.i(TAG, logs);	
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				LogUtil.i(TAG, logs);
				if (ExampleUtil.isConnected(mActivity)) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					LogUtil.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				LogUtil.e(TAG, logs);
			}
		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_new, null);
		init(view);
		initEvents();
		return view;
	}
	
	/**
	 * Reloading on every resume keeps the name and score in step with edits made on other screens.
	 */
	@Override
	public void onResume() {
		loadData();
		super.onResume();
	}

	/**
	 * 获取个人信息
	 */
	private void loadData() {
		// Kept in a field so that onHiddenChanged can cancel it. Each call replaces the reference,
		// so only the latest load can be cancelled.
		asyncTask = new MyAsyncTask<UserVo>(mActivity,false) {
			@Override
			public UserVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getUserInfo();
			}

			@Override
			public void exception() {

			}

			@Override
			public void after(UserVo userVo) {
				// The server returns a relative path, which is prefixed with
				// ConnectionUtil.localUrl. defaultBitmap is passed for both placeholder arguments.
				finalBitmap.display(background,ConnectionUtil.localUrl+ userVo.getBackground(), defaultBitmap, defaultBitmap);
				headImg = userVo.getImg();
				loadUserImg();
				username.setText(userVo.getNike_name());
				String chiliScore = mActivity.getResources().getString(R.string.chili_score);
				String score = userVo.getJifen();
				System.out.println("score:"+score);
				// An empty score is shown as "0", giving the chili_score text followed by 0.
				if(TextUtil.IsEmpty(score)){
					score = "0";
				}
				scoreNum.setText(chiliScore + score);
			}
		};
		asyncTask.execute();
	}

	/**
	 * 给界面的点击事件注册监听
	 */
	private void initEvents() {
		// One listener, this fragment, serves every control, and onClick tells them apart by view
		// id.
		background.setOnClickListener(this);
		mHead.setOnClickListener(this);
		collection.setOnClickListener(this);
		price.setOnClickListener(this);
		message.setOnClickListener(this);
		mall.setOnClickListener(this);
		action.setOnClickListener(this);
		wallet.setOnClickListener(this);
		description.setOnClickListener(this);
		about.setOnClickListener(this);
		feedback.setOnClickListener(this);
		update.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	/**
	 * Besides the view lookups, this creates finalBitmap and defaultBitmap, which later loads
	 * depend on.
	 */
	private void init(View view) {
		background = (ImageView) view.findViewById(R.id.iv_mine_bacground);
		mHead = (ImageView) view.findViewById(R.id.iv_head);
		username = (TextView) view.findViewById(R.id.tv_username);
		scoreNum = (TextView) view.findViewById(R.id.tv_score);

		collection = (RelativeLayout) view.findViewById(R.id.mine_collection);
		price = (RelativeLayout) view.findViewById(R.id.mine_price);
		message = (RelativeLayout) view.findViewById(R.id.mine_message);
		mall = (RelativeLayout) view.findViewById(R.id.rl_mine_mall);
		action = (RelativeLayout) view.findViewById(R.id.rl_mine_action);
		wallet = (RelativeLayout) view.findViewById(R.id.rl_mine_Wallet);
		description = (RelativeLayout) view.findViewById(R.id.rl_mine_description);
		about = (RelativeLayout) view.findViewById(R.id.rl_mine_about);
		feedback = (RelativeLayout) view.findViewById(R.id.rl_mine_feedback);
		update = (RelativeLayout) view.findViewById(R.id.rl_mine_update);
		logout = (TextView) view.findViewById(R.id.tv_logout);
		finalBitmap = FinalBitmap.create(mActivity);
	    defaultBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.usericon_bg);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every click, and each case only sets its target and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_head:// 头像点击事件
			Log.d("登陆检测", "OKKKKKKKKKKKKKKKKKKKKKKKKKKKK!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			intent.setClass(mActivity, InformationCompile.class);
			intent.putExtra("NICKNAME", username.getText());
			// Request code 1 comes back to onActivityResult, which applies the edited nickname and
			// avatar.
			startActivityForResult(intent,1);
			break;
		case R.id.iv_mine_bacground:// 设置背景图片的点击事件
			// The dialog is created once and reused. Because this fragment is its listener,
			// cancel, takePhotoes and setAlbum are called back here.
			if (myDialog == null) {
				myDialog = new MyDialog(mActivity);
				myDialog.setListener(this);
			}
			myDialog.show();
			break;
		case R.id.mine_collection:// 点击我的收藏
			intent.setClass(mActivity, CollectionActivityNew.class);
			startActivity(intent);
			break;
		case R.id.mine_price:// 点击我的奖品
			intent.setClass(mActivity, PrizeList.class);
			startActivity(intent);
			break;
		case R.id.mine_message:// 点击我的消息
			intent.setClass(mActivity, MessageActivity.class);
			intent.putExtra("notPush","notPush");
			startActivity(intent);
			break;
		case R.id.rl_mine_mall:// 点击我的商城
			intent.setClass(mActivity, MyMallActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mine_action:// 点击我的活动
			intent.setClass(mActivity, MyEventActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mine_description:// 点击积分说明
			intent.setClass(mActivity, ScoreDescriptionActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mine_about:// 点击关于
			intent.setClass(mActivity, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mine_feedback:// 点击反馈
			intent.setClass(mActivity, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mine_update:// 点击检查版本更新
			// The version checker is created on the first tap and reused on later taps.
			if (checkVersion == null) {
				checkVersion = new CheckVersion(mActivity,true);
			} 
			checkVersion.getVersion();
			break;
		case R.id.tv_logout:// 点击登出
			// Logout sends an empty alias to the push service through the handler, clears the
			// cached user, the static user fields and the saved login values, and resets the store
			// data. It then returns to home. The cast means the host must be HomeActivity, or a
			// ClassCastException is thrown.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));// 通知极光服务器
			putCacheObj(CacheContants.USER, null);
			Constants.userId = "";
			Constants.userName = "";
			Constants.userIcon = "";
			Constants.userPhone = "";
			Constants.userIntegral = "";
			Constants.userBackgroundImg = "";
			Constants.userCenterId="";
			SharedPreferenceUtil.saveString(mActivity, LoginActivity.pId, "");// 下次启动不再读回用户
			SharedPreferenceUtil.saveUserId(mActivity, "");
			putCacheObj(CacheContants.USER, null);
			SinoStore.initData("",
					"", "", "", "0");
			DumplingInterface.logout(getActivity());
			
			HomeActivity home= (HomeActivity) mActivity;
			home.logoutToHome();
			DumplingInterface.logout(home);
			System.out.println("清除捞一捞数据。。。。。。。。。");
			SinoValueManager.getInstance().clearIdProductPhone(home);
			break;
		case R.id.rl_mine_Wallet:
			intent.setClass(mActivity, W_HomeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing if the dialog was never created.
	 */
	@Override
	public void cancel() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}

	/**
	 * The camera writes the full-size photo to the file named in EXTRA_OUTPUT. The result then
	 * comes back under PHOTOGRAPH.
	 */
	@Override
	public void takePhotoes() {
		type = "1";
		if (myDialog != null && myDialog.isShowing()) { 
			myDialog.dismiss();
		}
		// Kept in a field because the camera result carries no image, and PHOTOGRAPH rebuilds the
		// file path from this name. The leading "/" is needed because the name is appended
		// directly to the storage directory path.
		imageName = "/" + getStringToday() + ".jpg";
		// Without mounted external storage there is nowhere to write the photo, so only a toast is
		// shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 传递路径
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), imageName)));
			// 回调
			startActivityForResult(captureIntent, PHOTOGRAPH);
		} else {
			Toast.makeText(mActivity, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	// 使用系统当前日期加以调整作为照片的名称
	public static String getStringToday() {
		// The name is 14 digits, from year down to second. Two photos taken in the same second get
		// the same name, and the later one overwrites the earlier.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	@Override
	public void setAlbum() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
		// The picked image comes back as a content Uri in the result data, and PHOTOZOOM passes it
		// straight to the cropper.
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
		startActivityForResult(pickIntent, PHOTOZOOM);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Integer.parseInt("0") is 0, the value of Activity.RESULT_CANCELED, so this branch
			// runs only when the editor finishes with result code 0.
			if(data != null && resultCode==Integer.parseInt("0")){
				String nickname = data.getStringExtra("NICKNAME");
				String headUrl = data.getStringExtra("HEADURL");
				if(!TextUtil.IsEmpty(nickname)){
					username.setText(nickname);
				}
				if (!TextUtil.IsEmpty(headUrl)) {
					headImg = headUrl;
				}
				// This runs even when no new URL came back, so the current headImg is loaded
				// again.
				loadUserImg();
			}
			break;
		case PHOTOGRAPH:// 拍照
			// resultCode is not checked here. The path is rebuilt by concatenating the same
			// directory with imageName, which already starts with "/".
			File picture = new File(Environment.getExternalStorageDirectory()
					+ imageName);
			startPhotoZoom(Uri.fromFile(picture));
			break;
		case PHOTOZOOM:// 相册
			// A cancelled pick gives null data, and the resulting exception is turned into the "no
			// background set" toast.
			try {
				startPhotoZoom(data.getData());
			} catch (Exception e) {
				Toast.makeText(mActivity, "未设置背景", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case PHOTORESULT:// 拿取图片
			// The cropper's result comes back as a small bitmap in the extras, because
			// startPhotoZoom asked for return-data.
			if (data != null) {
				data.getData();
				Bundle extras = data.getExtras();
				if (extras != null) {
					// get bitmap
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// JPEG quality 50 applies only to the uploaded bytes; the view shows the
						// uncompressed bitmap. Base64.DEFAULT wraps lines at 76 characters.
						photo.compress(Bitmap.CompressFormat.JPEG, 50, stream);
						background.setImageBitmap(photo);
						byte[] bytes = stream.toByteArray();
						final String imageData = Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
						upload(imageData);// 上传背景图片
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The background task reads the type field when it runs, not when upload is called. On failure
	 * it shows the failure string. On a non-null result it shows the server message.
	 */
	private void upload(final String imageData) {
		LogUtil.i("mine", imageData);
		MyAsyncTask<UserVo> asyncTask = new MyAsyncTask<UserVo>(mActivity) {
			@Override
			public UserVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().uploadBackgroundImag(imageData,
						type);
			}

			@Override
			public void exception() {
				Toast.makeText(mActivity,
						MineFragment.this.getResources().getString(R.string.failure),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void after(UserVo result) {
				if (result != null) {
					Toast.makeText(mActivity, result.getMessage(),
							Toast.LENGTH_SHORT).show();
					// The view and the cache are updated only when a non-empty background path is
					// stored in shared preferences. The view then loads result.getBackground(),
					// while the cached UserVo takes the preference value.
					if (!TextUtil.IsEmpty(SharedPreferenceUtil.getString(getActivity(),LoginActivity.pBackground))) {
						Constants.userBackgroundImg = SharedPreferenceUtil.getString(getActivity(),LoginActivity.pBackground);// 更新背景图片
						
						finalBitmap.display(background,ConnectionUtil.localUrl+ result.getBackground(), defaultBitmap, defaultBitmap);
						UserVo userVo = (UserVo) getCacheObj(CacheContants.USER);
						if (userVo != null) {
							userVo.setBackground(SharedPreferenceUtil.getString(getActivity(),LoginActivity.pBackground));
							putCacheObj(CacheContants.USER, userVo);
						}

					}
				}

			}

		};
		asyncTask.execute();
	}

	/**
	 * The cropper is asked for a 16:11 area scaled to 160 × 110 pixels (16 × 10 by 11 × 10). That
	 * keeps the returned bitmap small enough to carry in the result extras.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 16);// 裁剪的宽高比例
		intent.putExtra("aspectY", 11);// 裁剪的宽高比例
		intent.putExtra("outputX", 160);// 输出图片大小
		intent.putExtra("outputY", 110);// 输出图片大小
		// return-data makes the cropper put the bitmap in the "data" extra, which is read under
		// PHOTORESULT; no file is involved.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESULT);
	}

	/**
	 * Showing or hiding the fragment does not trigger onResume. So the data is reloaded here when
	 * shown, and a pending load is cancelled, with interruption, when hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			loadData();
		} else if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		super.onHiddenChanged(hidden);
	}
	/*
	 * 根据返回的图片地址加载图片
	 */
	private void loadUserImg() {
		// Runs on THREAD_POOL_EXECUTOR, so the avatar load does not queue behind other tasks on
		// the serial default executor. headImg is its only parameter. A null bitmap falls back to
		// the default avatar; otherwise the image is cropped round.
		LoadImgAsyncTask loadImgAsyncTask = new LoadImgAsyncTask(
				new LoadImgAsyncTask.LoadImageAsyncTaskCallBack() {
					@Override
					public void beforeLoadImage() {

					}

					@Override
					public void afterLoadImage(Bitmap bitmap) {
						if (bitmap != null) {
							mHead.setImageBitmap(BitmapUtiles
									.toRoundBitmap(bitmap));
						} else {
							mHead.setImageResource(R.drawable.defaultimgmy_img);
						}
					}
				});
		loadImgAsyncTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, headImg);
	}


}
