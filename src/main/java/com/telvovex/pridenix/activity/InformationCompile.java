/*
 * Lets the logged-in user view and edit their profile: avatar, signature, nickname, sex, email,
 * birthday, region and up to 8 tags. On start it fetches user info remotely, then fills every view
 * from SharedPreferences values. Clicks either start an editing activity whose result comes back
 * to onActivityResult by request code, or open a dialog whose callbacks (takePhotoes, setAlbum,
 * cancel, doPositive, doNegative, resetAddress) send a change to RemoteImpl in a background task
 * and update the view and stored value on success. The avatar path is camera or album, then crop,
 * then a Base64 JPEG upload. Tag edits share tagList, editMark, oldTag and deleteTag between
 * onClick and the dialog callbacks.
 */
package com.telvovex.pridenix.activity;

import net.tsz.afinal.FinalBitmap;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.BitmapUtiles;
import com.telvovex.pridenix.util.ConversionUtil;
import com.telvovex.pridenix.util.LogUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.widget.DialogOfTagSetting;
import com.telvovex.pridenix.widget.MyDialog;
import com.telvovex.pridenix.widget.MyViewGroup;
import com.telvovex.pridenix.widget.dialog.DialogPersonalAddress;
import com.telvovex.pridenix.widget.dialog.MyDatePickerDialog;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * <p>
 * 修改私人信息
 * <p>
 * 
 */
public class InformationCompile extends AbstractActivity implements View.OnClickListener, DialogOfTagSetting.TagSettingListener, MyDialog.MyDialogListener, DialogPersonalAddress.AddressDialogListener {
	/**
	 * MIME type used for the album pick in setAlbum.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	/**
	 * Request codes: PHOTOGRAPH for the camera capture, PHOTOZOOM for the album pick and
	 * PHOTORESULT for the crop result, all dispatched in onActivityResult.
	 */
	public static final int PHOTOGRAPH = 10;// 拍照
	public static final int PHOTOZOOM = 20; // 缩放
	public static final int PHOTORESULT = 30;// 结果

	/**
	 * Decoded once in init; used as both the loading image and the failure image when the head
	 * picture is displayed.
	 */
	private Bitmap defaultHead;
	private FinalBitmap finalBitmap;
	private ImageView mHead;
	private RelativeLayout informationHead;

	private TextView informationIndividuality;
	private TextView nickname;
	private TextView sexuality;
	private TextView email;
	private TextView birthday;
	private TextView residence;
	private TextView changepsw;

	private RelativeLayout mNickname;
	private RelativeLayout mSexuality;
	private RelativeLayout mEmail;
	private RelativeLayout mBirthday;
	private RelativeLayout mResidence;

	private MyDialog myDialog;
	private DialogPersonalAddress dialogPersonalAddress;
	private LoadNetDataTask<UserVo> netDataTask;
	private MyAsyncTask<UserVo> uploadTask;
	private MyAsyncTask<UserVo> addTagTask;
	private MyAsyncTask<UserVo> deleteTagTask;

	private DialogOfTagSetting dialogOfTagSetting;

	/**
	 * Current signature text. It is passed to ChangeIndividualityActivity and stays "" when no
	 * signature is stored.
	 */
	private String remark = "";

	/**
	 * Tags in display order; an index here is also the view id that createMark gives that tag.
	 */
	private ArrayList<String> tagList = new ArrayList<String>();

	private MyViewGroup markViews;

	/**
	 * -1 while the tag dialog is adding a tag; otherwise it holds the tagList index being edited.
	 * It is read again when the add, modify or delete task completes.
	 */
	private int editMark = -1;
	/**
	 * Add button made last by createMark. It is hidden once 8 tags exist.
	 */
	private TextView tvAdd;
	/**
	 * True only when the tag dialog was opened on an existing tag, so that doNegative deletes it;
	 * in add mode the negative button sends nothing.
	 */
	private boolean deleteTag = false;
	/**
	 * Text of the tag being edited, sent as the old value to modifyTag and deleteTag.
	 */
	private String oldTag;

	/**
	 * Last region saved. resetAddress skips the request when the chosen address equals it.
	 */
	private String mResidenceTag ="";
	
	/**
	 * Leading-slash file name set by takePhotoes. The PHOTOGRAPH result appends it to the storage
	 * directory path to find the captured file.
	 */
	private String imageName;
	
	/**
	 * Birthday as yyyy-MM-dd, built from cal in updateDate; it is sent to the server and saved
	 * only on success.
	 */
	private String newBirthday ;
	private MyDatePickerDialog datePickerDialog;
	/**
	 * Date shown in the birthday picker. It is set in the birthday click branch and changed by
	 * listener, so it must exist before listener runs.
	 */
	private Calendar cal;
	
	/**
	 * init must run before initEvents and loadData, because both use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		titleView.setText(R.string.title_inforamtioncompile);
		setContentView(R.layout.activity_informationcompile);
		init();
		initEvents();
		loadData();

	}

	private void loadData() {

		// setView gets the fetched UserVo but overwrites its tag with the stored one; every other
		// value shown is read from SharedPreferences.
		netDataTask = new LoadNetDataTask<UserVo>() {
			private String[] markers;

			public void setView(UserVo result) {

				result.setTag(SharedPreferenceUtil.getString(InformationCompile.this, LoginActivity.pTag));
				// Tags are stored comma-joined; for example "a,,b" splits to ["a","","b"] and the
				// empty entry is skipped, leaving tagList [a, b].
				markers = result.getTag().split(",");

				tagList.clear();
				for (int i = 0; i < markers.length; i++) {
					if (!TextUtil.IsEmpty(markers[i])) {
						tagList.add(markers[i]);
					}

				}

				// Must follow the tagList rebuild, since createMark makes one view per entry.
				createMark();
				String headImg = SharedPreferenceUtil.getString(InformationCompile.this, LoginActivity.pImg);
				if (TextUtil.IsEmpty(headImg)) {
					// An empty stored path is swapped for a fixed string, so display is always
					// called with a non-empty path and the default head covers the image.
					headImg = "aaa";
				}
				
				finalBitmap.display(mHead, headImg, defaultHead, defaultHead);

				// 个性签名
				if (TextUtil.IsEmpty ( SharedPreferenceUtil.getString ( InformationCompile.this, LoginActivity.pRemark )))
				{
					SpannableString spannableString = new SpannableString ( getString ( R.string.informationIndividuality )
							+ getString ( R.string.remark_empty ) );
					// The first 6 characters, where the label string begins, are drawn at 18sp.
					// The combined text must have at least 6 characters or setSpan throws.
					spannableString.setSpan ( new AbsoluteSizeSpan ( ConversionUtil.sp2px ( InformationCompile.this, 18 )), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
					informationIndividuality .setText ( spannableString );
				}else
				{
					SpannableString spannableString = new SpannableString ( getString ( R.string.informationIndividuality )
							+ SharedPreferenceUtil.getString ( InformationCompile.this, LoginActivity.pRemark ) );
					spannableString.setSpan ( new AbsoluteSizeSpan ( ConversionUtil.sp2px ( InformationCompile.this, 18 )), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
					informationIndividuality .setText ( spannableString );
					// remark is set only here, so with no stored signature it keeps "".
					remark = SharedPreferenceUtil.getString ( InformationCompile.this, LoginActivity.pRemark );
				}

				nickname.setText(SharedPreferenceUtil.getNickName(InformationCompile.this));
				
				// sex
				if (Constants.Sex.FEAMLE.sex.equals(SharedPreferenceUtil.getString(
						InformationCompile.this, LoginActivity.pSex))) {
					// Chosen when the stored sex code equals the female code. A code matching
					// neither constant leaves the view's text unchanged.
					sexuality.setText(Constants.Sex.FEAMLE.sexName);
				} else if (Constants.Sex.MALE.sex.equals(SharedPreferenceUtil.getString(
						InformationCompile.this, LoginActivity.pSex))) {
					sexuality.setText(Constants.Sex.MALE.sexName);
				}

				email.setText(SharedPreferenceUtil.getString(
						InformationCompile.this, LoginActivity.pEmail));
				birthday.setText(SharedPreferenceUtil.getString(
						InformationCompile.this, LoginActivity.pShengri));
				residence.setText(SharedPreferenceUtil.getString(
						InformationCompile.this, LoginActivity.pQuyu));
				// Baseline that resetAddress compares new addresses against.
				mResidenceTag = SharedPreferenceUtil.getString(InformationCompile.this, LoginActivity.pQuyu);

				// Copies a non-empty stored jifen into the cached USER object and writes it back.
				// Any exception here is printed and the rest of setView is unaffected.
				try {
					UserVo userVo = (UserVo) getCacheObj(CacheContants.USER);

					if (!TextUtil.IsEmpty(SharedPreferenceUtil.getString(InformationCompile.this,
							LoginActivity.pJifen))) {

						String jifen = SharedPreferenceUtil.getString(InformationCompile.this,
								LoginActivity.pJifen);
						userVo.setJifen(jifen);
					}

					putCacheObj(CacheContants.USER, userVo);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			public UserVo loadFromCache() throws Exception {

				// Returning null supplies no cached user.
				return null;
			}

			public UserVo execInBackground(Void... params) throws Exception {

				return RemoteImpl.getInstance().getUserInfo();
			}
		};

		netDataTask.loadData();

	}

	@Override
	public void init() {

		titleView.setText(getResources().getString(R.string.title_inforamtioncompile));
		titleView.setTextColor(getResources().getColor(R.color.black));

		// Decoded before loadData runs, because setView hands it to finalBitmap.
		defaultHead = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.defaultimgmy_img);
		informationHead = (RelativeLayout) findViewById(R.id.information_head);
		mHead = (ImageView) findViewById(R.id.iv_head);
		markViews = (MyViewGroup) findViewById(R.id.myviewgroup);

		informationIndividuality = (TextView) findViewById(R.id.information_individuality);
		nickname = (TextView) findViewById(R.id.et_nickname);
		sexuality = (TextView) findViewById(R.id.et_sexuality);
		email = (TextView) findViewById(R.id.email);
		birthday = (TextView) findViewById(R.id.birthday);
		residence = (TextView) findViewById(R.id.residence);
		changepsw = (TextView) findViewById(R.id.tv_changepsw);

		mNickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		mSexuality = (RelativeLayout) findViewById(R.id.rl_sexuality);
		mEmail = (RelativeLayout) findViewById(R.id.rl_email);
		mBirthday = (RelativeLayout) findViewById(R.id.rl_brithday);
		mResidence = (RelativeLayout) findViewById(R.id.rl_residence);

		// Created here because setView calls display on it.
		finalBitmap = FinalBitmap.create(this);

	}

	@Override
	public void initEvents() {

		// Tag views are not wired here; createMark gives each new tag view this listener.
		informationHead.setOnClickListener(this);
		changepsw.setOnClickListener(this);
		informationIndividuality.setOnClickListener(this);

		mNickname.setOnClickListener(this);
		mSexuality.setOnClickListener(this);
		mEmail.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		mResidence.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// One Intent per click, filled only by the branches that start an activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The add button created in createMark has id -1.
		case -1:
			// 添加标签按钮
			if (tagList.size() == 8) {
				Toast.makeText(this, "最多添加8个标签", Toast.LENGTH_SHORT).show();
				break;
			}
			if (dialogOfTagSetting == null) {
				dialogOfTagSetting = new DialogOfTagSetting(this);
			}
			// Puts the shared tag dialog in add mode: doPositive will call addTag and doNegative
			// does nothing.
			editMark = -1;
			deleteTag = false;
			dialogOfTagSetting.setTitle("添加个性标签").setPositiveBtn("确定").setNegativeBtn("取消").setMessage("").show();
			tvAdd.setVisibility(View.VISIBLE);
			break;

		case R.id.information_head:
			if (myDialog == null) {
				myDialog = new MyDialog(this);
			}

			// MyDialog is given this activity, whose takePhotoes, setAlbum and cancel methods
			// handle its choices.
			myDialog.show();
			break;

		case R.id.information_individuality:

			intent.setClass(this, ChangeIndividualityActivity.class);
			// The remark field itself is cut; for example, a 130-character remark becomes its
			// first 100 characters before it is sent.
			if (remark.length() > 100) {
				remark = remark.substring(0, 100);
			}
			intent.putExtra("INDIVIDUALITY", remark);
			// Request code 4369 returns the new signature under "INDIVIDUALITY".
			startActivityForResult(intent, 4369);
			
			break;

		case R.id.tv_changepsw:
			
			intent.setClass(this, ChangePasswordActivity.class);
			startActivity(intent);
			
			break;

		case R.id.rl_nickname:
			intent.setClass(this, ChangeNicknameActivity.class);
			intent.putExtra(Constants.NICKNAME, nickname.getText());
			System.out.println("Constants.NICKNAME:"+Constants.NICKNAME);
			System.out.println("nickname:"+nickname.getText());

			// Request code 1 returns the new name under "NICKNAME".
			startActivityForResult(intent, 1);
			break;

		case R.id.rl_sexuality:
			intent.setClass(this, ChangeSexualityActivity.class);
			intent.putExtra("SEX", sexuality.getText());
			// Request code 16 returns "1" or "2" under "SEX".
			startActivityForResult(intent, 16);
			break;

		case R.id.rl_email:
			
			intent.setClass(this, ChangeEmailActivity.class);
			intent.putExtra("EMAIL", email.getText());
			// Request code 272 returns the new address under "EMAIL".
			startActivityForResult(intent, 272);
			break;

		case R.id.rl_brithday:
			
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			String birthdayTime = birthday.getText().toString().trim();
			
			// An empty or unparsable birthday starts the picker on today's date. "1990-05-17"
			// gives year 1990, Calendar month 4 (months start at 0) and day 17.
			if(TextUtil.IsEmpty(birthdayTime)){
				cal = Calendar.getInstance();
			}else{
				try {
					Date date = df.parse(birthdayTime);
					cal = Calendar.getInstance();
					cal.setTime(date);
				} catch (ParseException e) {
					cal = Calendar.getInstance();
					e.printStackTrace();
				}
			}
			// The picker starts on cal's date, and listener writes the chosen date back into the
			// same cal.
			datePickerDialog = new MyDatePickerDialog(
					this, listener, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.setCancelable(true);
			datePickerDialog.setButton(
					DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							datePickerDialog.dismiss();
						}
					});
			// The positive button is replaced so that confirming dismisses the dialog and runs
			// updateDate, which sends the change.
			datePickerDialog.setButton(
					DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							datePickerDialog.dismiss();
							updateDate();
						}
					});
			datePickerDialog.show();
			
			break;
		case R.id.rl_residence:
			if (dialogPersonalAddress == null) {
				dialogPersonalAddress = new DialogPersonalAddress(this);
				dialogPersonalAddress.setAddressDialogListener(this);
			}
			dialogPersonalAddress.show();
			break;

		default:
			break;
		}

		// Tag views are matched by id after the switch. createMark gives them ids 0 to size-1, so
		// a click on the view with id 1 in [a, b] edits "b".
		if (tagList.size() > 0) {

			for (int i = 0; i < tagList.size() + 1; i++) {
				if (v.getId() == i) {
					if (dialogOfTagSetting == null) {
						dialogOfTagSetting = new DialogOfTagSetting(InformationCompile.this);
					}

					// editMark and oldTag record which tag doPositive or doNegative acts on, and
					// deleteTag lets the negative button delete it.
					editMark = i;
					oldTag = tagList.get(i);

					dialogOfTagSetting.setTitle("个性标签").setPositiveBtn("保存").setNegativeBtn("删除").setMessage(oldTag).show();

					deleteTag = true;
				}

			}
		}

	}
	
	// 修改生日
	private void updateDate(){
		// Copies the picker's current date into cal through listener before formatting it. For
		// example, year 2001, month 0, day 9 gives "2001-01-09".
		DatePicker datePicker = datePickerDialog.getDatePicker();
		listener.onDateSet(datePicker, 
		datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		newBirthday = df.format(cal.getTime());
		MyAsyncTask<UserVo> asyncTask = new MyAsyncTask<UserVo>(InformationCompile.this) {
			
			@Override
			public UserVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getChangeBirthday ( newBirthday );
			}
			
			@Override
			public void exception() {
			}
			
			@Override
			public void after(UserVo result) {
				// Only a SUCCESS code updates the view and stored value. exception() is empty, so
				// a failure leaves both unchanged without a message.
				if (result != null && Code.SUCCESS.equals ( result.getCode() )){
						
						birthday.setText(newBirthday);
						SharedPreferenceUtil.saveString(InformationCompile.this, LoginActivity.pShengri, newBirthday);
						System.out.println(newBirthday);
					}
				}
		};
		asyncTask.execute();
	
	}
	
	@Override
	public void cancel() {

		// Dismisses whichever of the avatar and address dialogs has been created.
		if(myDialog != null){
			myDialog.dismiss();
		}
		
		if(dialogPersonalAddress != null){
			dialogPersonalAddress.dismiss();
		}
	}

	/**
	 * 拍照
	 */
	@Override
	public void takePhotoes() {

		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}

		// Name is the time formatted to the second with getStringToday, so two captures in the
		// same second share one file.
		imageName = "/" + getStringToday() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 根据文件地址创建文件
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));

		// The camera writes the full image to that file; the PHOTOGRAPH result rebuilds the path
		// from imageName and sends it on to the crop step.
		startActivityForResult(intent, PHOTOGRAPH);
	}

	/**
	 * Shared yyyy-MM-dd formatter, used to parse the shown birthday and to format the new one.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Writes the picked year, month and day into cal, which must already be set.
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			cal.set(Calendar.YEAR,year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
		}
	};
	
	/**
	 * 
	 * <p>
	 * 当前时间格式化
	 * <p>
	 * 
	 */
	public static String getStringToday() {
		// Returns 14 digits, yyyyMMddHHmmss, of the current local time.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	/**
	 * 
	 * 从相册取照片调相册
	 */
	@Override
	public void setAlbum() {

		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}

		// The pick result comes back as PHOTOZOOM, and its data URI goes to the crop step.
		Intent intent = new Intent(Intent.ACTION_PICK, null);

		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);

		startActivityForResult(intent, PHOTOZOOM);

	}

	

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {

		// Used only to pass the new nickname back with setResult.
		Intent intent = new Intent();

		// Branches on requestCode alone; each case uses data only when it is present.
		switch (requestCode) {

			case 1:
				if (data != null) {
					String newNickname = data.getStringExtra("NICKNAME");
					nickname.setText(newNickname);
					
					intent.putExtra("NICKNAME", newNickname);
					setResult(0, intent);
				}
	
				break;
	
			case PHOTORESULT:
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							// The crop returns its bitmap in the "data" extra because
							// startPhotoZoom asks for return-data.
							Bitmap photo = extras.getParcelable("data");
	
							if (photo != null) {
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								// Encoded as JPEG at quality 100 and then Base64 DEFAULT. The
								// rounded preview is shown before the upload result is known.
								photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								
								mHead.setImageBitmap(BitmapUtiles.toRoundBitmap(photo));// 用ImageView显示出来
								byte[] ba = stream.toByteArray();
								String imgStr = Base64.encodeToString(ba, 0, ba.length, Base64.DEFAULT);
								upload(imgStr);
							}
	
						}
					}
	
			break;
			case PHOTOGRAPH:
						// 设置文件保存路径这里放在跟目录下
						File picture;
							// The camera case ignores data; imageName already begins with a slash,
							// so plain concatenation forms the path.
							picture = new File(Environment.getExternalStorageDirectory() + imageName);
						startPhotoZoom(Uri.fromFile(picture));
			break;
	
			case PHOTOZOOM:
				try {
						// If the pick is cancelled, data is null; the resulting exception is
						// caught and a toast is shown instead of cropping.
						startPhotoZoom(data.getData());
						} catch (Exception e) {
							Toast.makeText(InformationCompile.this, "未设置头像", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
				}
	
			break;
	
			case 16:
						if (data != null) {
							String theSex = data.getStringExtra("SEX");
							// Codes "1" and "2" map to the two sex labels; any other value leaves
							// the view unchanged.
							if ("1".equals(theSex)) {
								sexuality.setText("男");
							} else if ("2".equals(theSex)) {
								sexuality.setText("女");
							}
						}
			break;
			case 272:
						// 获取EMAIL 为changeEmailAcitvity 类中
						if (data != null) {
							String changeEmail = data.getStringExtra("EMAIL");
							email.setText(changeEmail);
						}
			break;
			case 4369:
				if (data != null) {
					String newRemark = data.getStringExtra("INDIVIDUALITY");
					// Same 18sp label span as in loadData. remark takes the returned value in both
					// branches.
					if ( TextUtil.IsEmpty ( newRemark ) )
					{
						SpannableString spannableString = new SpannableString ( getString(R.string.informationIndividuality) + getString(R.string.remark_empty) );
						spannableString.setSpan ( new AbsoluteSizeSpan ( ConversionUtil.sp2px ( this, 18 ) ), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
						remark = newRemark;

						informationIndividuality.setText ( spannableString );
					}else
					{
						SpannableString spannableString = new SpannableString ( getString(R.string.informationIndividuality) + newRemark );
						spannableString.setSpan ( new AbsoluteSizeSpan ( ConversionUtil.sp2px ( this, 18 ) ), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
						informationIndividuality.setText ( spannableString );
						remark = newRemark;
						LogUtil.i ( "remark", remark );
					}
				}
				break;
			default:
				break;
		}

	}

	private void upload(final String image) {
			// Kept in a field so onDestroy can cancel it.
			uploadTask = new MyAsyncTask<UserVo>(this) {
	
				@Override
				public UserVo execInBackground(Void... params) throws Exception {
					return RemoteImpl.getInstance().uploadHeadImag(image);
				}

                @Override
                public void exception()
                {
                    // Shows the failure string when the background call throws.
                    Toast.makeText ( InformationCompile.this, getResources().getString(R.string.failure), Toast.LENGTH_SHORT ).show ();
                }

                @Override
				public void after(UserVo result) {
					if (result != null) {
						// The server's message is shown for any non-null result, whether or not it
						// succeeded.
						Toast.makeText(InformationCompile.this, result.getMessage(), Toast.LENGTH_SHORT).show();
	
						if (Code.SUCCESS.equals(result.getCode())) {
	
							// The new head URL is put on this activity's own intent and returned
							// to the caller with setResult. It is also stored under pImg.
							Intent intent = getIntent();
							intent.putExtra("HEADURL", result.getImg());
							SharedPreferenceUtil.saveString(InformationCompile.this, LoginActivity.pImg, result.getImg());
							setResult(0, intent);
	
							// The cached USER is updated only when the returned image path is
							// non-empty.
							if (!TextUtil.IsEmpty(result.getImg())) {
								UserVo userVo = (UserVo) getCacheObj(CacheContants.USER);
								userVo.setImg(result.getImg());
								putCacheObj(CacheContants.USER, userVo);
							}
	
						} else {
							// On a non-success code the default image is set as the background;
							// the preview bitmap set earlier stays as the image.
							mHead.setBackgroundResource(R.drawable.defaultimgmy_img);
						}
	
					}
				}

			};
	
			uploadTask.execute();
		}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1, 64×64 crop returned inline, which the PHOTORESULT case reads from the
		// "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESULT);
	}

	public void createMark() {
		// Rebuilds the tag views from tagList: size+1 views, each tag with its index as id and the
		// add button last with id -1. [a, b] gives ids 0, 1, -1.
		markViews.removeAllViews();

		for (int i = 0; i <= tagList.size(); i++) {
			System.out.println("---------------->>" + tagList.size());
			TextView tvMarker = new TextView (InformationCompile.this);
			LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConversionUtil.dip2px(
					InformationCompile.this, 40));
			markParams.gravity = Gravity.CENTER;
			if (i == tagList.size()) {
				tvMarker.setBackgroundResource(R.drawable.mydata_content_bg_label_add);
				tvMarker.setTextColor(Color.BLACK);
				tvMarker.setId(-1);
				tvAdd = tvMarker;
				tvAdd.setGravity(Gravity.CENTER);
				LogUtil.i("创建添加标签");
			} else {
				String tag = tagList.get(i) + "";
				System.out.println(tag);
				tvMarker.setText(tag);
				tvMarker.setTextColor(Color.BLACK);
				tvMarker.setId(i);
				tvMarker.setBackgroundResource(R.drawable.mydata_content_bg_label_9);
			}
			tvMarker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tvMarker.setLayoutParams(markParams);
			// Every tag view and the add button go through onClick, which tells them apart by id.
			tvMarker.setOnClickListener(this);
			tvMarker.setVisibility(View.VISIBLE);
			markViews.addView(tvMarker);
			LogUtil.i("创建标签tvMarker==" + tvMarker);
		}
		// Hides the add button at 8 or more tags; this matches the check in onClick.
		if (tagList.size() >= 8) {
			tvAdd.setVisibility(View.GONE);
		} else {
			tvAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doPositive(final String message) {
		// Sends the dialog text: modifyTag in edit mode, addTag in add mode. An unchanged edit
		// returns null, so no request is made and after changes nothing.
		addTagTask = new MyAsyncTask<UserVo>(this) {
			public UserVo execInBackground(Void... params) throws Exception {
				if (editMark != -1) {
					return oldTag.equals(message)?null:RemoteImpl.getInstance().modifyTag(oldTag, message);
				} else {
					return RemoteImpl.getInstance().addTag(message);
				}

			}

			@Override
			public void exception() {
			}

			@Override
			public void after(UserVo result) {
				if (result != null) {
					if (Code.SUCCESS.equals(result.getCode())) {
						// Add appends to the list. Edit removes the tag at editMark and reinserts
						// the new text there unless it is empty, so [a, b] edited at 0 to "c"
						// gives [c, b].
						if (editMark == -1) {
							tagList.add(message);
						} else {
							tagList.remove(editMark);
							if (!TextUtil.IsEmpty(message)) {
								tagList.add(editMark, message);
							}
						}
						// Persists the list comma-joined, the form loadData splits, then redraws
						// the tags.
						SharedPreferenceUtil.saveString(InformationCompile.this, LoginActivity.pTag, TextUtils.join(",", tagList));

						createMark();
					} else {
						showShortToastMessage(result.getMessage());
					}

				}
			}
		};
		addTagTask.execute();
	}

	@Override
	public void doNegative() {
		// Only an existing tag opened from its own view can be deleted; in add mode the negative
		// button sends nothing.
		if (deleteTag) {
			deleteTagTask = new MyAsyncTask<UserVo>(this) {
				public UserVo execInBackground(Void... params) throws Exception {
					return RemoteImpl.getInstance().deleteTag(oldTag);
				}

				@Override
				public void exception() {
				}

				@Override
				public void after(UserVo result) {
					// Cleared whether the delete succeeded or not.
					deleteTag = false;
					if (result != null) {
						if (Code.SUCCESS.equals(result.getCode())) {
							// On success the tag at editMark is removed and the shortened list is
							// saved. Any non-null result redraws the tags.
							tagList.remove(editMark);
							SharedPreferenceUtil.saveString(InformationCompile.this, LoginActivity.pTag, TextUtils.join(",", tagList));
						}

						createMark();
					} else {
						showShortToastMessage("删除失败");
					}

				}
			};
			deleteTagTask.execute();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Calls cancel(true) on each of the upload, tag-add and tag-delete tasks that was created.
		if (uploadTask != null) {
			uploadTask.cancel(true);
		}

		if (addTagTask != null) {
			addTagTask.cancel(true);
		}

		if (deleteTagTask != null) {
			deleteTagTask.cancel(true);
		}

	}

	@Override
	public void resetAddress( final String address) {

		// Callback from DialogPersonalAddress with the chosen address; the dialog is closed first.
		if(null != dialogPersonalAddress){
			dialogPersonalAddress.dismiss();
		}
		
		// No request is sent for an empty address or one equal to the last saved region.
		if(TextUtil.isNotEmpty(address)&&!address.equals(mResidenceTag)){
			
			MyAsyncTask<UserVo> task = new MyAsyncTask<UserVo>(InformationCompile.this) {
				
				@Override
				public UserVo execInBackground(Void... params) throws Exception {
					return RemoteImpl.getInstance().getChangeResidence ( address );
				}

				@Override
                public void exception()
                {

                    InformationCompile.this.showShortToastMessage ( getString(R.string.failure) );
                }

                @Override
                public void after(UserVo result) {
                    // On success the view, the mResidenceTag baseline and a saved message are all
                    // updated; any other result changes nothing.
                    if (result != null && Code.SUCCESS.equals ( result.getCode() )) {
                        residence.setText(address);
                        mResidenceTag = address;
                        InformationCompile.this.showShortToastMessage("保存成功");
                    }
                }
            };
            
            task.execute();
		}
	}
}
