/*
 * Collects a feedback message, contact details and a category, and posts them together with the
 * user fields stored in Constants. The category is chosen in ChooseFeedbackTypeActivity, which is
 * started for a result with the current value; onActivityResult stores the number that comes back
 * in feedbackType and shows its label. The title bar's right text submits the form through
 * sendFeedBack, which checks the category, then the content, then the contact, and posts only when
 * all three are set. A response with code "0" shows a success toast and closes the screen; any
 * other code shows the server's message.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.TextUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity{
	
	/**
	 * One dialog is created in initView and reused for every submit. It is shown in onStart and
	 * dismissed in onSuccess and onFailure.
	 */
	private ProgressDialog progressDialog;
	private EditText feedback_content;   //反馈内容
	private EditText feedback_contact;   //联系方式
	private RelativeLayout rlFeedbackType;	//选择反馈分类
	private TextView tvFeedbackType; //反馈分类
	
	/**
	 * 0, the int default, means no category has been chosen and blocks submission.
	 */
	private int feedbackType; //反馈分类：1功能意见，2页面意见 3你的新需求 4操作意见
	/**
	 * onActivityResult reads the chooser's answer only when the request code and the result code
	 * both match these values.
	 */
	public static final int REQUEST_CODE = 0x119;
	public static final int RESULT_CODE = 0x120;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_feedback);
		initView();
	}
	
	private void initView(){
		progressDialog = new ProgressDialog(this);
		feedback_content = (EditText) findViewById(R.id.feedback_content);
		feedback_contact = (EditText) findViewById(R.id.feedback_contact);
		titleView.setText("意见反馈");
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText("提交");
		titleRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendFeedBack();
			}
		});
		
		rlFeedbackType = (RelativeLayout) findViewById(R.id.rl_feedback_type);
		rlFeedbackType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedbackActivity.this, ChooseFeedbackTypeActivity.class);
				// The current category is passed along so the chooser can start from it; it is 0
				// when none has been chosen yet.
				intent.putExtra("feedbackType", feedbackType);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		tvFeedbackType = (TextView) findViewById(R.id.feedback_type);
	}
	
	private void sendFeedBack() {
		
		// Checks run in order (category, then content, then contact), and only the first missing
		// item is reported.
		if(feedbackType == 0){
			showShortToast("请选择反馈类型");
		}else {
			
			String contact = feedback_contact.getText().toString();
			String content = feedback_content.getText().toString();
			
			// Each empty field takes focus so the user lands on the field to fill in. The contact
			// field is checked only once the content has text.
			if (TextUtils.isEmpty(content)) {
				showShortToast("请输入反馈内容");
				feedback_content.requestFocus();
				feedback_content.setFocusable(true);
				feedback_content.setFocusableInTouchMode(true);
			}else if (TextUtils.isEmpty(contact)) {
				showShortToast("请输入您的联系方式");
				feedback_contact.requestFocus();
				feedback_contact.setFocusable(true);
				feedback_contact.setFocusableInTouchMode(true);
			}else {
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("por", "1001");
				params.addQueryStringParameter("proIden", Constants.STOREFLAG);
				// User id, user name and nickname are read from static fields in Constants at the
				// moment of sending.
				params.addQueryStringParameter("user_id", Constants.userCenterId);
				params.addQueryStringParameter("user_name", Constants.userName);
				params.addQueryStringParameter("nike_name", Constants.nickName);
				// The field text is read again here; it is the same text that was checked above as
				// contact and content.
				params.addQueryStringParameter("information", feedback_contact.getText().toString());
				params.addQueryStringParameter("message", feedback_content.getText().toString());
				params.addQueryStringParameter("type", String.valueOf(feedbackType));
				ApiDebugUtil.debug(params);
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.store.example/app_v1.3.0/", params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						// A null response, or a result that TextUtil.stringIsNotNull rejects, only
						// closes the dialog.
						if (responseInfo != null) {
							if (TextUtil.stringIsNotNull(responseInfo.result)) {
								LogUtils.e("responseInfo.result==>"+responseInfo.result);
								BaseVo baseVo;
								try {
									baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
								} catch (Exception e) {
									e.printStackTrace();
									showShortToast("数据解析错误");
									return;
								}
				                LogUtils.e("code=="+baseVo.getCode());
								// Any code other than "0" shows the server's message and keeps the
								// form open, so it can be sent again.
								if (!"0".equals(baseVo.getCode())) {
									showShortToast(baseVo.getMessage());
									return;
								}
				                Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				                // Closes the form only after the server has confirmed the
				                // submission.
				                finish();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						// A network failure shows a toast and keeps the entered text, so the user
						// can submit again.
						Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When no intent comes back, the stored category stays as it was.
		if (data != null) {
			if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
				feedbackType = data.getIntExtra("feedbackType", 0);
				// A value outside 1 to 4 is still stored in feedbackType, but the label text is
				// left unchanged.
				if (feedbackType == 1) {
					tvFeedbackType.setText("功能意见");
				}else if (feedbackType == 2) {
					tvFeedbackType.setText("页面意见");
				}else if (feedbackType == 3) {
					tvFeedbackType.setText("你的新需求");
				}else if(feedbackType == 4){
					tvFeedbackType.setText("操作意见");
				}
			}
		}
	}


	
}
