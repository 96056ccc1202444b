/*
 * Formats Unix timestamps for display.
 */
package com.pridenix.sinostore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/** Unix 时间（秒）转为 "MM月dd日 HH:mm" */
	public static String parseTimeStampToDateString(long seconds) {
		// Seconds times 1000 as long, so 90 becomes 90000 ms; the device's default time zone
		// applies.
		return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}
}
