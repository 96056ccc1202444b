/*
 * Builds one dialog class in three shapes, chosen by constructor: a confirm dialog from
 * mypublic_dialog, an image advert from prize_ad, and a loading view from view_loading with an
 * animated image. For the confirm shape, the constructors set the text fields first, then init
 * copies them into the looked-up views and showListener attaches this dialog as click handler.
 * Clicks are forwarded to a MyDialogListener, taken from the context when it implements that
 * interface or set later through setMyDialogListener.
 */
package com.telvovex.pridenix.widget.dialog;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.wallet.R;

/**
 * 公共自定义dialog
 */
public class MyPublicDialog extends Dialog implements IBase, View.OnClickListener {

	public LinearLayout linearlayout_dummy;
	public TextView title;
	public TextView message;
	public TextView message2;
	public TextView num;
	public TextView message_score;
	public Button dialog_small_btn_cancel;
	public TextView dialog_small_btn_cancel_text;
	public Button dialog_small_btn_confirm;
	public TextView dialog_small_btn_confirm_text;
	public Button dialog_big_btn_confirm;
	public RelativeLayout rela;

	private Dialog dialogWaiting;
	private View waitingView;

	/**
	 * Defaults used by the single-argument constructor; the longer confirm constructors overwrite
	 * them before init runs.
	 */
	private String title_str = "确认吗？";
	private String message_str = "哈哈";
	private boolean cancelable = true;
	private String lajiao_num = "0";

	private Window window = null;

	public LinearLayout linearlayout;
	public LinearLayout linearLayout1;
	private MyDialogListener myDialogListener;

	public RelativeLayout prize_ad_rel;

	/**
	 * Set only by the loading constructor when showWaitingDialog is true, and clearAnimation
	 * relies on it.
	 */
	private ImageView imageView;
	private Animation operatingAnim;
	private boolean showWaitingDialog=true;

	public void setMyDialogListener(MyDialogListener myDialogListener) {
		this.myDialogListener = myDialogListener;
	}

	public String getTitle_str() {
		return title_str;
	}

	/**
	 * Requires init to have run, since it writes straight into the title view before storing the
	 * string.
	 */
	public void setTitle_str(String title_str) {
		this.title.setText(title_str);
		this.title_str = title_str;
	}

	public String getMessage_str() {
		return message_str;
	}

	public void setMessage_str(String message_str) {
		this.message.setText(message_str);
		this.message_str = message_str;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	/**
	 * Applies the flag only to cancelling by a touch outside the window and records it; the base
	 * setCancelable is not called.
	 */
	@Override
	public void setCancelable(boolean cancelable) {
		this.setCanceledOnTouchOutside(cancelable);
		this.cancelable = cancelable;
	}
	
	public void clearAnimation(){
		imageView.clearAnimation();
	}

	/**
	 * init and showListener run before the listener is read from the context, so a context that is
	 * not a MyDialogListener leaves it null until setMyDialogListener is called.
	 */
	public MyPublicDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(com.yuncai.pridenix.R.layout.mypublic_dialog);
		init();
		showListener();
		if (context instanceof MyDialogListener) {
			myDialogListener = (MyDialogListener) context;
		}
	}

	public MyPublicDialog(Context context,String imgUrl, String imgContent) {
		super(context, R.style.dialog);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);
		setContentView(com.yuncai.pridenix.R.layout.prize_ad);
		// Only prize_ad views are looked up here; init and showListener are not called, so the
		// confirm-dialog fields stay null.
		prize_ad_rel=(RelativeLayout) findViewById(com.yuncai.pridenix.R.id.prize_ad_rel);
		ImageView img = (ImageView) findViewById(com.yuncai.pridenix.R.id.prize_ad_img);
		TextView img_text = (TextView) findViewById(com.yuncai.pridenix.R.id.prize_ad_text);
		RelativeLayout prize_ad_text_rel = (RelativeLayout) findViewById(com.yuncai.pridenix.R.id.prize_ad_text_rel);
		// FinalBitmap loads the image at imgUrl into img.
		FinalBitmap fb = FinalBitmap.create(context);
		fb.display(img, imgUrl);
		// An empty imgContent hides the caption row; any other value, including null, shows the
		// row with that text.
		if("".equals(imgContent)){
			prize_ad_text_rel.setVisibility(View.GONE);
		}else{
			prize_ad_text_rel.setVisibility(View.VISIBLE);
			img_text.setText(imgContent);
		}
		prize_ad_rel.setOnClickListener(this);
	}
	
	public MyPublicDialog(Context context,boolean showWaitingDialog) {
		super(context, R.style.dialog);
		setContentView(com.yuncai.pridenix.R.layout.view_loading);
		// When false, the view_loading layout is shown with no animation and imageView stays null.
		this.showWaitingDialog=showWaitingDialog;
		if(showWaitingDialog){
			imageView = (ImageView) findViewById(com.yuncai.pridenix.R.id.iv_id);
			operatingAnim = AnimationUtils.loadAnimation(context,
					com.yuncai.pridenix.R.anim.show_waiting_dialog_tween);
			// Replaces whatever interpolator the animation resource sets, so the tween runs at a
			// constant rate.
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			imageView.setAnimation(operatingAnim);
			imageView.startAnimation(operatingAnim);
		}
		if (context instanceof MyDialogListener) {
			myDialogListener = (MyDialogListener) context;
		}
	}

	public MyPublicDialog(Context context, boolean cancelable, String title,
			String message) {
		super(context, R.style.dialog);
		setContentView(com.yuncai.pridenix.R.layout.mypublic_dialog);
		// Fields are assigned before init because init copies title_str, message_str and
		// cancelable into the views; passing "Delete?" as title shows that text instead of the
		// default.
		this.title_str = title;
		this.message_str = message;
		this.cancelable = cancelable;
		if (context instanceof MyDialogListener) {
			myDialogListener = (MyDialogListener) context;
		}
		init();
		showListener();
	}

	public MyPublicDialog(Context context, boolean cancelable, String title,
			String lajiao_num, String message) {
		super(context, R.style.dialog);
		setContentView(com.yuncai.pridenix.R.layout.mypublic_dialog);
		this.title_str = title;
		this.message_str = message;
		this.cancelable = cancelable;
		// lajiao_num reaches the num view through init; the other confirm constructors show "0".
		this.lajiao_num = lajiao_num;
		if (context instanceof MyDialogListener) {
			myDialogListener = (MyDialogListener) context;
		}
		init();
		showListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		title = (TextView) findViewById(R.id.title);
		message_score = (TextView) findViewById(com.yuncai.pridenix.R.id.message_score);
		dialog_small_btn_confirm_text = (TextView) findViewById(com.yuncai.pridenix.R.id.dialog_small_btn_confirm_text);
		dialog_small_btn_cancel_text = (TextView) findViewById(com.yuncai.pridenix.R.id.dialog_small_btn_cancel_text);
		message = (TextView) findViewById(com.yuncai.pridenix.R.id.message);
		message2 = (TextView) findViewById(com.yuncai.pridenix.R.id.message2);

		dialog_big_btn_confirm = (Button) findViewById(com.yuncai.pridenix.R.id.dialog_big_btn_confirm);
		dialog_small_btn_confirm = (Button) findViewById(com.yuncai.pridenix.R.id.dialog_small_btn_confirm);
		dialog_small_btn_cancel = (Button) findViewById(com.yuncai.pridenix.R.id.dialog_small_btn_cancel);

		linearlayout_dummy = (LinearLayout) findViewById(com.yuncai.pridenix.R.id.linearlayout_dummy);
		linearlayout = (LinearLayout) findViewById(com.yuncai.pridenix.R.id.xianchang_ll);
		linearLayout1 = (LinearLayout) findViewById(com.yuncai.pridenix.R.id.kuaidi_ll);

		rela = (RelativeLayout) findViewById(com.yuncai.pridenix.R.id.messageother);
		num = (TextView) findViewById(com.yuncai.pridenix.R.id.num);
		title.setText(title_str);
		num.setText(lajiao_num);

		message.setText(message_str);
		// Applies the stored cancelable flag to touch-outside cancelling, the same way
		// setCancelable does.
		this.setCanceledOnTouchOutside(cancelable);
	}

	@Override
	public void showListener() {
		// Each view wired here must exist in the mypublic_dialog layout, since every
		// setOnClickListener call dereferences the looked-up reference.
		dialog_big_btn_confirm.setOnClickListener(this);
		dialog_small_btn_confirm.setOnClickListener(this);
		dialog_small_btn_cancel.setOnClickListener(this);
		linearlayout.setOnClickListener(this);
		linearLayout1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The ids are compared one by one and at most one matches; no branch dismisses the dialog,
		// so the listener has to do that when needed.
		if (v.getId() == com.yuncai.pridenix.R.id.dialog_big_btn_confirm) {
			myDialogListener.doBigPositive();
		}
		if (v.getId() == com.yuncai.pridenix.R.id.dialog_small_btn_confirm) {
			myDialogListener.doPositive();
		}
		if (v.getId() == com.yuncai.pridenix.R.id.dialog_small_btn_cancel) {
			myDialogListener.doNegative();
		}
		if (v.getId() == com.yuncai.pridenix.R.id.xianchang_ll) {
			myDialogListener.doXianChang();
		}
		if (v.getId() == com.yuncai.pridenix.R.id.kuaidi_ll) {
			myDialogListener.doKuaiDi();
		}
	}

	public interface MyDialogListener {
		void doNegative();

		void doPositive();

		void doXianChang();

		void doKuaiDi();

		void doBigPositive();
	}

	/**
	 * 设置窗口动画并按 x、y 偏移对话框位置
	 */
	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到对话框的窗口.
		window.setWindowAnimations(com.yuncai.pridenix.R.style.dialogWindowAnim);
		// Changes to wl take effect only once setAttributes hands them back to the window.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了对话框的位置.0为中间
		wl.y = y; // 正数为在中间的基础上往下偏移，负数为往上偏移
		window.setAttributes(wl);
	}

	@Override
	public void show() {
		// Exceptions from the base show() are caught and dropped, so a failed display leaves the
		// dialog hidden without telling the caller.
		try {
			super.show();
		} catch (Exception e) {
		}
	}
}
