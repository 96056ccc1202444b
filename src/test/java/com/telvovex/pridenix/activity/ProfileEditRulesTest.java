/*
 * Checks the limits the profile edit screens enforce while typing and on save, with the user
 * logged in as InformationCompileTest sets up. open builds a screen with one string extra, the way
 * the profile passes in the current value. save clicks the title's right text, which these screens
 * use as their save button. A refused value shows a toast and leaves the screen open, while an
 * unchanged value just closes it.
 */
package com.telvovex.pridenix.activity;

import static com.telvovex.pridenix.activity.InformationCompileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks the profile's edits make before anything is saved. */
@RunWith(AppTestRunner.class)
public class ProfileEditRulesTest {
	@Before
	public void logIn() {
		InformationCompileTest.logIn();
	}

	private static <T extends Activity> T open(Class<T> type, String key, String value) {
		return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
	}

	private static void save(Activity screen) {
		screen.findViewById(R.id.title_right_text).performClick();
	}

	/**
	 * The nickname, signature and email screens all use the id et_changenickname for their box, so
	 * one helper reads any of them.
	 */
	private static String field(Activity screen) {
		return ((EditText) screen.findViewById(R.id.et_changenickname)).getText().toString();
	}

	@Test
	public void nicknameIsTwelveWideAtMostAndUnchangedJustCloses() {
		ChangeNicknameActivity screen = open(ChangeNicknameActivity.class, "NICKNAME", "小云");
		EditText name = (EditText) screen.findViewById(R.id.et_changenickname);
		// Characters are typed one at a time at the cursor so the length filter sees each insert.
		// After the two-character start only four of the six fit: 6 characters, or 12 wide if each
		// counts two.
		for (char c : "三四五六七八".toCharArray()) {
			name.getText().insert(name.getSelectionStart(), String.valueOf(c));
		}
		assertEquals("小云三四五六", field(screen));
		// Putting back the starting value and saving must finish the screen without a refusal.
		text(screen, R.id.et_changenickname, "小云");
		save(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void signatureIsHundredAtMost() {
		ChangeIndividualityActivity screen = open(ChangeIndividualityActivity.class, "INDIVIDUALITY", "");
		// 120 copies of one character are set at once. The box keeps the first 100, and the
		// counter reads 100/100.
		text(screen, R.id.et_changenickname, new String(new char[120]).replace('\0', '好'));
		assertEquals(100, field(screen).length());
		assertEquals("100/100", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
	}

	@Test
	public void emailIsChecked() {
		ChangeEmailActivity screen = open(ChangeEmailActivity.class, "EMAIL", "xiaoyun@example.com");
		text(screen, R.id.et_changenickname, "xiaoyun.example.com");
		save(screen);
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void birthdayInTheFutureIsRefused() throws Exception {
		InformationCompile profile = InformationCompileTest.open();
		profile.findViewById(R.id.rl_brithday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// January 1 of next year is later than today, so pressing the picker's OK must change
		// nothing. Both the label and the server keep the seeded birthday.
		picker.getDatePicker().updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("1990-01-01", ((TextView) profile.findViewById(R.id.birthday)).getText().toString());
		assertEquals("1990-01-01", RemoteImpl.getInstance().getUserInfo().getShengri());
	}

	@Test
	public void passwordIsSixToEighteenAndConfirmed() {
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// Each row holds the old, new and confirm passwords plus the expected toast. The cases are
		// a 5-character old password, a 19-character new one and a confirmation that differs in
		// its last digit.
		String[][] tries = {{"12345", "654321", "654321", "原始密码为6-18位"},
				{"123456", "1234567890123456789", "1234567890123456789", "请输入6-18位新密码"},
				{"123456", "654321", "654322", "新密码与确认密码不一致"}};
		for (String[] t : tries) {
			text(screen, R.id.change_oldpsw, t[0]);
			text(screen, R.id.change_newpsw, t[1]);
			text(screen, R.id.change_verifypsw, t[2]);
			save(screen);
			assertEquals(t[3], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(screen.isFinishing());
	}
}
