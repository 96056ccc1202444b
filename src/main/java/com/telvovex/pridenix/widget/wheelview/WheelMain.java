/*
 * Fills three wheels with years from 1900 to END_YEAR, months 1 to 12 and the days of the chosen
 * month, and reads the chosen date back. Callers set year, month and day first and then call
 * initDateTimePicker, which turns those fields into wheel positions. The setters have no effect
 * after that call. Turning the year or month wheel rebuilds the day wheel.
 */
package com.telvovex.pridenix.widget.wheelview;

import android.view.View;

import com.yuncai.pridenix.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期滚轮: the year, month and day wheels inside DATE_VIEW; the days follow the month and year.
 */
public class WheelMain {
	private static final int START_YEAR = 1900;
	/**
	 * This is static, so setEND_YEAR changes the range for every later initDateTimePicker, not
	 * just one picker.
	 */
	private static int END_YEAR = 2100;

	private final WheelView wvYear;
	private final WheelView wvMonth;
	private final WheelView wvDay;
	private int year = START_YEAR;
	/** 0 is January */
	private int month;
	private int day = 1;

	public WheelMain(View dateView) {
		wvYear = (WheelView) dateView.findViewById(R.id.year);
		wvMonth = (WheelView) dateView.findViewById(R.id.month);
		wvDay = (WheelView) dateView.findViewById(R.id.day);
	}

	public static void setEND_YEAR(int endYear) {
		END_YEAR = endYear;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void initDateTimePicker() {
		wvYear.setAdapter(new ArrayWheelAdapter<String>(numbers(START_YEAR, END_YEAR)));
		// The wheel position is the number of years since 1900, so 1990 selects item 90.
		wvYear.setCurrentItem(year - START_YEAR);
		wvMonth.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 12)));
		wvMonth.setCurrentItem(month);
		// The days are built after the month is set, so day - 1 indexes a list of the right
		// length, for example 31 for March.
		updateDays();
		wvDay.setCurrentItem(day - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wvYear.addChangingListener(listener);
		wvMonth.addChangingListener(listener);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		// getActualMaximum gives the length of the month: February has 29 days in 2000 and 28 in
		// 2001.
		wvDay.setAdapter(new ArrayWheelAdapter<String>(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
		wvDay.setCurrentItem(wvDay.getCurrentItem());
	}

	private static String[] numbers(int from, int to) {
		// A range whose end is below its start gives an empty array.
		String[] out = new String[Math.max(0, to - from + 1)];
		for (int i = 0; i < out.length; i++) {
			out[i] = String.valueOf(from + i);
		}
		return out;
	}

	/** The chosen date as yyyy-MM-dd, or "false" when it is after today. */
	public String getTime() {
		Calendar chosen = Calendar.getInstance();
		chosen.clear();
		chosen.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
		// The chosen date sits at midnight and now carries the current time, so today passes and
		// tomorrow gives "false".
		if (chosen.after(Calendar.getInstance())) {
			return "false";
		}
		return String.format(Locale.CHINA, "%d-%02d-%02d", chosen.get(Calendar.YEAR),
				chosen.get(Calendar.MONTH) + 1, chosen.get(Calendar.DAY_OF_MONTH));
	}
}
