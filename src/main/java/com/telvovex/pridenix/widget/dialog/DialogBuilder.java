/*
 * Shows AlertDialogs whose window content is a layout id from the caller, fills text, image and
 * button views found by fixed ids, and routes confirm and cancel clicks to an MDialogMethod
 * callback. Every public method first calls an init overload, which creates and shows the dialog
 * and then sets its content, so views can only be looked up after init returns. mdialog is
 * replaced on every call and mMethod by every method that takes a callback, so onClick reports the
 * latest dialog to the latest callback. The layout passed in must hold each id that the chosen
 * method looks up.
 */
package com.telvovex.pridenix.widget.dialog;

import net.tsz.afinal.FinalBitmap;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

/**
 * @description 对话框类
 */
public class DialogBuilder implements View.OnClickListener {
	// 上下文对象。
	private Context mContext = null;
	public AlertDialog mdialog = null;// 对话框对象
	MDialogMethod mMethod = null; // 事件接口对象
	private TextView textPrizeNum;
	/**
	 * Stays false unless the second constructor passes true, so by default a touch outside the
	 * dialog does not cancel it.
	 */
	private boolean isOutSideCancel=false;
	
	public DialogBuilder(Context context) {
		this.mContext = context;
	}
	
	public DialogBuilder(Context context,boolean isOutSideCancel) {
		this.mContext = context;
		this.isOutSideCancel = isOutSideCancel;
	}
	
	// 创建创建并显示对话框。
	private void init(int isDialogID) {
		try {
			mdialog = new AlertDialog.Builder(mContext).create();
			// The dialog is shown before its content is set, because showing runs the
			// AlertDialog's own creation, which installs its standard layout; setting the custom
			// layout afterwards replaces it. Any exception here is printed, not thrown.
			mdialog.show();
			mdialog.setCanceledOnTouchOutside(isOutSideCancel);
			mdialog.getWindow().setContentView(isDialogID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// 创建创建并显示对话框。
	private void init(int isDialogID,int styleId) {
		try {
			// Same steps as the one-argument overload, but the builder is themed with styleId.
			mdialog = new AlertDialog.Builder(mContext,styleId).create();
			mdialog.show();
			mdialog.setCanceledOnTouchOutside(isOutSideCancel);
			mdialog.getWindow().setContentView(isDialogID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the dialog_windowFullscreen style; a tap on frame_first_video dismisses the dialog
	 * directly, and no callback is involved.
	 */
	public void DialogInfo( int isDialogID) {
		init(isDialogID,R.style.dialog_windowFullscreen);
		View frame_first_video = mdialog.getWindow().findViewById(R.id.frame_first_video);
		frame_first_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialog.dismiss();
				
			}
		});
	}
	// 等待对话框
	public void DialogInfo( String info, int isDialogID) {
		// No button is wired here, so the dialog only closes through the system or through
		// mdialog.
		init(isDialogID);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.dialog_title);
		textInfo.setText(info);
	}
	/**
	 * Describe: 只有一个确认按钮的dialog<br>
	 * @param info 内容
	 * @param isDialogID
	 * @param mMethod 事件接口
	 */
	public void Dialogbtn1( String info, int isDialogID,
			 MDialogMethod mMethod) {
		this.mMethod = mMethod;
		// Only the confirm button is wired, and the text goes to dialog_prize rather than to the
		// title.
		init(isDialogID);
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);
		TextView view = (TextView) mdialog.getWindow().findViewById(R.id.dialog_title);
		TextView textContent = (TextView) mdialog.getWindow().findViewById(R.id.dialog_prize);
		textContent.setText(info);
	}
	// title
	public void DailogBtnInfo1(String info, int isDialogID,
			MDialogMethod mMethod) {
		this.mMethod = mMethod;
		init(isDialogID);
		// Like Dialogbtn1, but the text is shown in dialog_title.
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.dialog_title);
		textInfo.setText(info);
	}

	// title prize_name
	public void Dialogbtn4( String info, int isDialogID,
			String prizeName, MDialogMethod mMethod) {
		this.mMethod = mMethod;
		init(isDialogID);
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.dialog_title);
		textPrizeNum = (TextView) mdialog.getWindow().findViewById(
				R.id.prize_name);
		// Both confirm and cancel report to mMethod.
		mdialog.getWindow().findViewById(R.id.alert_btn_cancel)
				.setOnClickListener(this);
		textInfo.setText(info);
		textPrizeNum.setText(prizeName);
	}

	public void Dialogbtn2(String info, int isDialogID,
			String prizeName, String imgUrl, MDialogMethod mMethod) {
		this.mMethod = mMethod;
		init(isDialogID);
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);
		mdialog.getWindow().findViewById(R.id.alert_btn_cancel)
				.setOnClickListener(this);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.dialog_title);
		ImageView img = (ImageView) mdialog.getWindow().findViewById(
				R.id.prize_thumb);
		TextView textContent = (TextView) mdialog.getWindow().findViewById(
				R.id.prize_name);
		
		textInfo.setText(info);
		textContent.setText(prizeName);
		// With an empty imgUrl the image and the prize name are both hidden, so the name set above
		// is not seen; otherwise the image is loaded from imgUrl as given.
		if(TextUtil.IsEmpty(imgUrl)){
			img.setVisibility(View.GONE);
			textContent.setVisibility(View.GONE);
		}else{
			FinalBitmap fb = new FinalBitmap(mContext);
			fb.display(img, imgUrl);
		}
		
	}
	
	
	public void Dialogbtn3(String info, int isDialogID,
			String prizeName, String imgUrl, String btn1, String btn2,
			MDialogMethod mMethod) {
		this.mMethod = mMethod;
		init(isDialogID);
		TextView confirm = (TextView) mdialog.getWindow().findViewById(R.id.alert_btn_confirm);
		TextView cancel = (TextView) mdialog.getWindow().findViewById(R.id.alert_btn_cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The two labels replace the button texts from the layout.
		confirm.setText(btn1);
		cancel.setText(btn2);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(R.id.dialog_title);
		ImageView img = (ImageView) mdialog.getWindow().findViewById(R.id.prize_thumb);
		TextView textContent = (TextView) mdialog.getWindow().findViewById(R.id.prize_name);
		
		textInfo.setText(info);
		textContent.setText(prizeName);
		
		FinalBitmap fb = new FinalBitmap(mContext);
		Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.defaultimg_content_img);
		// Unlike Dialogbtn2, imgUrl is prefixed with ConnectionUtil.localUrl and not checked for
		// empty; the default content image is decoded and passed in both bitmap slots.
		fb.display(img, ConnectionUtil.localUrl+imgUrl,bitmap,bitmap);
		
		
	}
	
	
	public void Dialogbtn5( String info, int isDialogID,
			 String prize, MDialogMethod mMethod) {
		this.mMethod = mMethod;
		init(isDialogID);
		mdialog.getWindow().findViewById(R.id.alert_btn_confirm)
				.setOnClickListener(this);
		TextView textInfo = (TextView) mdialog.getWindow().findViewById(
				R.id.dialog_title);
		// dialog_jinbi is made visible before the prize text is set in dialog_prize.
		mdialog.getWindow().findViewById(R.id.dialog_jinbi).setVisibility(View.VISIBLE);
		textInfo.setText(info);
		TextView textPrize = (TextView) mdialog.getWindow().findViewById(R.id.dialog_prize);
		textPrize.setText(prize);
	}
	
	
	@Override
	public void onClick(View v) {
		// Any other id is ignored; the dialog is not dismissed here, so closing it is left to the
		// callback, which receives mdialog.
		switch (v.getId()) {
		case R.id.alert_btn_confirm:// 确认按钮
			mMethod. dialogOk(mdialog);
			break;
		case R.id.alert_btn_cancel:// 取消按钮
			mMethod. dialogCancel(mdialog);
			break;
		}
	}
	
}
