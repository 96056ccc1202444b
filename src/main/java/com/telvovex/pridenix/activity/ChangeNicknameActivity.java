/*
 * Edits the user's nickname under a 12-unit limit in which each common Chinese character counts as
 * two units. afterTextChanged relies on currentText, which onTextChanged records just before it
 * runs. On save, verify trims the input into newNickname. An unchanged name closes the screen;
 * otherwise ValidUtil.validUsername must return an empty message before the background request
 * runs. A successful reply updates the global nickname, the cached user object and shared
 * preferences, and returns the new name to the caller.
 */
package com.telvovex.pridenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.ValidUtil;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.yuncai.pridenix.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更改昵称
 */
public class ChangeNicknameActivity extends AbstractActivity implements View.OnClickListener,TextWatcher {

	private static final int TEXT_MAX = 12; // 最大字符数(1个汉字=2个字符)
	private CharSequence currentText;// 当前文本
	private int selectionStart;// 光标开始位置
	private int selectionEnd;// 光标结束位置
	private EditText changeNickname;
	private String newNickname;
	private String nickname = "";
	private Intent intent;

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
		titleView.setText(getResources().getString(R.string.nickname));/* 昵称 */

		intent = getIntent();
		// The caller must supply the NICKNAME extra, because its length is used unchecked to place
		// the cursor at the end.
		nickname = intent.getStringExtra("NICKNAME");
		templateButtonRight.setVisibility(View.GONE);
		titleRightText.setText(getResources().getString(R.string.save));/* 保存 */
		titleRightText.setTextColor(getResources().getColor(R.color.black));

		changeNickname = (EditText) findViewById(R.id.et_changenickname);
		changeNickname.setText(nickname);
		changeNickname.setSelection(nickname.length());
	}

	@Override
	public void initEvents() {

		changeNickname.addTextChangedListener(this);
		titleRightText.setOnClickListener(this);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Captured here so afterTextChanged measures the full current text.
		currentText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int number = 0;
		selectionStart = changeNickname.getSelectionStart();
		selectionEnd = changeNickname.getSelectionEnd();
		// Matches one character from the basic CJK Unified Ideographs range; each match lowers the
		// byte total checked below.
		String word = "[\\u4e00-\\u9fa5]+";
		Pattern p = Pattern.compile(word);
		for (int i = 0; i < currentText.length(); i++) {
			String text = currentText.toString().substring(i, i + 1);
			Matcher m = p.matcher(text);
			if (m.matches()) {
				number++;
			}
		}
		// On Android the default charset is UTF-8, where such a character takes 3 bytes, so
		// subtracting one per match counts it as 2. For example, "ab中文" gives 2+6-2 = 6 units.
		// Above 12, the character just before the cursor is removed and the cursor moves to the
		// end.
		if ((currentText.toString().getBytes().length - number) > TEXT_MAX) {
			s.delete(selectionStart - 1, selectionEnd);
			changeNickname.setText(s);
			changeNickname.setSelection(changeNickname.getText().length());
		}
	}

	@Override
	public void onClick(View v) {
		System.out.println("newNickname:"+newNickname);
		if (verify()) {
			MyAsyncTask<UserVo> myAsyncTask = new MyAsyncTask<UserVo>(this) {
				@Override
				public UserVo execInBackground(Void... params) throws Exception {
					return RemoteImpl.getInstance().getChangeNickname(
							newNickname);
				}

				@Override
				public void exception() {					
				}

				@Override
				public void after(UserVo t) {
					if (t != null) {
						Toast.makeText(ChangeNicknameActivity.this,
								t.getMessage(), Toast.LENGTH_SHORT).show();
						if (t.getCode().equals(Code.SUCCESS)) {
							
							// The stored nickname comes from the server reply, while the returned
							// extra uses the field text.
							Constants.nickname=t.getNike_name();
							System.out.println("1-----------"+Constants.userName);
							putCacheObj(CacheContants.USER, t);
							
							SharedPreferenceUtil.saveNickName(ChangeNicknameActivity.this,Constants.nickname);
							intent.putExtra("NICKNAME", changeNickname.getText().toString().trim());
							System.out.println("2-----------"+changeNickname.getText().toString().trim());
							setResult(0, intent);
							finish();
						}
					}
				}
			};
			// Checked after the task is built: a non-empty message is shown and the task is never
			// started.
			String message = ValidUtil.validUsername(newNickname);
			if(!TextUtil.IsEmpty(message)){
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}else{
				myAsyncTask.execute();
			}
		} else {
		    finish();
		}
	}

	private boolean verify() {
		newNickname = changeNickname.getText().toString().trim();
		return !nickname.equals(newNickname);
	}

}
