/*
 * Lets the user pick male or female and saves the choice on the server. The caller passes the
 * current sex as display text in the SEX extra. init turns it into the code "1" or "2" and
 * preselects the matching radio button, and onCheckedChanged keeps sex in step with later picks.
 * Save sends sex only when verify sees a change, and otherwise just closes. A successful reply
 * updates global user fields, the cache and shared preferences, and returns the code to the
 * caller.
 */
package com.telvovex.pridenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.R;

/**
 * 更改性别
 */
public class ChangeSexualityActivity extends AbstractActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private Intent intent;
	private String sex;
	private String oldSex;
	private RadioGroup group;
	private RadioButton man;
	private RadioButton woman;
	private UserVo userVo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changesex);
		
		init();
		initEvents();
		
	}

	@Override
	public void init() {
		
		intent=getIntent();
		oldSex=intent.getStringExtra("SEX");
		
		templateButtonRight.setVisibility(View.GONE);
		titleRightText.setText(getResources().getString(R.string.save));
		titleRightText.setTextColor(getResources().getColor(R.color.black));
		
		group=(RadioGroup)findViewById(R.id.rg_sex);
		man=(RadioButton)findViewById(R.id.rb_man);
		woman=(RadioButton)findViewById(R.id.rb_woman);
		
		userVo=(UserVo) getCacheObj(CacheContants.USER);
		
		// Both sex and oldSex get the same code, so verify reports no change until the other
		// button is picked. Any other value leaves sex null and oldSex as received, so saving
		// without a pick just closes the screen.
		if("男".equals(oldSex)){
			man.setChecked(true);
			sex="1";
			oldSex="1";
		}else if("女".equals(oldSex)){
			woman.setChecked(true);
			sex="2";
			oldSex="2";
		}
		
	}
	
	@Override
	public void initEvents() {
		
		titleRightText.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_right_text:
			if (verify()) {
				changeSex();
			}else{
			    finish();
			}
			break;

		default:
			break;
		}
		
	}

	private void changeSex(){
		
		MyAsyncTask<UserVo> myAsyncTask=new MyAsyncTask<UserVo>(this){

			@Override
			public UserVo execInBackground(Void... params) throws Exception {
				
				return RemoteImpl.getInstance().changeSex(sex);
			}

			@Override
			public void exception() {
				
			}

			@Override
			public void after(UserVo t) {
				if(t != null){
					Toast.makeText(ChangeSexualityActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
					if (t.getCode().equals(Code.SUCCESS)) {
						
						// userName is taken from the reply's nickname field, and sex from its sex
						// field, which is also the value saved to preferences.
						Constants.userName=t.getNike_name();
						Constants.sex=t.getSex();
						putCacheObj(CacheContants.USER, t);
		                SharedPreferenceUtil.saveString(ChangeSexualityActivity.this, LoginActivity.pSex, Constants.sex);
						// The result carries the code "1" or "2", not the display text this screen
						// received.
						intent.putExtra("SEX", sex);
						setResult(0, intent);
						finish();
					}
				}
			}
			
		};
		
		myAsyncTask.execute();
		
	}
	
	private boolean verify() {
		// nothing selected yet counts as unchanged
		return sex != null && !sex.equals(oldSex);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Reads the checked id from the group rather than from the checkedId argument; any other
		// id leaves sex unchanged.
		int id=group.getCheckedRadioButtonId();
		switch (id) {
		case R.id.rb_man:
			sex="1";
			break;
		case R.id.rb_woman:
			sex="2";
			break;

		default:
			break;
		}
		
	}
	

}
