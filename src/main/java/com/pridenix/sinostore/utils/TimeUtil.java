/*
 * Formats a Unix time given in seconds with the caller's pattern in the Chinese locale, and
 * returns the input unchanged when it cannot.
 */
package com.pridenix.sinostore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/** Unix 时间（秒，数字文本）按 pattern 格式化；不是数字时原样返回 */
	public static String dataFormat(String seconds, String pattern) {
		try {
			// The seconds are multiplied by 1000 because Date takes milliseconds; null,
			// non-numeric input or a bad pattern throws a RuntimeException, which is caught below.
			long time = Long.parseLong(seconds.trim()) * 1000;
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
		} catch (RuntimeException e) {
			return seconds;
		}
	}
}
