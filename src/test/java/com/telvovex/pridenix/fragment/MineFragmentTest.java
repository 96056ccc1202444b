/*
 * Checks MineFragment, the "my" tab, hosted alone in a bare FragmentActivity after
 * InformationCompileTest.logIn has logged in the seeded user. The @Before step adds the fragment
 * with commitNow and then polls the main looper until the points line and the avatar drawable
 * appear, so each test starts from a loaded tab. Tests read labels through text and check picture
 * loads through loaded. The upload test follows the fragment's picture flow: dialog button, pick
 * result, crop result, success toast, then the local server's state.
 */
package com.telvovex.pridenix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvovex.pridenix.activity.InformationCompileTest;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The my tab (HomeActivity's tab 4, here in a plain host) after the seeded user logged in. */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {
	private FragmentActivity host;

	@Before
	public void open() {
		InformationCompileTest.logIn();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
		// Fails setup if the points label is not exactly "积分：500" with an avatar drawable set
		// within Ui.waitFor's 10 s.
		assertTrue(Ui.waitFor(() -> "积分：500".equals(text(R.id.tv_score))
				&& ((ImageView) host.findViewById(R.id.iv_head)).getDrawable() != null));
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** Whether the picture at PATH on the portal has been loaded for a view. */
	private static boolean loaded(String path) {
		return Ui.waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith("http://portal.example" + path + "_")));
	}

	@Test
	public void showsTheUsersBackgroundAvatarNicknameAndPoints() {
		assertEquals("小云", text(R.id.tv_username));
		assertTrue(loaded("/images/background/1.png"));
	}

	@Test
	public void aNewBackgroundIsUploadedAndShown() throws Exception {
		host.findViewById(R.id.iv_mine_bacground).performClick();
		// The dialog's button2 leads to the pick request read on the next line.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		// A content URI as the pick result makes the fragment start the crop request read next.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(160, 110, Bitmap.Config.ARGB_8888);
		// The crop answer carries the 160×110 bitmap in the "data" extra.
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(Ui.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));

		String background = RemoteImpl.getInstance().getUserInfo().getBackground();
		// The stored background path must name a file that the local server received.
		assertTrue(State.files().containsKey(background));
		assertTrue(loaded(background));
	}

	@Test
	public void hiddenBeforeItFirstLoadedItStaysUp() {
		// Only create and start, not setup's resume, and no waiting for the load, so the hide
		// comes before the fragment has loaded.
		FragmentActivity paused = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
		MineFragment mine = new MineFragment();
		paused.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
		paused.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
		assertTrue(mine.isHidden());
	}
}
