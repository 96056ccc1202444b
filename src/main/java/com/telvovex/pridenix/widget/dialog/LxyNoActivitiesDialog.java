/*
 * Shows a modal message dialog with a title, a body text and one OK view, and clicking OK only
 * dismisses it. The constructor inflates the layout before init looks up the views inside it, so
 * setStrContent and the getters work only after construction. Touching outside the window does not
 * close it.
 */
package com.telvovex.pridenix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridenix.wallet.R;

public class LxyNoActivitiesDialog extends Dialog implements View.OnClickListener {
	private TextView title,content, ok;
	private View view;
	private Context context;

	/**
	 * Set only when the context implements CallBackListener1; otherwise it stays null.
	 */
	private CallBackListener1 callBackListener;
	
	private String strContent;
	
	public String getStrContent() {
		return strContent;
	}

	/**
	 * Stores the text and also writes it into the content view, so the visible body changes at
	 * once.
	 */
	public void setStrContent(String strContent) {
		this.strContent = strContent;
		getContent().setText(strContent);
	}

	public LxyNoActivitiesDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(com.yuncai.pridenix.R.layout.lxy_no_activities_dialog, null);
		setContentView(view);
		init();
	}
	

	private void init() {
		title = (TextView) view.findViewById(com.yuncai.pridenix.R.id.dialog_title);
		content = (TextView) view.findViewById(com.yuncai.pridenix.R.id.dialog_content);
		ok = (TextView) view.findViewById(com.yuncai.pridenix.R.id.txt_ok);
		ok.setOnClickListener(this);
		
		if (context instanceof CallBackListener1) {
			callBackListener = (CallBackListener1) context;
		}
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		// Any exception from the base show() is caught and dropped, so a failed display leaves the
		// dialog hidden without telling the caller.
		try {
			super.show();
		} catch (Exception e) {
		}
	};

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public TextView getContent() {
		return content;
	}

	public void setContent(TextView content) {
		this.content = content;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.yuncai.pridenix.R.id.txt_ok:
			dismiss();
			break;

		default:
			break;
		}

	}

	public interface CallBackListener1 {
		public void doSureBtnClick();
	}
}
