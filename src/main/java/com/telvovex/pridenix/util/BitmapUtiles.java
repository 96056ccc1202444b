/*
 * Crops a picture to the largest circle centred on it, leaving the area outside the circle
 * transparent.
 */
package com.telvovex.pridenix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 图片工具
 */
public class BitmapUtiles {

	/** 圆形头像: the largest centred circle of the picture. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// The square takes the shorter side. For 300x200, size is 200, left is 50 and top is 0, so
		// the source rect is (50,0,250,200).
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The circle is drawn first; SRC_IN keeps the picture only where that circle is already
		// opaque, and anti-aliasing softens its edge.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return out;
	}
}
