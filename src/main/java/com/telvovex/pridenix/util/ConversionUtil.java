/*
 * Converts dip and sp to pixels for the current screen, rounding to the nearest pixel.
 */
package com.telvovex.pridenix.util;

import android.content.Context;

/**
 * 单位换算
 */
public class ConversionUtil {

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 rounds positive values: 3 dip at density 1.5 gives 4.5 + 0.5, which is 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
