package com.telvovex.pridenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/** A Unix time in seconds as yyyy-MM-dd; text that is not a number comes back as it is. */
	public static String parseTimeStampToStr2(String seconds) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
		} catch (Exception e) {
			return seconds;
		}
	}
}
