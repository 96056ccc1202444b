/*
 * Logs the seeded user in through the real login screen, opens the profile editor and checks that
 * each edit reaches the server and survives reopening. The edit helper follows one row through its
 * child screen: it reads the started-for-result intent, builds that activity by reflection, fills
 * it, saves and hands the result back to the profile. The avatar test walks through the album
 * pick, the crop and the upload, and the tag test fills the tag row up to eight. logIn is public
 * and static so other tests reuse it.
 */
package com.telvovex.pridenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.SinoApplication;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.util.ACache;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.function.Consumer;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class InformationCompileTest {
	private InformationCompile profile;

	/** The seeded user logs in with the login screen, and the app starts again with that login. */
	public static void logIn() {
		// Each login starts from fresh server data.
		State.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(com.pridenix.sinologin.R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(com.pridenix.sinologin.R.id.login_password)).setText("123456");
		login.findViewById(com.pridenix.sinologin.R.id.login).performClick();
		// The login completes asynchronously, and the appearance of LoginDialog is what the test
		// waits for.
		assertTrue(Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog));
		((SinoApplication) RuntimeEnvironment.getApplication()).onCreate();
	}

	public static void text(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static InformationCompile open() {
		InformationCompile screen = Robolectric.buildActivity(InformationCompile.class).setup().get();
		// The nickname field fills only once the profile has loaded, so a non-empty field marks
		// the screen as ready.
		assertTrue(Ui.waitFor(() -> ((TextView) screen.findViewById(R.id.et_nickname)).length() > 0));
		return screen;
	}

	private List<String> shown() {
		return Ui.texts(profile.getWindow().getDecorView());
	}

	@Before
	public void openProfile() {
		logIn();
		profile = open();
	}

	/** Opens the edit screen behind ROW, lets FILL fill it, taps save and hands its result back. */
	private Activity edit(int row, Consumer<Activity> fill) throws Exception {
		profile.findViewById(row).performClick();
		// The row starts its edit screen for a result; the screen's class is read from the intent,
		// so one helper serves every row.
		Intent next = shadowOf(profile).getNextStartedActivityForResult().intent;
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		fill.accept(screen);
		// title_right_text saves in each edit screen. Once the screen finishes, its result code
		// and intent are delivered to the profile as an activity result.
		screen.findViewById(R.id.title_right_text).performClick();
		Ui.waitFor(screen::isFinishing);
		shadowOf(profile).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	@Test
	public void profileShowsEveryField() {
		assertTrue(shown().containsAll(List.of("小云", "男", "xiaoyun@example.com", "1990-01-01",
				"【个性签名】爱看电视")));
	}

	@Test
	public void everyEditIsSavedOnTheServerAndShownOnReopening() throws Exception {
		edit(R.id.rl_nickname, s -> text(s, R.id.et_changenickname, "云朵"));
		edit(R.id.rl_sexuality, s -> ((RadioButton) s.findViewById(R.id.rb_woman)).setChecked(true));
		edit(R.id.information_individuality, s -> text(s, R.id.et_changenickname, "今天也要开心"));
		edit(R.id.rl_email, s -> text(s, R.id.et_changenickname, "yun@example.com"));
		profile.findViewById(R.id.rl_brithday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 4 is May and the profile shows 2000-05-20.
		picker.getDatePicker().updateDate(2000, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		profile.findViewById(R.id.rl_residence).performClick();
		// btn2 picks a residence in the dialog; the test reads the resulting area text from the
		// view rather than naming it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		TextView area = (TextView) profile.findViewById(R.id.residence);
		assertTrue(Ui.waitFor(() -> area.length() > 0 && shown().contains("2000-05-20")));

		UserVo user = RemoteImpl.getInstance().getUserInfo();
		// The woman button is stored on the server as sex "2".
		assertEquals(List.of("云朵", "2", "今天也要开心", "yun@example.com", "2000-05-20", area.getText().toString()),
				List.of(user.getNike_name(), user.getSex(), user.getRemark(), user.getEmail(), user.getShengri(),
						user.getQuyu()));
		profile = open();
		assertTrue(shown().containsAll(List.of("云朵", "女", "yun@example.com", "2000-05-20", area.getText().toString(),
				"【个性签名】今天也要开心")));
	}

	@Test
	public void newAvatarIsUploadedFromTheAlbum() throws Exception {
		// The current user is cached under CacheContants.USER before the avatar flow starts.
		ACache.get(profile).put(CacheContants.USER, RemoteImpl.getInstance().getUserInfo());
		profile.findViewById(R.id.information_head).performClick();
		// button2 in the chooser dialog starts the album pick; its content URI result makes the
		// profile ask for a crop.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// The crop result carries a 64 × 64 bitmap as the data extra, and the upload is done once
		// the profile sets its result intent.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(Ui.waitFor(() -> shadowOf(profile).getResultIntent() != null));

		String img = RemoteImpl.getInstance().getUserInfo().getImg();
		// The uploaded file is kept in the server state under the path of the image URL, which is
		// the URL minus the server prefix.
		assertTrue(State.files().containsKey(img.substring("http://portal.example".length())));
		assertEquals(img, shadowOf(profile).getResultIntent().getStringExtra("HEADURL"));
		assertEquals(img, SharedPreferenceUtil.getString(profile, LoginActivity.pImg));
	}

	/** The tag views in their row; the last one adds a tag. */
	private View tag(int i) {
		ViewGroup tags = (ViewGroup) profile.findViewById(R.id.myviewgroup);
		// A negative index picks the last child, which is the add button.
		return tags.getChildAt(i < 0 ? tags.getChildCount() - 1 : i);
	}

	@Test
	public void tagsAreAddedEditedDeletedAndNoMoreThanEight() throws Exception {
		for (int i = 1; i <= 8; i++) {
			// Each round adds one tag through the dialog's edit field and btn_1.
			tag(-1).performClick();
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			((EditText) dialog.findViewById(R.id.edit)).setText("标签" + i);
			dialog.findViewById(R.id.btn_1).performClick();
			int added = i;
			assertTrue(Ui.waitFor(() -> shown().contains("标签" + added)));
		}
		// With eight tags, the add button is hidden.
		assertEquals(View.GONE, tag(-1).getVisibility());
		tag(0).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.edit)).setText("电视迷");
		dialog.findViewById(R.id.btn_1).performClick();
		assertTrue(Ui.waitFor(() -> shown().contains("电视迷")));
		tag(1).performClick();
		// btn_2 deletes the second tag. After tag 0 was renamed, seven tags are saved: the new
		// name and tags 3 to 8, joined with commas.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
		assertTrue(Ui.waitFor(() -> !shown().contains("标签2")));

		String saved = "电视迷,标签3,标签4,标签5,标签6,标签7,标签8";
		assertEquals(saved, RemoteImpl.getInstance().getUserInfo().getTag());
		profile = open();
		// Reopening reads the tags back from the server, split on the comma.
		assertTrue(shown().containsAll(List.of(saved.split(","))));
	}
}
