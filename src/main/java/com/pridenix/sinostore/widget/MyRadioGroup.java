/*
 * Keeps at most one RadioButton checked among all the RadioButtons found, at any depth, under this
 * layout when it finishes inflating. Each of those buttons shares one listener: when a button
 * becomes checked, the listener unchecks every other button in the tree, then reports the checked
 * button's id to the group's listener.
 */
package com.pridenix.sinostore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：其中的 RadioButton 可以放在子布局里（如带角标的按钮），仍然只有一个选中
 */
public class MyRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	/**
	 * Set while the other buttons are being unchecked, so any callbacks fired during that pass
	 * return early instead of starting another pass.
	 */
	private boolean changing;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecking also fires the callback with isChecked false; returning here means only
			// the newly checked button is reported.
			if (changing || !isChecked) {
				return;
			}
			changing = true;
			uncheckOthers(MyRadioGroup.this, button);
			changing = false;
			if (listener != null) {
				listener.onCheckedChanged(MyRadioGroup.this, button.getId());
			}
		}
	};

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the children present after inflation are bound; buttons added later are not part of
		// the group.
		bind(this);
	}

	private void bind(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(childListener);
			} else if (child instanceof ViewGroup) {
				bind((ViewGroup) child);
			}
		}
	}

	private void uncheckOthers(ViewGroup group, CompoundButton checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// The identity test skips the button that was just checked, so it keeps its state
			// while every other button is cleared.
			if (child instanceof RadioButton && child != checked) {
				((RadioButton) child).setChecked(false);
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, checked);
			}
		}
	}
}
