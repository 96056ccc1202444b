package com.telvovex.pridenix.util;

import android.content.Context;

/**
 * 资源工具
 */
public class ResUtiles {

	/** The view id named NAME, or 0 when there is none. */
	public static int getIdForName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
