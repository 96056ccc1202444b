package com.telvovex.pridenix.util;

import android.content.Context;

/**
 * dip 与 px 换算 (the same as ConversionUtil.dip2px)
 */
public class PxAndDip {

	public static int dip2px(Context context, float dip) {
		return ConversionUtil.dip2px(context, dip);
	}
}
