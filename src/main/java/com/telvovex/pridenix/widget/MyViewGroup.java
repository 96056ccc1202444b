package com.telvovex.pridenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvovex.pridenix.util.PxAndDip;

/**
 * Lays children out in rows of fixed-width cells, left to right, and starts a new row when the
 * next cell would pass the right edge.
 */
public class MyViewGroup extends ViewGroup {

	// 布局边距
	private int VIEW_MARGIN;
	// 控件宽度
	private int itemWidth;

	/**
	 * Margin is 10dp; cell width lets four cells and five margins fill the display width. For
	 * example, 1080px wide with a 30px margin gives (1080 - 150) / 4 = 232px per cell.
	 */
	private void getWidth(Context context) {
		VIEW_MARGIN = PxAndDip.dip2px(context, 10);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // four items per row, with five margins around them
        itemWidth = (width - (VIEW_MARGIN*5))/4;
	}

	private static final String TAG = "MyViewGroup";

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		getWidth(context);
	}

	public MyViewGroup(Context context) {
		super(context);
		getWidth(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int index = 0; index < getChildCount(); index++) {
			final View child = getChildAt(index);
			// measure
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// lengthX holds the right edge of the latest cell, in the group's own coordinates (as
		// child.layout takes them). It is advanced before each child is placed, so the first cell
		// spans margin to margin + itemWidth.
		int lengthX = 0;
		int z = 0;
		final int width = right - left;
		final int count = getChildCount();
		for (int index = 0; index < count; index++) {
			final View child =  getChildAt(index);
			((TextView)child).setGravity(Gravity.CENTER);
			int lengthY = 0;
			final int childWidth =itemWidth;
			final int childHeight = child.getMeasuredHeight();
			lengthX += childWidth + VIEW_MARGIN;
			// Bottom edge of row z is z rows, plus z + 1 margins, plus one more row. The current
			// child's measured height stands for the row height.
			lengthY = childHeight*z + VIEW_MARGIN *(z+1) + childHeight;
			// wrap to the next row when the item no longer fits
			if (lengthX > width) {
				lengthX = VIEW_MARGIN + childWidth;
				z = z+1;
				lengthY = childHeight*z + VIEW_MARGIN *(z+1) + childHeight;
			}

			// The child is placed back from its right and bottom edges by exactly one cell width
			// and its own height.
			child.layout(lengthX - childWidth, lengthY - childHeight, lengthX,
					lengthY);
		}
	}
}
