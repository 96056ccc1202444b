/*
 * Dialog with three buttons that forward to MyDialogListener: take photos, choose from album, or
 * cancel. The listener comes from the context when it implements the interface, and setListener
 * replaces it.
 */
package com.telvovex.pridenix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pridenix.wallet.R;

public class MyDialog extends Dialog implements View.OnClickListener {
	private MyDialogListener listener;

	public MyDialog(Context context) {
		super(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);// 添加布局
		View view = inflater.inflate(com.yuncai.pridenix.R.layout.mydialog, null);// 加载指定布局
		
		Button b1 = (Button) view.findViewById(com.yuncai.pridenix.R.id.button1);
		Button b2 = (Button) view.findViewById(com.yuncai.pridenix.R.id.button2);
		Button b3 = (Button) view.findViewById(com.yuncai.pridenix.R.id.button3);
		
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		// The buttons are found in the inflated view before setContentView, so view.findViewById
		// is used rather than the dialog's own lookup.
		setContentView(view);
		if (context instanceof MyDialogListener) {
			listener = (MyDialogListener) context;
		}
	}

	public void setListener(MyDialogListener listener) {
		this.listener = listener;
	}

	public interface MyDialogListener {
		void takePhotoes();

		void setAlbum();

		void cancel();
	}

	@Override
	public void onClick(View v) {
		
		// Each button only calls the listener; none dismisses the dialog here, so the listener
		// must close it when needed.
		switch (v.getId()) {
		case com.yuncai.pridenix.R.id.button1:
			listener.takePhotoes();
			break;
		case com.yuncai.pridenix.R.id.button2:
			listener.setAlbum();
			break;
		case com.yuncai.pridenix.R.id.button3:
			listener.cancel();
			break;

		default:
			break;
		}
		
	}

}
