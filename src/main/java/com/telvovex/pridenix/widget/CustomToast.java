/*
 * Shows a short toast with an image placed before its text. getIntance must run first, since
 * ToastAndView builds the toast from the context it stores.
 */
package com.telvovex.pridenix.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 自定义的toast类，该类主要设置toast的布局样式
 */
public class CustomToast {
	private static Context mContext;
	private static Toast mToast;

	public static void getIntance(Context context) {
		if (mToast == null) {
			mToast = new Toast(context);
		}
		// Only the first context is kept; later calls leave it unchanged.
		if (mContext == null)
			mContext = context;
	}

	 public void ToastAndView(ImageView img,String info) {  
		 Toast toast=Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
		 
		 LinearLayout toastView=(LinearLayout)toast.getView();  
		  toastView.addView(img, 0);  
		  toast.show();  
		}
}
