/*
 * Draws the image as usual, then a two-pixel light gray rectangle around the edge of the view.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带细边框的图片
 */
public class FrameImageView extends ImageView {

	private final Paint paint = new Paint();

	public FrameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting the rectangle by half the stroke width
		// (one pixel) keeps the whole two-pixel line inside the view.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
