package com.telvovex.pridenix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.yuncai.pridenix.R;

/**
 * 转盘
 */
public class Circleview extends ImageView implements Runnable {

	private Bitmap mHourBitmap; // 转盘指针图片
	private boolean bInitComplete = false;

	private boolean stopRoter = true;
	float angle = 0;
	Matrix matrix = new Matrix();

	float maxAngle = 0;
	int screnWidth = 0;
	int screnHeight = 0;
	private int zhuanpMarg;
	private Handler mhandler;
	private Thread turning;

	/**
	 * Starts the turning thread at once. It runs until interrupted, which leaving the window does,
	 * and the wheel only advances while stopRoter is false.
	 */
	public Circleview(Context context, int screenWidth, Handler mh,
			int zhuanpMarg) {
		super(context);
		screnWidth = screenWidth;
		mhandler = mh;
		this.zhuanpMarg = zhuanpMarg;

		init();
		turning = new Thread(this);
		turning.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		turning.interrupt();
	}

	public void init() {
		mHourBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.turntable_pointer_bg);
		bInitComplete = true;
	}

	// 设置转盘图片
	public void setCircleBitmap(Bitmap bm) {
		mHourBitmap = bm;
		invalidate();
	}

	// 转动的角度
	public void setRotate_degree(float degree) {
		this.angle = degree;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matrix.reset();
		canvas.drawColor(Color.TRANSPARENT); // 设置图层的背景颜色
		if (bInitComplete) {

			// 画指针
			Paint paint = new Paint();
			paint.setAntiAlias(true);// 设置抗锯齿
			paint.setFilterBitmap(true);

			// Puts the pointer's centre at (zhuanpMarg/2, zhuanpMarg/2). preRotate turns it about
			// its own centre before that move.
			matrix.setTranslate(zhuanpMarg / 2 - mHourBitmap.getWidth() / 2,
					zhuanpMarg / 2 - mHourBitmap.getHeight() / 2);
			matrix.preRotate(angle, mHourBitmap.getWidth() / 2,
					mHourBitmap.getHeight() / 2);
			canvas.drawBitmap(mHourBitmap, matrix, paint);

		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (isStopRoter()) {
					Thread.sleep(30);
					continue;
				}
				// A zero maxAngle means no target, so the wheel keeps turning at the slowest rate.
				// On reaching a target it stops, clears the target and sends what=1 after 300 ms.
				if (maxAngle != 0 && angle >= maxAngle) {
					setStopRoter(true);
					maxAngle = 0;
					Message msg = new Message();
					msg.what = 1;
					mhandler.sendMessageDelayed(msg, 300);
					continue;
				}
				// 越接近停止角度转得越慢
				if (maxAngle - angle < 120) {
					angle += 1.0 * 10;
					setRotate_degree(angle);
					postInvalidate();
					Thread.sleep(30);
				} else if (maxAngle - angle < 360) {
					angle += 1.0 * 10;
					setRotate_degree(angle);
					postInvalidate();
					Thread.sleep(20);
				} else {
					angle += 1.0 * 10;
					setRotate_degree(angle);
					postInvalidate();
					Thread.sleep(10);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setStopPlace(int mStopPlace) {
		getRoterByPlace(mStopPlace);
	}

	void getRoterByPlace(int mStopPlace) {
		float roteCenter = getRoteCenter(mStopPlace);
		float t = getCurrentRoter();
		float dif = t - roteCenter;
		// Adds six full turns and lands on the place's angle. For angle 30 and place 3 (240): dif
		// = -210, so maxAngle = 30 + 1800 + 360 + 210 = 2400, and 2400 mod 360 = 240. The
		// 10-degree steps may stop just past it.
		maxAngle = angle + 360 * 5 + 72 * 5 - dif;
	}

	/**
	 * Places 2 to 6 step back 60 degrees each. Place 1 and any other value give 0.
	 */
	float getRoteCenter(int mStopPlace) {
		float result = 0;
		switch (mStopPlace) {
		case 1:
			result = 0;
			break;
		case 2:
			result = 300;
			break;
		case 3:
			result = 240;
			break;
		case 4:
			result = 180;
			break;
		case 5:
			result = 120;
			break;
		case 6:
			result = 60;
			break;
		}
		return result;
	}

	float getCurrentRoter() {
		float result;
		result = angle;
		// angle mod 360 for non-negative angles, e.g. 750 gives 30.
		int temp = (int) result / 360;
		if (temp == 0) {
			return result;
		} else {
			result = result - temp * 360;
			return result;
		}
	}

	public interface CircleCallback {

		public void complete();
	}

	public boolean isStopRoter() {
		return stopRoter;
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}
}
