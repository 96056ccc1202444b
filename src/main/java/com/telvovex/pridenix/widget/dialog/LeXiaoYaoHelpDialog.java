/*
 * Help dialog that shows one of two help layouts and closes from its back image or from a touch
 * outside. The two-argument constructor inflates the xyzp layout when type equals GAME_XYZP (1)
 * and the lexiaoyao layout otherwise; the one-argument constructor always uses the lexiaoyao
 * layout. Both set the content view and then call init, which finds the views and sizes the
 * content area, so both layouts must hold the ids init looks up.
 */
package com.telvovex.pridenix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.util.PxAndDip;
import com.pridenix.wallet.R;

public class LeXiaoYaoHelpDialog extends Dialog implements View.OnClickListener{
	
	private View view;
	private Context context;
	private TextView helpContent;
	private String helpText;
	private TextView copyRight;
	private int type;
	private int GAME_XYZP =1;
	
	public LeXiaoYaoHelpDialog(Context context) {
		super(context,R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(com.yuncai.pridenix.R.layout.lexiaoyao_help_pop_bg, null);
		setContentView(view);
		init();
	}
	
	public LeXiaoYaoHelpDialog(Context context,int type) {
		super(context,R.style.dialog);
		this.context = context;
		this.type = type;
		if(type == GAME_XYZP)
			view = LayoutInflater.from(context).inflate(com.yuncai.pridenix.R.layout.xyzp_help_pop_bg, null);
		else
			view = LayoutInflater.from(context).inflate(com.yuncai.pridenix.R.layout.lexiaoyao_help_pop_bg, null);
		setContentView(view);
		init();
	}
	
	public TextView getHelpContent() {
		return helpContent;
	}

	public void setHelpContent(TextView helpContent) {
		this.helpContent = helpContent;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
		// Writes through to the TextView found in init, or to the one given to setHelpContent if
		// that was called later.
		helpContent.setText(helpText);
	}

	public TextView getCopyRight() {
		return copyRight;
	}

	public void setCopyRight(TextView copyRight) {
		this.copyRight = copyRight;
	}

	private void init() {
		ImageView backImg = (ImageView) view.findViewById(com.yuncai.pridenix.R.id.help_back);
		RelativeLayout rela_help_content=(RelativeLayout)view.findViewById(com.yuncai.pridenix.R.id.rela_help_content);
		helpContent = (TextView) view.findViewById(com.yuncai.pridenix.R.id.text_login_message);
		copyRight = (TextView) view.findViewById(com.yuncai.pridenix.R.id.copyright);
		// content area: screen width minus 20dp, with a 4:3 aspect ratio
		rela_help_content.setLayoutParams(new RelativeLayout.LayoutParams(Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 20), (Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 20))*3/4 ));
		// With WINDOW_WIDTH 1080 and 20dp at 3x density (60px), the content area set above is 1020
		// px wide and 1020*3/4 = 765 px tall; integer division drops any fraction.
		view.invalidate();
		backImg.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}



	@Override
	public void show() {
		try{
			super.show();
		}catch (Exception e) {
			// failures to show are ignored
		}
		
	}



	@Override
	public void onClick(View v) {
		// Only the back image is handled; touches outside close the dialog through
		// setCanceledOnTouchOutside.
		switch (v.getId()) {
		case com.yuncai.pridenix.R.id.help_back:
			LeXiaoYaoHelpDialog.this.dismiss();
			break;

		default:
			break;
		}
		
	}



	
}
