package com.pridenix.sinologin.activity.login;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pridenix.sinologin.R;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UserAgreeActivityTest {
	@Test
	public void showsTheAgreementOfTheServer() {
		UserAgreeActivity page = Robolectric.buildActivity(UserAgreeActivity.class).setup().get();
		TextView title = (TextView) page.findViewById(R.id.tv_title);
		assertTrue(Ui.waitFor(() -> "云彩用户协议".equals(title.getText().toString())));
		assertTrue(((TextView) page.findViewById(R.id.tv_message)).getText().toString().startsWith("欢迎使用云彩"));
	}
}
