/*
 * Lazily created BitmapUtils shared app-wide.
 */
package com.pridenix.sinostore.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全应用共用一个 BitmapUtils
 */
public class BitmapHelp {

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context context) {
		// Created on the first call with that caller's context; later calls reuse it and ignore
		// their context.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}
}
