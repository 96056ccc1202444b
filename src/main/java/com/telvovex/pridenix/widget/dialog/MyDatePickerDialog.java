/*
 * A date picker that passes its listener and date straight to DatePickerDialog, where month is
 * 0-based.
 */
package com.telvovex.pridenix.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
	}
}
