/*
 * Supplies scrolling slides, one ImageView per ImageVo, loaded through xUtils BitmapUtils with a
 * placeholder image and RGB_565 bitmaps. In infinite-loop mode getCount reports Integer.MAX_VALUE
 * and getPosition folds each pager position back into the list, so the slides repeat; otherwise
 * there is one page per image. Each bound view gets a click listener that holds the folded index.
 * The listener sends the tap to goods detail, to PhoneVoucherCenter or to the login action,
 * depending on the image's type and jump value.
 */
package com.pridenix.sinostore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.PhoneVoucherCenter;
import com.pridenix.sinostore.bean.ImageVo;
import com.pridenix.sinostore.system.Constants;

import java.util.List;

/**
 * 滚动广告条
 * 
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<ImageVo> imageIdList;
	private boolean isInfiniteLoop;
	/**
	 * List length used by getPosition; the constructor and addData keep it in step with
	 * imageIdList.
	 */
	private int size;
	private BitmapUtils bitmapUtils;

	public ImagePagerAdapter(Context context, List<ImageVo> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.isInfiniteLoop = false;
		this.size = imageIdList.size();
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.shop_defaultimghome_content_img_middle);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.shop_defaultimghome_content_img_middle);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * A null list is ignored and the current slides stay in place.
	 */
	public void addData(List<ImageVo> imageIdList) {
		if (imageIdList != null) {
			this.imageIdList = imageIdList;
			size = imageIdList.size();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	/**
	 * get real position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// Example: with 3 images, pager position 7 maps to 7 % 3 = 1, the second image.
		return position % size;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setAdjustViewBounds(true);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Full screen width, with the height set to that width times 0.553125; for 1080 pixels
			// this is 597 after truncation.
			holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(SinoStore.WIDTHPIXELS, (int) (SinoStore.WIDTHPIXELS * 0.553125)));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// When the first real slot has id 123, it shows the bundled banner_chongzhi drawable
		// instead of loading a picture.
		if (getPosition(position) == 0 && imageIdList.get(getPosition(position)).getId().equals("123")) {
			holder.imageView.setImageResource(R.drawable.banner_chongzhi);
		} else {
			bitmapUtils.display(holder.imageView, Constants.PIC_HOST + imageIdList.get(getPosition(position)).getImg_url());
		}
		// A new listener is set on every bind because a reused view may have shown another slide
		// before.
		holder.imageView.setOnClickListener(new MyClickListener(getPosition(position)));
		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	private class MyClickListener implements android.view.View.OnClickListener {
		private int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ImageVo imageVo = imageIdList.get(position);
			// A tap on a slide that has no id does nothing.
			if (imageVo == null || TextUtils.isEmpty(imageVo.getId())) {
				return;
			}
			// Type 0 opens goods detail with the slide's id as goodsId; any other type is handled
			// through its jump value.
			if (imageVo.getType().equals("0")) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", imageVo.getId());
				context.startActivity(intent);
			} else {
				// When the jump value contains the fixed address, PhoneVoucherCenter opens only if
				// Constants.userCenterId differs from ""; otherwise the code starts the intent
				// whose action is the action_login string. Every other jump value opens
				// PhoneVoucherCenter directly.
				if (imageVo.getJump_val().contains("http://recharge.example/app.jsp")) {
					if (!"".equals(Constants.userCenterId)) {
						Intent intent = new Intent(context, PhoneVoucherCenter.class);
						intent.putExtra("ActiveUrl", imageVo.getJump_val());
						// The context must be an Activity here, because the slide transition is
						// applied through a cast.
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.shop_push_left_in,
								R.anim.shop_push_left_out);
					} else {
						Intent intent = new Intent();
						intent.setAction(context.getString(R.string.action_login));
						context.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context, PhoneVoucherCenter.class);
					intent.putExtra("ActiveUrl", imageVo.getJump_val());
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
				}
			}
		}
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns this so the call can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
