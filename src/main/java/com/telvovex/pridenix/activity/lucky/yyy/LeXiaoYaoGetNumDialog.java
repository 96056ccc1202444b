/*
 * Shows a modal dialog that asks the user to confirm spending a number of points, and reports the
 * choice through CallBackListener. The constructor inflates the layout. init then wires the two
 * image buttons, finds the text views, and adopts the hosting Context as the listener when that
 * Context implements CallBackListener; setOnCallBackListener can replace that listener later.
 * setCastScoreNum relies on init having run, because it writes into castScore. Cancel notifies the
 * listener and then dismisses; confirm only notifies, so closing the dialog is left to the
 * listener.
 */
package com.telvovex.pridenix.activity.lucky.yyy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.wallet.R;

public class LeXiaoYaoGetNumDialog extends Dialog implements
		android.view.View.OnClickListener {

	private View view;
	private Context context;
	private TextView title;
	private TextView castScore;
	/**
	 * Defaults to "0", so the label shows zero points until setCastScoreNum is called.
	 */
	private String castScoreNum = "0";

	public LeXiaoYaoGetNumDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				com.yuncai.pridenix.R.layout.lexiaoyao_get_num_dialog, null);
		setContentView(view);
		init();
	}
	
	/**
	 * Only replaces the stored Context; the listener chosen in init is not picked again.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public String getCastScoreNum() {
		return castScoreNum;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getCastScore() {
		return castScore;
	}

	public void setCastScore(TextView castScore) {
		this.castScore = castScore;
	}

	public void setCastScoreNum(final String castScoreNum) {
		this.castScoreNum = castScoreNum;
		// Example: castScoreNum "20" makes the label read 消费20个积分.
		castScore.setText("消费" + castScoreNum + "个积分");
	}

	private void init() {
		ImageView imgSure = (ImageView) view.findViewById(com.yuncai.pridenix.R.id.img_sure);
		imgSure.setOnClickListener(this);
		ImageView imgCancle = (ImageView) view.findViewById(com.yuncai.pridenix.R.id.img_cancle);
		imgCancle.setOnClickListener(this);
		title = (TextView) view.findViewById(com.yuncai.pridenix.R.id.dialog_title);
		castScore = (TextView) view.findViewById(com.yuncai.pridenix.R.id.text_cast_score);
		castScore.setText("消费" + castScoreNum + "个积分");
		// An Activity that implements the interface receives the clicks without calling
		// setOnCallBackListener.
		if (context instanceof LeXiaoYaoGetNumDialog.CallBackListener) {
			callBackListener = (LeXiaoYaoGetNumDialog.CallBackListener) context;
		}
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		// Any exception from Dialog.show is swallowed, so a failed show passes silently.
		try {
			super.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.yuncai.pridenix.R.id.img_cancle:
			if (callBackListener != null) {
				callBackListener.cancle();
			}
			dismiss();
			break;
		case com.yuncai.pridenix.R.id.img_sure:
			 // The dialog stays open after confirm; only the listener can close it here.
			 if(callBackListener!=null){
				 callBackListener.doSureBtnClick();
			 }
			break;
		}

	}
	private CallBackListener callBackListener;
	
	public interface CallBackListener{
		
		 /**
		 * 确定
		 */
		void doSureBtnClick();
		
		void cancle();
	}
	
	public void setOnCallBackListener(CallBackListener onCallBackListener){
		this.callBackListener = onCallBackListener;
	}

}
