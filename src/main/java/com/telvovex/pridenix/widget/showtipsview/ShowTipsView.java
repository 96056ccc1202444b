package com.telvovex.pridenix.widget.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * 新手指引: a dimmed layer over the whole window that shows a picture at the target view and the
 * description picture below it. It is added to the window's decor view, and a click on it is the
 * caller's (setOnClickListener).
 */
public class ShowTipsView extends View {
	View target;
	int bitmapRes;
	int descriptionBitmapRes;
	int delay;
	private Bitmap bitmap;
	private Bitmap description;

	public ShowTipsView(Context context) {
		super(context);
	}

	/** Adds this view to the activity's decor view after the builder's delay. */
	public void show(final Activity activity) {
		bitmap = decode(bitmapRes);
		description = decode(descriptionBitmapRes);
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing() && getParent() == null) {
					decor.addView(ShowTipsView.this,
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}, delay);
	}

	private Bitmap decode(int res) {
		return res == 0 ? null : BitmapFactory.decodeResource(getResources(), res);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0x99000000);
		int[] at = new int[2];
		int bottom = 0;
		if (target != null) {
			target.getLocationInWindow(at);
			bottom = at[1] + target.getHeight();
		}
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, at[0], at[1], null);
			bottom = Math.max(bottom, at[1] + bitmap.getHeight());
		}
		if (description != null) {
			float left = Math.max(0, Math.min(at[0], getWidth() - description.getWidth()));
			float top = bottom + description.getHeight() > getHeight() ? at[1] - description.getHeight() : bottom;
			canvas.drawBitmap(description, left, top, null);
		}
	}
}
