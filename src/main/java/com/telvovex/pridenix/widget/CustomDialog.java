/*
 * Dialog subclass adding nothing; it only passes the context to Dialog.
 */
package com.telvovex.pridenix.widget;

import android.app.Dialog;
import android.content.Context;

/**
 *	自定义的通用dialog
 */
public class CustomDialog extends Dialog{

	
	public CustomDialog(Context context) {
		super(context);
	}
	
}
