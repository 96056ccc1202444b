/*
 * Checks the base screen class through a small subclass that fills its own layout, sets a title
 * and loads the user through LoadNetDataTask. The static failures counter makes the first N
 * background loads throw. That lets one test see a successful load and another a failure followed
 * by a reload. A third test checks intentLoginActivity against the static user id.
 */
package com.telvovex.pridenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.R;
import com.yuncai.pridenix.Ui;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AbstractActivityTest {
    /** A screen as the app's screens are written: its own layout, a title, and a load through LoadNetDataTask. */
    public static class Screen extends AbstractActivity {
        /**
         * Number of loads still to fail; each failing load decrements it, so 1 means one failure
         * and then success. It is static so a test can set it before the activity is built.
         */
        static int failures;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.message_list_item);
            titleView.setText("我的资料");
            new LoadNetDataTask<UserVo>() {
                @Override
                public void setView(UserVo result) {
                    ((TextView) findViewById(R.id.message_title)).setText(result.getNike_name());
                }

                @Override
                public UserVo loadFromCache() {
                    // With no cache, every load goes to the background call.
                    return null;
                }

                @Override
                public UserVo execInBackground(Void... params) throws Exception {
                    if (failures > 0) {
                        failures--;
                        throw new Exception("no network");
                    }
                    return RemoteImpl.getInstance().getUserInfo();
                }
            }.loadData();
        }
    }

    @Test
    public void aScreenShowsItsLayoutInsideTheTemplateWithWhatItLoadedAndBackFinishesIt() {
        // Fresh server data and a set user id, so the load returns the seeded user.
        State.reset();
        Constants.userId = "1";
        Screen.failures = 0;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View row = screen.findViewById(R.id.message_title);
        // The layout's row sits two levels below view_mainBody, so the screen's own content was
        // placed inside the base template's body rather than replacing it.
        assertSame(screen.findViewById(R.id.view_mainBody), ((View) row.getParent()).getParent());
        assertTrue(Ui.waitFor(() -> "小云".equals(((TextView) row).getText().toString())));
        assertTrue(Ui.texts(screen.getWindow().getDecorView()).contains("我的资料"));

        screen.findViewById(R.id.title_but_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheReloadViewAndATapOnItLoadsAgain() {
        State.reset();
        Constants.userId = "1";
        // One failure: the first load throws and shows the reload view, and the load started by
        // the tap then succeeds.
        Screen.failures = 1;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View reload = screen.findViewById(R.id.reLoadView);
        assertTrue(Ui.waitFor(() -> reload.getVisibility() == View.VISIBLE));

        reload.performClick();
        TextView row = screen.findViewById(R.id.message_title);
        assertTrue(Ui.waitFor(() -> "小云".equals(row.getText().toString())));
        // Once the reload succeeds, the reload view is hidden again.
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void theLoginGateOpensTheLoginScreenOnlyWhenNobodyIsLoggedIn() {
        Constants.userId = "1";
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // With a user id set, it returns true and starts nothing; with an empty id, it returns
        // false and starts the login screen.
        assertTrue(screen.intentLoginActivity());
        assertNull(shadowOf(screen).getNextStartedActivity());

        Constants.userId = "";
        assertFalse(screen.intentLoginActivity());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
