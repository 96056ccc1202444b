/*
 * Lets the user edit a personal signature against a 100-character counter, sends it to the server
 * and hands the new value back to the caller. init reads the current signature from the
 * INDIVIDUALITY extra into remark and pre-fills the field. afterTextChanged keeps the counter in
 * step as the user types. Tapping the right title text runs verify, which trims the input into
 * newIndividuality. An unchanged value just closes the screen; a changed one starts a background
 * request, and its success handler stores and returns the text.
 */
package com.telvovex.pridenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.ConversionUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.R;

/**
 * 更改个性签名
 */
public class ChangeIndividualityActivity extends AbstractActivity implements View.OnClickListener,TextWatcher {
	private EditText individuality;
	/**
	 * Filled by verify and read by the background request, so verify must run before the task
	 * starts.
	 */
	private String newIndividuality;
	/**
	 * Replaced by the caller's extra in init and may become null when the extra is absent; verify
	 * then treats any input as changed.
	 */
	private String remark = "";
	private Intent intent;
	private TextView num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changenickname);
		
		init();
		initEvents();
	}

	@Override
	public void init() {

		titleView.setTextColor(getResources().getColor(R.color.black));
		titleView.setText(getResources().getString(R.string.information_individuality));/*个性签名*/
		intent=getIntent();
		remark=intent.getStringExtra("INDIVIDUALITY");
		templateButtonRight.setVisibility(View.GONE);
		titleRightText.setText(getResources().getString(R.string.save));/*保存*/
		titleRightText.setTextColor(getResources().getColor(R.color.black));
		individuality = (EditText) findViewById(R.id.et_changenickname);
		findViewById(R.id.rl_num).setVisibility(View.VISIBLE);
		num=(TextView)findViewById(R.id.tv_num);
		// A missing signature shows 0/100; otherwise the counter starts at the existing length,
		// e.g. a 7-character signature shows 7/100.
		if(remark==null){
			num.setText("0/100");
		}else{
			num.setText(remark.length()+"/100");
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,ConversionUtil.dip2px(this, 100));
		individuality.setLayoutParams(params);
		individuality.setGravity(Gravity.TOP);
		individuality.setHint("写点什么吧");
		individuality.setText(remark);
		// Places the cursor after the existing text so typing appends to it.
		if(!TextUtil.IsEmpty(remark)){
			individuality.setSelection(remark.length());
		}
		
	}

	@Override
	public void initEvents() {

		titleRightText.setOnClickListener(this);
		
		individuality.addTextChangedListener(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Recounts the whole text after each edit, so pasting 20 characters into a 7-character
		// signature shows 27/100.
		num.setText(s.length()+"/100");
	}

	@Override
	public void onClick(View v) {

		if(verify()	){
			MyAsyncTask<BaseVo> myAsyncTask=new MyAsyncTask<BaseVo>(this){

				@Override
				public BaseVo execInBackground(Void... params) throws Exception {
					
					return RemoteImpl.getInstance().getChangeIndividuality(newIndividuality);
				}

				@Override
				public void exception() {
					
				}

				@Override
				public void after(BaseVo t) {
					if(t != null){
						Toast.makeText(ChangeIndividualityActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
						// Only a SUCCESS code keeps the change; any other code shows the server
						// message and leaves the screen open.
						if (t.getCode().equals(Code.SUCCESS)) {
							
							// Saves the field's trimmed text, writes the same text into the
							// launching intent and returns it with result code 0 so the caller can
							// refresh its display.
							SharedPreferenceUtil.saveString(ChangeIndividualityActivity.this, LoginActivity.pRemark, individuality.getText().toString().trim());
							intent.putExtra("INDIVIDUALITY", individuality.getText().toString().trim());
							setResult(0, intent);
							finish();
							
						}
					}
				}
				
			};
			
			myAsyncTask.execute();
		}else{
		    finish();
		}
	
	}
	
	private boolean verify(){
		newIndividuality=individuality.getText().toString().trim();
		return !(newIndividuality.equals(remark));
	}
}
