package com.dradatro.hzb.yunyingplay;

import android.support.v4.app.FragmentActivity;

/**
 * 所有页面的基类: a FragmentActivity that sets no content of its own, so AbstractActivity can still
 * request its window features.
 */
public class PlaySetting2 extends FragmentActivity {
}
