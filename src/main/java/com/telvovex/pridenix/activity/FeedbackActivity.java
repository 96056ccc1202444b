/*
 * Collects an email address and a feedback message and submits them to the server. Tapping the
 * right title text runs verify, which copies both fields into mEmail and message and shows a
 * message for the first problem found. Only when verify passes is a background task created,
 * stored in asyncTask and started. A successful reply closes the screen, and onDestroy cancels any
 * task still held.
 */
package com.telvovex.pridenix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.ValidUtil;
import com.yuncai.pridenix.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends AbstractActivity implements View.OnClickListener {

	private EditText email;
	private EditText about;
	private TextView num;
	private String mEmail;
	private String message;
	private MyAsyncTask<BaseVo> asyncTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super. onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		init();
		initEvents();
	}

	@Override
	public void init() {
		titleView.setText(R.string.title_feedback);
		templateButtonRight.setVisibility(View.GONE);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(R.string.submit);
		titleRightText.setTextColor(getResources().getColor(R.color.black));
		email=(EditText)findViewById(R.id.et_feedback_email);
		about=(EditText)findViewById(R.id.et_feedback_about);
		num=(TextView)findViewById(R.id.tv_feedback_num);
	}

	@Override
	public void initEvents() {	
		
		titleRightText.setOnClickListener(this);
		
		
		about.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Updates on every change, so the counter shows the message length against 300,
				// e.g. 42/300.
				num.setText(s.length()+"/300");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_right_text:
			if(verify()){
				asyncTask=new MyAsyncTask<BaseVo>(this){

					@Override
					public BaseVo execInBackground(Void... params) throws Exception {
						return RemoteImpl.getInstance().feedBack(mEmail, message);
					}

					@Override
					public void exception() {
						// A failed request is reported as a connection problem rather than a
						// server message.
						Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.no_connections), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void after(BaseVo t) {
						if(t != null){
							Toast.makeText(FeedbackActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
							if(Code.SUCCESS.equals(t.getCode())){
								finish();
							}
						}
					}
				};
				asyncTask.execute();
			}
			break;

		default:
			break;
		}
		
	}
	
	private boolean verify(){
		boolean satisfy = false;
		// Neither value is trimmed here, so the email is validated and sent as typed.
		mEmail = email.getText().toString();
		message = about.getText().toString();
		// The checks run in order: empty email, then empty message, then email format. An empty
		// string from ValidUtil.validEmail counts as valid, and any other text is shown as the
		// error.
		if (TextUtil.IsEmpty(mEmail)) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtil.stringIsNull(message)) {
				Toast.makeText(this, "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
			} else {
				String info = ValidUtil.validEmail(mEmail);
				if ("".equals(info)) {
					satisfy = true;
				} else {
					Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
				}
			}
		}
		return satisfy;
	}

	@Override
	protected void onDestroy() {
		// asyncTask stays null until a submission passes verify; after that, the task started on
		// save is cancelled here when the screen is destroyed.
		if(asyncTask!=null){
			asyncTask.cancel(true);
		}
		super.onDestroy();
	}

}
