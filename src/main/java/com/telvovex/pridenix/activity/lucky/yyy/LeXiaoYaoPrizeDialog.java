/*
 * Shows the outcome of a draw: either the prize panel with a name and image, or the no-prize
 * panel, each with its own background. init caches the views and the placeholder bitmap and
 * applies an asset font to the retry button. setPrize chooses the branch by whether a
 * PrizeDetailVo is present. setPrizeMessage loads the image through FinalBitmap from
 * ConnectionUtil.localUrl followed by the relative path. Clicking share or retry forwards to
 * PrizeCallBackListener and then always dismisses, so a listener must be set before the buttons
 * can be clicked.
 */
package com.telvovex.pridenix.activity.lucky.yyy;

import net.tsz.afinal.FinalBitmap;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.pridenix.wallet.R;

public class LeXiaoYaoPrizeDialog extends Dialog implements View.OnClickListener {

	public static final int HAVE_PRIZE = 0;
	public static final int NO_PRIZE = 1;
	private View view;
	private Context context;
	private LinearLayout linearHavePrize;
	private LinearLayout linearNoPrize;
	private ImageView imgPrize;
	private TextView textPrizeName;
	private RelativeLayout bg;
	/**
	 * Decoded once in init and passed as both the loading and the failure image for the prize
	 * picture.
	 */
	private Bitmap defaultPic;
	/**
	 * 奖品图片地址
	 */
	private String prizeUrl;
	/**
	 * Compared with "1" in setPrizeMessage; it is empty until setType is called.
	 */
	private String type = "";

	public LeXiaoYaoPrizeDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				com.yuncai.pridenix.R.layout.lexiaoyao_getprize, null);
		setContentView(view);
		init();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ImageView getImgPrize() {
		return imgPrize;
	}

	public void setImgPrize(ImageView imgPrize) {
		this.imgPrize = imgPrize;
	}

	public TextView getTextPrizeName() {
		return textPrizeName;
	}

	public String getPrizeUrl() {
		return prizeUrl;
	}

	public void setPrizeUrl(String prizeUrl) {
		this.prizeUrl = prizeUrl;
	}

	public void setTextPrizeName(TextView textPrizeName) {
		this.textPrizeName = textPrizeName;
	}

	/**
	 * 未中奖
	 */
	public void setNoPrize() {
		linearHavePrize.setVisibility(View.GONE);
		linearNoPrize.setVisibility(View.VISIBLE);
		// The background changes together with the panel, so each state has its own look.
		bg.setBackgroundResource(com.yuncai.pridenix.R.drawable.lexiaoyao_public_no_prize_bg);
	}

	/**
	 * 中奖
	 * 
	 * @param prizeName
	 * @param prizeUrl
	 */
	public void setPrizeMessage(String prizeName, String prizeUrl) {
		linearHavePrize.setVisibility(View.VISIBLE);
		linearNoPrize.setVisibility(View.GONE);
		bg.setBackgroundResource(com.yuncai.pridenix.R.drawable.lexiaoyao_public_getprize_bg);
		textPrizeName.setText(prizeName);
		// When the path is null or blank by TextUtil.stringIsNull, nothing is loaded and imgPrize
		// keeps its current drawable.
		if (!TextUtil.stringIsNull(prizeUrl)) {
			// A new FinalBitmap is created from the dialog's Context on each call.
			FinalBitmap fb = FinalBitmap.create(context);
			if ("1".equals(type)) {
				fb.display(
						imgPrize,
						ConnectionUtil.localUrl + prizeUrl,
						defaultPic, defaultPic, true, 10);
			} else {
				fb.display(
						imgPrize,
						ConnectionUtil.localUrl + prizeUrl,
						defaultPic, defaultPic, true, 10);
			}
		}
	}

	/**
	 * 中奖 with PRIZE's name and picture, 未中奖 when there is none
	 */
	public void setPrize(PrizeDetailVo prize) {
		// A null prize means no win; otherwise the name and the image path come from the bean.
		if (prize == null) {
			setNoPrize();
		} else {
			setPrizeMessage(prize.getName(), prize.getImg());
		}
	}

	/**
	 * 回调监听
	 */
	private PrizeCallBackListener callBackListener;

	public void setCallBackListener(PrizeCallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	private void init() {
		bg = (RelativeLayout) view.findViewById(com.yuncai.pridenix.R.id.rela_get_prize);
		linearHavePrize = (LinearLayout) view
				.findViewById(com.yuncai.pridenix.R.id.linear_has_prize);
		linearNoPrize = (LinearLayout) view.findViewById(com.yuncai.pridenix.R.id.linear_no_prize);
		imgPrize = (ImageView) view.findViewById(com.yuncai.pridenix.R.id.img_prize);
		textPrizeName = (TextView) view.findViewById(com.yuncai.pridenix.R.id.text_prize_name);
		linearHavePrize = (LinearLayout) view
				.findViewById(com.yuncai.pridenix.R.id.linear_has_prize);
		ImageView imgShare = (ImageView) view.findViewById(com.yuncai.pridenix.R.id.img_share);
		imgShare.setOnClickListener(this);
		TextView imgOneMore = (TextView) view.findViewById(com.yuncai.pridenix.R.id.img_onemore);
		imgOneMore.setOnClickListener(this);
		// 设置Button新字体
		Typeface mFace = Typeface.createFromAsset(context.getAssets(),
				"child_font.ttf");
		imgOneMore.setTypeface(mFace);
		// Decoded from resources once per dialog and reused for every image load.
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				com.yuncai.pridenix.R.drawable.public_middle_content_img_normal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.yuncai.pridenix.R.id.img_share:
			callBackListener.doShare();
			break;
		case com.yuncai.pridenix.R.id.img_onemore:
			callBackListener.doOneMore();
			break;
		}
		// Runs after either case, and also for any other view that routes clicks here, so every
		// click closes the dialog.
		this.dismiss();

	}

	/**
	 * 回调接口
	 * 
	 */
	public interface PrizeCallBackListener {

		/**
		 * 分享
		 */
		void doShare();

		/**
		 * 再来一次.
		 */
		void doOneMore();
	}

	@Override
	public void show() {
		// Exceptions thrown while showing are dropped silently, and the dialog then simply does
		// not appear.
		try {
			super.show();
		} catch (Exception e) {
		}
	}

}
