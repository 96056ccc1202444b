/*
 * Makes a GridView whose cells fade in when it lays them out, once setTransitionEffect has been
 * called.
 */
package com.pridenix.sinostore.widget.jazzy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;

/**
 * 带进场动画的 GridView
 */
public class JazzyGridView extends GridView {

	public JazzyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 格子依次淡入 */
	public void setTransitionEffect() {
		// LayoutAnimationController staggers the fade-in across the children by its default
		// per-child delay, so the cells appear one after another.
		setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in)));
	}
}
