package com.yuncai.pridenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app the way a user does (the launcher activity the manifest names, under
 * Robolectric, with the local server up), prints what the screen shows and writes target/screens/start.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Ui.settle(3000);
        System.out.println("START: " + name + " shows:");
        for (String text : Ui.texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
        System.out.println("START: screenshot " + Ui.screenshot(activity, "start").getAbsolutePath());
    }
}
