/*
 * Checks the update path. From a plain activity, CheckVersion asks the local server for the newest
 * version and toasts when the app is current. Otherwise it starts VersionActivity, whose update
 * button starts VersionService to fetch the package and then start its install. The server is
 * reset before every test, and a newer version is produced by editing Mine's version data.
 */
package com.telvovex.pridenix.activity.newVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import localserver.Mine;
import localserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CheckVersionTest {
	private Activity mine;

	@Before
	public void open() {
		State.reset();
		// A bare Activity serves as the context CheckVersion runs from, and its shadow records any
		// screen it starts.
		mine = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void upToDateSaysSo() {
		new CheckVersion(mine, true).getVersion();
		assertTrue(Ui.waitFor(() -> "您的应用已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		// Being up to date must start no screen as well as showing the toast.
		assertEquals(null, shadowOf(mine).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void newerVersionOpensTheUpdateWhoseDownloadRunsTheService() throws Exception {
		((Map<String, Object>) Mine.data().get("version")).put("version", "2.0.0");
		// With the server's version raised to 2.0.0, the check starts the update screen instead of
		// toasting.
		new CheckVersion(mine, true).getVersion();
		assertTrue(Ui.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null));
		Intent update = shadowOf(mine).getNextStartedActivity();
		VersionActivity screen = Robolectric.buildActivity(VersionActivity.class, update).setup().get();
		assertEquals("发现新版本 2.0.0", ((TextView) screen.findViewById(R.id.tv_version_name)).getText().toString());

		screen.findViewById(R.id.btn_version_update).performClick();
		Intent download = shadowOf(screen).getNextStartedService();
		assertEquals("http://portal.example/download/pridenix.apk", download.getStringExtra("url"));
		// with a card in, the package still goes into the app's own files, where no other app can swap it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// startCommand(0, 1) runs the service with the download intent, as the system would. The
		// install screen is then started from the application context, not from the update screen.
		Robolectric.buildService(VersionService.class, download).create().startCommand(0, 1);
		assertTrue(Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
		// The saved file must hold exactly the bytes the local server serves for this version,
		// compared as UTF-8 text.
		assertEquals("pridenix 2.0.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	@Test
	public void aRestartedServiceWithoutItsIntentSaysTheDownloadFailed() {
		// A null intent with START_FLAG_RETRY is how the system restarts a stopped service. With
		// no URL to fetch, the service must toast that the download failed.
		Robolectric.buildService(VersionService.class).create().get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
		assertEquals("下载失败，请重新下载", ShadowToast.getTextOfLatestToast());
	}
}
