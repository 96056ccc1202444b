/*
 * Drives the launcher HomeActivity against the local server, tab by tab and button by button,
 * including the QR scanner it opens. Each test begins logged out with fresh server data and then
 * builds the activity through start(), which can mark the guide as already seen; the controller is
 * destroyed after each test. Helpers read the visible fragment, the title text, the next started
 * activity and the guide's tip view. Tabs 3 and 4 need a user id, and setting Constants.userId
 * during a test is how login is simulated.
 */
package com.telvovex.pridenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.fragment.FirstFragment;
import com.telvovex.pridenix.activity.newVersion.VersionActivity;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.config.SharedPreferenceUtil;
import com.telvovex.pridenix.fragment.EventListFragment;
import com.telvovex.pridenix.fragment.HomeFragment;
import com.telvovex.pridenix.fragment.LuckyEdenFragment;
import com.telvovex.pridenix.fragment.MineFragment;
import com.telvovex.pridenix.qr.CaptureActivity;
import com.telvovex.pridenix.widget.showtipsview.ShowTipsView;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import localserver.Mine;
import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launcher: its five tabs, the title buttons, back to exit, the first-run guide, the version check. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {
	private ActivityController<HomeActivity> app;
	private HomeActivity home;

	@Before
	public void loggedOut() {
		State.reset();
		Constants.userId = "";
		// Both fields are static and outlive a test, so each test resets them before it starts.
		Constants.over = false;
	}

	@After
	public void close() {
		// app stays null if a test never started the activity.
		if (app != null) app.destroy();
	}

	/** Starts the app as the launcher does; GUIDED: the guide was seen at an earlier start. */
	private void start(boolean guided, Intent intent) {
		// The preference is written before the activity is built so it is in place at create.
		// Passing false writes nothing, which leaves in place whatever an earlier start stored.
		if (guided) SharedPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isFirstInGuided", true);
		app = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		home = app.get();
	}

	private Fragment shownTab() {
		// Hidden tabs stay in the fragment manager, so the shown tab is the first visible one; the
		// helper returns null if none is visible.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
		return null;
	}

	private void tab(int index) {
		((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
		// The fragment change may be queued on the main looper, so the looper is idled before the
		// test reads the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title() {
		return ((TextView) home.findViewById(R.id.title_text)).getText().toString();
	}

	private String next() {
		Intent next = shadowOf(home).getNextStartedActivity();
		// Consumes the intent, so each call reads the next one; returns null when nothing was
		// started.
		return next == null ? null : next.getComponent().getClassName();
	}

	private ShowTipsView tip() {
		ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
		// The guide adds its tip as a direct child of the decor view, so only that level is
		// searched.
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof ShowTipsView) return (ShowTipsView) decor.getChildAt(i);
		}
		return null;
	}

	@Test
	public void startingTheAppShowsTheHomeTabFilledFromTheServerAndNoUpdate() {
		start(true, null);
		assertTrue(shownTab() instanceof HomeFragment);
		assertTrue(Ui.waitFor(() -> Ui.texts(home.findViewById(R.id.center_layout)).contains("云南十八怪")));
		assertEquals("云彩", title());
		assertTrue(home.findViewById(R.id.title_but_left).isShown());
		assertTrue(home.findViewById(R.id.title_but_right).isShown());
		// the version check is silent when the app is the newest
		assertNull(next());
		assertNull(ShadowToast.getLatestToast());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aNewerVersionOnTheServerOpensTheUpdateAtTheStart() {
		((Map<String, Object>) Mine.data().get("version")).put("version", "2.0.0");
		// The server's version is changed before start so that the check run at launch finds an
		// update.
		start(true, null);
		// The check answers asynchronously, so the test waits until an activity is queued.
		assertTrue(Ui.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		assertEquals(VersionActivity.class.getName(), next());
	}

	@Test
	public void eachTabShowsItsScreenAndEventsAndMyAskForLoginFirst() {
		start(true, null);
		// Tabs 0 to 2 open without login; tabs 3 and 4 start LoginActivity and leave the store tab
		// shown.
		tab(1);
		assertTrue(shownTab() instanceof LuckyEdenFragment);
		assertEquals("辣E园", title());
		tab(2);
		assertTrue(shownTab() instanceof FirstFragment);
		// The store and mine tabs hide the shared title bar.
		assertFalse(home.titleBar.isShown());
		tab(3);
		assertEquals(LoginActivity.class.getName(), next());
		tab(4);
		assertEquals(LoginActivity.class.getName(), next());
		assertTrue(shownTab() instanceof FirstFragment);

		// Setting the static user id acts as a login for the tab gate.
		Constants.userId = "1";
		tab(3);
		assertTrue(shownTab() instanceof EventListFragment);
		assertEquals("活动", title());
		tab(4);
		assertTrue(shownTab() instanceof MineFragment);
		assertFalse(home.titleBar.isShown());
		tab(0);
		assertTrue(shownTab() instanceof HomeFragment);
		assertEquals("云彩", title());
		assertNull(next());
	}

	@Test
	public void anotherScreenAskingForATabGetsIt() {
		Constants.userId = "1";
		// mIndex in the starting intent picks the tab, here 1.
		start(true, new Intent().putExtra("mIndex", 1));
		assertTrue(shownTab() instanceof LuckyEdenFragment);
		// back from another screen, the tab the intent asks for is shown again, not only marked
		tab(2);
		// Pausing and resuming applies the intent's tab again, so tab 1 replaces the store tab
		// chosen by hand.
		app.pause().resume();
		assertTrue(shownTab() instanceof LuckyEdenFragment);
		// the singleTask launcher gets MyApplyActivity's and MyCollectActivity's Intent here
		app.newIntent(new Intent(home, HomeActivity.class).putExtra("pos", 3));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownTab() instanceof EventListFragment);
		// A CHANGE_TAB broadcast with pos also switches tabs, once the looper delivers it.
		home.sendBroadcast(new Intent(HomeActivity.CHANGE_TAB).putExtra("pos", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownTab() instanceof FirstFragment);
	}

	@Test
	public void backOnceShowsTheToastAndTwiceWithinTwoSecondsExits() throws Exception {
		start(true, null);
		// The same down event is dispatched on each press.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Waiting 2.1 seconds lets the two-second window lapse, so the second press only shows the
		// toast again, making two toasts. The third press falls inside the window and finishes the
		// activity.
		Thread.sleep(2100);
		home.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
		// other keys, such as volume, are left to the system
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void theGuideShowsItsFourTipsOnTheFirstStartOnly() {
		start(false, null);
		// The first tip appears after a delay, so 800 ms of looper time is run first; the tips
		// then carry ids 123, 234, 345 and 321 in turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(123, tip().getId());
		tip().performClick();
		// Each step replaces the tip after a short delay, so 100 ms is idled after each click or
		// key.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(234, tip().getId());
		// a key steps on too, and does not count as a back press
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(345, tip().getId());
		assertNull(ShadowToast.getLatestToast());
		tip().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(321, tip().getId());
		tip().performClick();
		assertNull(tip());

		// The app starts again without marking the guide, and what the first run stored keeps the
		// guide away even after two seconds.
		app.destroy();
		start(false, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(tip());
	}

	@Test
	public void theScanButtonOpensTheScannerWhichOpensWhatAQrCodeSays() throws Exception {
		start(true, null);
		home.findViewById(R.id.title_but_left).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// Camera permission is granted before the scanner is built, so the capture activity has it
		// when created.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		TextView result = (TextView) scanner.findViewById(R.id.capture_result);
		// A blank frame decodes to nothing and the hint stays; a plain-text code is shown and the
		// scanner stays open.
		scanner.onPreviewFrame(frame(null), null);
		assertEquals(scanner.getString(R.string.capture_hint), result.getText().toString());
		scanner.onPreviewFrame(frame("云彩电视台 欢迎您"), null);
		assertEquals("云彩电视台 欢迎您", result.getText().toString());
		assertFalse(scanner.isFinishing());

		// A fresh scanner handles the link: a code holding a URL starts a view intent for it and
		// finishes.
		scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		scanner.onPreviewFrame(frame("http://portal.example/notice/1"), null);
		Intent browse = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://portal.example/notice/1", browse.getDataString());
		assertTrue(scanner.isFinishing());
	}

	/** A 640x480 preview frame (NV21, Robolectric's camera size) showing TEXT as a QR code, or nothing. */
	private static byte[] frame(String text) throws Exception {
		// NV21 needs w*h luma bytes plus w*h/2 interleaved chroma bytes: 640 × 480 × 3 / 2 =
		// 460800.
		int w = 640, h = 480;
		byte[] frame = new byte[w * h * 3 / 2];
		// Luma 255 is white and chroma 128 is neutral, so the blank frame is plain white.
		Arrays.fill(frame, (byte) 255);
		Arrays.fill(frame, w * h, frame.length, (byte) 128);
		if (text == null) return frame;
		// The 300 × 300 code is drawn centred, at x offset (640 − 300) / 2 = 170 and y offset (480
		// − 300) / 2 = 90, with each dark module set to luma 0.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
				Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) if (qr.get(x, y)) frame[(y + 90) * w + x + 170] = 0;
		}
		return frame;
	}

	@Test
	public void theBoxButtonOpensTheTreasureBoxAfterLogin() {
		start(true, null);
		View box = home.findViewById(R.id.title_but_right);
		// Logged out, the box button starts the login screen; after the user id is set, it opens
		// the treasure chest.
		box.performClick();
		assertEquals(LoginActivity.class.getName(), next());
		Constants.userId = "1";
		box.performClick();
		assertEquals(TreasureChestActivity.class.getName(), next());
	}
}
