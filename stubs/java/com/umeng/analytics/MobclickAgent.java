// Stand-in for Umeng analytics (com.umeng.analytics, not served by any registry; an analytics service that
// can't be had here): accepts the app's calls and records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
