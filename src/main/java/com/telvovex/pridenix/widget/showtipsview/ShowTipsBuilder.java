package com.telvovex.pridenix.widget.showtipsview;

import android.app.Activity;
import android.view.View;

/**
 * 新手指引的构建器
 */
public class ShowTipsBuilder {
	private final ShowTipsView view;

	public ShowTipsBuilder(Activity activity) {
		view = new ShowTipsView(activity);
	}

	/** The view the tip points at. */
	public ShowTipsBuilder setTarget(View target) {
		view.target = target;
		return this;
	}

	/** The picture shown at the target. */
	public ShowTipsBuilder setBitmapRes(int res) {
		view.bitmapRes = res;
		return this;
	}

	/** The description picture shown below it. */
	public ShowTipsBuilder setDescriptionBitmapRes(int res) {
		view.descriptionBitmapRes = res;
		return this;
	}

	/** Milliseconds before the tip appears. */
	public ShowTipsBuilder setDelay(int delay) {
		view.delay = delay;
		return this;
	}

	public ShowTipsView build() {
		return view;
	}
}
