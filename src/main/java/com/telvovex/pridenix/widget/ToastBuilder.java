/*
 * Builds and shows a short toast centered on screen, with a text and an image, from the
 * custom_toast layout. getIntance stores the given activity in a static field on every call and
 * creates the single builder only once, so showToast2Img always inflates and shows with the
 * activity passed most recently. showToast only re-shows the toast that showToast2Img built last,
 * so showToast2Img must have run first.
 */
package com.telvovex.pridenix.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yuncai.pridenix.R;

public class ToastBuilder {

	/**
	 * activity used to inflate and show the toast
	 * @Fields mActivity
	 */
	private static Activity mActivity = null;
	
	static ToastBuilder builder = null;
	
	public static ToastBuilder getIntance(Activity mActivity){
		// Overwritten on each call, even when the shared builder already exists.
		ToastBuilder.mActivity = mActivity;
		if(builder==null){
			builder = new ToastBuilder();
		}
		
		return builder;
	}
	
	private static Toast toast;
	
	public void showToast(String info,int gravity){
		// Neither argument is read; the toast is the one built by the latest showToast2Img call.
		toast.show();
	}
	
	
	LayoutInflater inflater;
	/**
	 * Describe:<br>
	 * @param infoText 显示内容
	 * @param drawable 图片
	 */
	public  void showToast2Img(String infoText,Drawable drawable){
		
		inflater = mActivity.getLayoutInflater();
		final View layout = inflater.inflate(
				R.layout.custom_toast,
				null);
		TextView tv = (TextView) layout
				.findViewById(R.id.custom_toast);
		ImageView img = (ImageView) layout.findViewById(R.id.img);
		tv.setText(infoText);
		img.setImageDrawable(drawable);
		// A new Toast is built on every call and kept in the static field for showToast.
		toast = new Toast(mActivity);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}
	

	
}
