/*
 * An EditText that shows a clear mark as its right compound drawable while it holds text. A text
 * watcher adds or removes the mark after each change, and a touch released over the right padding
 * area, where the mark sits, empties the text.
 */
package com.telvovex.pridenix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: while it holds text, a clear mark on the right empties it when tapped.
 */
public class ClearEditText extends EditText {
	private final Drawable clear;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// setCompoundDrawables needs bounds to be set beforehand. The mark is a square 1.5 times
		// the text size, so a text size of 42 gives 63 px.
		clear.setBounds(0, 0, (int) getTextSize() * 3 / 2, (int) getTextSize() * 3 / 2);
		// Text from the layout is set by the super constructor before the watcher exists, so the
		// mark is placed once here.
		showClear();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showClear();
			}
		});
	}

	private void showClear() {
		Drawable[] d = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged.
		setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This acts only on release and only while the mark is shown. getTotalPaddingRight covers
		// the drawable and the padding, so a release anywhere in that strip clears the text and
		// consumes the touch.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
