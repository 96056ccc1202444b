/*
 * A vertical picker view that draws five rows of adapter text centred on the current item and
 * marks the middle row with a translucent band. Vertical drags move the current item one row for
 * each full row height dragged. setCurrentItem clamps the index to the adapter's range and
 * notifies listeners only on a real change. setAdapter and setCurrentItem both invalidate so
 * onDraw repaints. Row height is twice the scaled text size, and onMeasure asks for five rows.
 */
package com.telvovex.pridenix.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows the current item in the middle with two above and below; dragging up or down moves
 * the current item one row per row height dragged.
 */
public class WheelView extends View {
	/**
	 * Odd so the current row sits exactly in the middle: the draw loop runs from -2 to 2.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/** 文字大小 (sp) */
	public int TEXT_SIZE = 18;

	private WheelAdapter adapter;
	/**
	 * May hold an out-of-range value if set before an adapter exists; readers go through
	 * getCurrentItem, which clamps.
	 */
	private int currentItem;
	/**
	 * Y of the touch point already turned into whole rows; the unused fraction carries over to the
	 * next move.
	 */
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	/** The current item, kept within the adapter's items. */
	public int getCurrentItem() {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With 10 items, 12 gives 9 and -3 gives 0; with no adapter or no items, min gives -1 and
		// max lifts it to 0.
		return Math.max(0, Math.min(currentItem, count - 1));
	}

	public void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (adapter != null) {
			// Without an adapter the raw index is kept; with one, listeners only ever see clamped
			// values.
			currentItem = getCurrentItem();
		}
		// Dragging past either end clamps back to the same index, so no event is sent.
		if (old != currentItem) {
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float textSize() {
		// scaledDensity includes the user's font scale: 18 sp at 3.0 gives 54 px, so a row is 108
		// px.
		return TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity;
	}

	private float rowHeight() {
		return textSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. 108 px rows give 540 px, which resolveSize fits to an exact or at-most spec.
		int height = (int) (rowHeight() * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float row = rowHeight();
		float middle = getHeight() / 2f;
		paint.setTextSize(textSize());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0x22000000);
		canvas.drawRect(0, middle - row / 2, getWidth(), middle + row / 2, paint);
		int current = getCurrentItem();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			// Neighbour indexes may fall outside the items; a null from the adapter leaves that
			// slot blank.
			String text = adapter.getItem(current + i);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// ascent is negative, so subtracting half of descent plus ascent centres the glyphs:
			// ascent -40 and descent 10 move the baseline 15 px below the row centre.
			float baseline = middle + i * row - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag after it starts.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up gives positive rows and moves forward; the cast truncates toward zero,
			// so 250 px with 108 px rows is 2 rows and 50 px is none.
			int rows = (int) ((lastY - event.getY()) / rowHeight());
			if (rows != 0) {
				// Only the consumed 216 px is removed, so the remaining 34 px counts toward the
				// next move.
				lastY -= rows * rowHeight();
				setCurrentItem(getCurrentItem() + rows);
			}
			break;
		default:
			break;
		}
		// Consuming DOWN is what keeps the MOVE events coming.
		return true;
	}
}
