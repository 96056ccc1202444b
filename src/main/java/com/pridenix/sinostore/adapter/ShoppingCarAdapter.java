/*
 * Backs the shopping-cart list: each ShopCarItem becomes a row, and an item with an empty shop
 * name is treated as invalid and drawn from a separate layout. Rows of one shop share a shop
 * header, which is shown only when a row's shop name differs from the row above, so items of the
 * same shop must be adjacent in the list. Checkbox changes write item and shop flags straight onto
 * the shared ShopCarItem objects, then report the totals and the select-all state through
 * OnGoodsCheckedListener. Quantity steps and clearing invalid items send POST requests and change
 * local data only when the server answers with code "0". The host activity drives select-all, edit
 * mode, deletion and reading the checked ids through the public methods.
 */
package com.pridenix.sinostore.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.ShoppingCarActivity;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.GoodsProperty;
import com.pridenix.sinostore.bean.ShopCarItem;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {
	/**
	 * The list passed to the constructor is kept as is, not copied, so removals made here also
	 * change the caller's list.
	 */
	private List<ShopCarItem> data;
	private ShoppingCarActivity context;
	private LayoutInflater inflater;
	private static final int TYPE_INVALID = -1;// 无效数据
	private static final int TYPE_VALID = 1;// 有效数据
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/** 是否存在失效数据 */
	private boolean hasInvalid;
	/**
	 * The only receiver of total, select-all and empty-cart events; it may be null, and every call
	 * site checks for that.
	 */
	private OnGoodsCheckedListener mListener;

	public ShoppingCarAdapter(ShoppingCarActivity context, List<ShopCarItem> data) {
		super();
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// The same placeholder is shown while loading, for an empty URI and on failure, so a row
		// never shows the previous row's picture during a load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
	}

	/**
	 * Sets hasInvalid as a side effect, so the clean-invalid footer can appear once any invalid
	 * row has been bound; only a successful cleanInvalidData clears it again.
	 */
	private void setInvalid(View convertView, ViewHolder viewHolder) {
		hasInvalid = true;
		viewHolder.inValidView = convertView.findViewById(R.id.tv_invalid);
		setViewHolder(viewHolder, convertView);
		convertView.setTag(viewHolder);
	}

	/**
	 * Looks up the shop-header views that only the valid layout has, then the shared views, and
	 * stores the holder as the view's tag for reuse.
	 */
	private ViewHolder setValid(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvShopName = (TextView) convertView
				.findViewById(R.id.tv_mall_name);
		viewHolder.tvGoodsNum = (TextView) convertView
				.findViewById(R.id.tv_goods_num);
		viewHolder.tvGoodsProperty = (TextView) convertView
				.findViewById(R.id.tv_goods_property);
		viewHolder.cbShopName = (CheckBox) convertView
				.findViewById(R.id.cb_select_store);
		viewHolder.shopNameLayout = convertView
				.findViewById(R.id.shop_name_layout);
		viewHolder.shopNameHolder = convertView
				.findViewById(R.id.shop_name_holder);
		setViewHolder(viewHolder, convertView);
		convertView.setTag(viewHolder);
		return viewHolder;
	}

	/**
	 * Looks up the views that both row layouts must contain, because getView's common tail uses
	 * them for both row types.
	 */
	private void setViewHolder(ViewHolder viewHolder, View convertView) {
		viewHolder.tvLessView = (TextView) convertView
				.findViewById(R.id.tv_shop_minus);
		viewHolder.tvPlusView = (TextView) convertView
				.findViewById(R.id.tv_shop_plus);
		viewHolder.tvNumsView = (TextView) convertView
				.findViewById(R.id.tv_shop_nums);
		viewHolder.ivGoodsPic = (ImageView) convertView
				.findViewById(R.id.iv_goods_pic);
		viewHolder.cbSelect = (CheckBox) convertView
				.findViewById(R.id.cb_select_goods);
		viewHolder.tvGoodsName = (TextView) convertView
				.findViewById(R.id.tv_goods_name);
		viewHolder.priceLayout = convertView.findViewById(R.id.ll_info_layout);
		viewHolder.numLayout = convertView.findViewById(R.id.ll_num_layout);
		viewHolder.view = convertView.findViewById(R.id.holder);
		viewHolder.tvClean = (TextView) convertView.findViewById(R.id.tv_clean);
		viewHolder.layout = (LinearLayout) convertView
				.findViewById(R.id.ll_layout);
		viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after removals, which matches hasStableIds
		// returning false.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopCarItem item = (ShopCarItem) getItem(position);
		String cash = item.getCash();
		String price = item.getPrice();
		String goodsCash = null;
		String goodsPrice = null;
		// Cash falls back from goods_cash to cash to "0.0", and score does the same from
		// goods_price to price, so parseDouble below never sees an empty string.
		if (TextUtils.isEmpty(item.getGoods_cash())) {
			if (TextUtils.isEmpty(cash)) {
				goodsCash = "0.0";
			} else {
				goodsCash = cash;
			}
		} else {
			goodsCash = item.getGoods_cash();
		}
		if (TextUtils.isEmpty(item.getGoods_price())) {
			if (TextUtils.isEmpty(price)) {
				goodsPrice = "0.0";
			} else {
				goodsPrice = price;
			}
		} else {
			goodsPrice = item.getGoods_price();
		}
		ViewHolder viewHolder = null;
		int itemViewType = getItemViewType(position);
		if (itemViewType == TYPE_VALID) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shop_goods_item_valid,
						parent, false);
				viewHolder = setValid(convertView);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder == null || viewHolder.type != itemViewType) {
					convertView = inflater.inflate(
							R.layout.shop_goods_item_valid, parent, false);
					viewHolder = setValid(convertView);
				}
			}
			viewHolder.tvShopName.setText(item.getShop_name());
			viewHolder.tvGoodsNum.setText("×" + item.getGoods_nums());
			viewHolder.cbShopName.setTag(position);
			viewHolder.cbShopName.setChecked(item.isStoreIsChecked());
			viewHolder.cbShopName.setOnCheckedChangeListener(checkedChangeListener);
			// Normal mode: show the spec text and the price line; edit mode (showNumOrInfo true)
			// shows the quantity stepper and moves the price into tvGoodsProperty.
			if (!item.isShowNumOrInfo()) {
				viewHolder.numLayout.setVisibility(View.GONE);
				viewHolder.priceLayout.setVisibility(View.VISIBLE);
				ArrayList<GoodsProperty> goodsSpecarr = item
						.getGoods_specarr();
				String text = "";
				// Joins the specs as key:value pairs with commas, e.g. color:red,size:L; an empty
				// spec list gives an empty text.
				for (int i = 0; i < goodsSpecarr.size(); i++) {
					GoodsProperty gd = goodsSpecarr.get(i);
					text += gd.key + ":" + gd.value;
					if (i != goodsSpecarr.size() - 1) {
						text += ",";
					}
				}
				viewHolder.tvGoodsProperty.setText(text);
				// Cash only gives e.g. "￥12.50" for cash "12.5"; score only gives "300" plus the
				// score unit; when TextUtil.isZeroOrNull holds for both or for neither, the
				// combined "￥cash+score unit" form is used.
				if (TextUtil.isZeroOrNull(goodsPrice)
						&& !TextUtil.isZeroOrNull(goodsCash)) {
					viewHolder.tvPrice.setText(String.format("￥%.2f",
							Double.parseDouble(goodsCash)));
				} else if (!TextUtil.isZeroOrNull(goodsPrice)
						&& TextUtil.isZeroOrNull(goodsCash)) {
					viewHolder.tvPrice.setText(String.format("%s%s", goodsPrice,
							context.getString(R.string.score_unit)));
				} else {
					viewHolder.tvPrice.setText(String.format("￥%.2f+%s%s",
							Double.parseDouble(goodsCash), goodsPrice, context
									.getString(R.string.score_unit)));
				}
			} else {
				// The same three-way price format as above, but written into the property text,
				// since the price line is hidden in this mode.
				viewHolder.priceLayout.setVisibility(View.GONE);
				viewHolder.numLayout.setVisibility(View.VISIBLE);
				if (TextUtil.isZeroOrNull(goodsPrice)
						&& !TextUtil.isZeroOrNull(goodsCash)) {
					viewHolder.tvGoodsProperty.setText(String.format("￥%.2f",
							Double.parseDouble(goodsCash)));
				} else if (!TextUtil.isZeroOrNull(goodsPrice)
						&& TextUtil.isZeroOrNull(goodsCash)) {
					viewHolder.tvGoodsProperty.setText(String.format("%s%s",
							goodsPrice, context.getString(R.string.score_unit)));
				} else {
					viewHolder.tvGoodsProperty.setText(String.format("￥%.2f+%s%s",
							Double.parseDouble(goodsCash), goodsPrice, context
									.getString(R.string.score_unit)));
				}
			}
			// 当出现同一个店铺的时候，则需要进行判断
			if (position == 0) {
				viewHolder.shopNameLayout.setVisibility(View.VISIBLE);
				viewHolder.shopNameHolder.setVisibility(View.GONE);
			} else {
				// Every row but the first keeps the holder view visible; the shop header is shown
				// only when the shop name changes from the previous row, which groups adjacent
				// rows of one shop under a single header.
				viewHolder.shopNameHolder.setVisibility(View.VISIBLE);
				ShopCarItem lastItem = (ShopCarItem) getItem(position - 1);
				if (item.getShop_name().equals(lastItem.getShop_name())) {
					viewHolder.shopNameLayout.setVisibility(View.GONE);
				} else {
					viewHolder.shopNameLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if (itemViewType == TYPE_INVALID) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.shop_goods_item_invalid, parent, false);
				setInvalid(convertView, viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder == null || viewHolder.type != itemViewType) {
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(
							R.layout.shop_goods_item_invalid, parent, false);
					setInvalid(convertView, viewHolder);
				}
			}
			if (!item.isShowNumOrInfo()
					|| TextUtils.isEmpty(item.getShop_name())) {
				// Greys out the name, hides the checkbox so the row can't be selected, and shows
				// the invalid marker; a non-empty caption replaces the price area's text, which
				// needs priceLayout to be a TextView in the invalid layout.
				viewHolder.tvGoodsName.setTextColor(context.getResources().getColor(R.color.shop_color_c6));
				viewHolder.numLayout.setVisibility(View.GONE);
				viewHolder.priceLayout.setVisibility(View.VISIBLE);
				viewHolder.cbSelect.setVisibility(View.GONE);
				viewHolder.inValidView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getCaption())) {
					((TextView) viewHolder.priceLayout).setText(item.getCaption());
				}
			} else {
				viewHolder.tvGoodsName.setTextColor(context.getResources().getColor(R.color.shop_color_c11));
				viewHolder.tvPrice.setVisibility(View.VISIBLE);
				if (TextUtil.isZeroOrNull(goodsPrice)
						&& !TextUtil.isZeroOrNull(goodsCash)) {
					viewHolder.tvPrice.setText(String.format("￥%.2f",
							Double.parseDouble(goodsCash)));
				} else if (!TextUtil.isZeroOrNull(goodsPrice)
						&& TextUtil.isZeroOrNull(goodsCash)) {
					viewHolder.tvPrice.setText(String.format("%s%s", goodsPrice,
							context.getString(R.string.score_unit)));
				} else {
					viewHolder.tvPrice.setText(String.format("￥%.2f+%s%s",
							Double.parseDouble(goodsCash), goodsPrice, context
									.getString(R.string.score_unit)));
				}
				viewHolder.numLayout.setVisibility(View.VISIBLE);
				viewHolder.priceLayout.setVisibility(View.GONE);
				viewHolder.cbSelect.setVisibility(View.VISIBLE);
				viewHolder.inValidView.setVisibility(View.GONE);
			}
		}

		// The steps below run for both row types, so every view they use must exist in both
		// layouts.
		viewHolder.tvNumsView.setText(String.valueOf(item.getGoods_nums()));
		viewHolder.cbSelect.setChecked(item.isChecked());
		viewHolder.cbSelect.setTag(position);// 为CheckBox设置tag，方便在的选择监听中取出相应的数据
		viewHolder.cbSelect.setOnCheckedChangeListener(checkedChangeListener);
		// The image URL is the item's relative path appended to Constants.PIC_HOST.
		viewHolder.tvGoodsName.setText(item.getGoods_name());
		imageLoader.displayImage(Constants.PIC_HOST + item.getGoods_imgurl(),
				viewHolder.ivGoodsPic, options);
		// A shop's last item shows a spacer below it, except on the final row of the list.
		if (item.isLastItem()) {
			if (position != data.size() - 1) {
				viewHolder.view.setVisibility(View.VISIBLE);
			}
		}

		// 当出现无效数据时，就要进行显示
		if (hasInvalid && position == data.size() - 1) {
			// The clean-invalid footer shows only on the final row and only after some invalid row
			// has been bound, since hasInvalid is set during binding.
			viewHolder.layout.setVisibility(View.VISIBLE);
			viewHolder.tvClean.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCleanInvalidDialog();
				}
			});
		}
		// A new Listener is made on each bind, so it always holds this row's current position and
		// number view.
		viewHolder.tvLessView.setOnClickListener(new Listener(
				viewHolder.tvNumsView, position));
		viewHolder.tvPlusView.setOnClickListener(new Listener(
				viewHolder.tvNumsView, position));
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// An empty shop name is the only sign of an invalid item; the same test is used for
		// totals, checked ids and cleanup.
		ShopCarItem item = data.get(position);
		return TextUtils.isEmpty(item.getShop_name()) ? TYPE_INVALID
				: TYPE_VALID;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 选择框状态变化的监听
	 */
	private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
			// The tag is the row position stored in getView; the row data is read through getItem.
			int position = (Integer) cb.getTag();
			ShopCarItem item = (ShopCarItem) getItem(position);
			if (cb.getId() == R.id.cb_select_store) {// 表示点击是的shopName的CheckBox
				// The shop checkbox checks or unchecks every item of that shop and its shop flag
				// together.
				for (ShopCarItem storeItem : data) {
					if (storeItem.getShop_name().equals(item.getShop_name())) {
						storeItem.setChecked(isChecked);
						storeItem.setStoreIsChecked(isChecked);
					}
				}
			} else if (cb.getId() == R.id.cb_select_goods) {
				item.setChecked(isChecked);
				if (isChecked) {
					// The shop flag is set only when every item of the shop is now checked, e.g.
					// checking the last unchecked item of a three-item shop.
					boolean flag = true;
					for (ShopCarItem storeItem : data) {
						if (storeItem.getShop_name().equals(item.getShop_name())) {
							flag &= storeItem.isChecked();
						}
					}
					if (flag) {

						for (ShopCarItem storeItem : data) {
							// 当页面的数据和当前点击的数据对应的时候
							if (storeItem.getShop_name().equals(item.getShop_name())) {
								storeItem.setStoreIsChecked(isChecked);
							}
						}
					}
				} else {
					// Unchecking any item clears the shop flag for all items of that shop.
					for (ShopCarItem storeItem : data) {
						// 当页面的数据和当前点击的数据对应的时候
						if (storeItem.getShop_name().equals(item.getShop_name())) {
							storeItem.setStoreIsChecked(isChecked);
						}
					}
				}

			}
			// The list is redrawn first, then the select-all state and the totals are recomputed
			// from the updated flags and sent to the listener.
			notifyDataSetChanged();
			// 判断是否是全选状态
			boolean isAllChecked = isAllChecked();
			if (mListener != null) {
				mListener.isAllChecked(isAllChecked);
			}
			String[] result = allGoodsTotalPrice();
			if (mListener != null) {
				mListener.changeChecked(result[0], result[1]);
			}
		}
	};

	private void showCleanInvalidDialog() {
		// A custom dialog with confirm and cancel; confirm starts the server cleanup and closes
		// the dialog straight away, and the progress dialog covers the request.
		View view = LayoutInflater.from(context).inflate(R.layout.shop_dialog_clean_invalid, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanInvalidData();
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 判断是不是全选状态
	 */
	private boolean isAllChecked() {
		// Invalid items (blank shop name after trim) are skipped; the result is true when no valid
		// item is left with its shop flag cleared, including an empty list.
		boolean flag = true;
		for (ShopCarItem item : data) {
			if (!TextUtils.isEmpty(item.getShop_name().trim())) {
				if (!item.isStoreIsChecked()) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 点击全部选择时，做出的改变
	 */
	public void setCheckStatus(boolean isChecked) {
		// Sets both flags on every item, invalid ones included, and redraws.
		for (ShopCarItem item : data) {
			item.setChecked(isChecked);
			item.setStoreIsChecked(isChecked);
		}
		notifyDataSetChanged();
		// When unchecking, the zero total and a count of "0" are sent directly; when checking, the
		// totals are computed but isAllChecked is not reported.
		if (!isChecked) {
			if (mListener != null) {
				mListener.isAllChecked(false);
			}
			if (mListener != null) {
				mListener.changeChecked(String.format("合计:￥%.2f", 0.00), "0");
			}
		} else if (mListener != null) {
			String[] result = allGoodsTotalPrice();
			mListener.changeChecked(result[0], result[1]);
		}
	}

	/**
	 * 点击全部加价购或者点击完成
	 */
	public void addUpSameShopTotalPrice(boolean isAddUp) {
		// True puts every row into stepper mode and false back into info mode.
		for (ShopCarItem item : data) {
			item.setAddUp(isAddUp);
			item.setShowNumOrInfo(isAddUp);
		}
		notifyDataSetChanged();
		// 点击完成时重新计算总价
		if (!isAddUp) {
			// Totals are recomputed only when leaving edit mode, because quantities may have
			// changed while the steppers were shown.
			String[] result = allGoodsTotalPrice();
			if (mListener != null) {
				mListener.changeChecked(result[0], result[1]);
			}
		}
	}

	/**
	 * 所有商品的总价
	 */
	private String[] allGoodsTotalPrice() {
		// Sums cash and score times quantity over checked valid items and returns the total label
		// together with the summed quantity.
		double totalCash = 0.0;
		double totalScore = 0.0;
		String result = "";
		int totalShopNum = 0;
		for (ShopCarItem item : data) {
			if (item.isChecked() && !TextUtils.isEmpty(item.getShop_name())) {
				totalShopNum += item.getGoods_nums();
				String goodsCash = null;
				if (TextUtils.isEmpty(item.getGoods_cash())) {
					if (TextUtils.isEmpty(item.getCash())) {
						goodsCash = "0.0";
					} else {
						goodsCash = item.getCash();
					}
				} else {
					goodsCash = item.getGoods_cash();
				}
				// The same cash and score fallback chain as in getView, so totals and rows use the
				// same values.
				String goodsPrice = TextUtils.isEmpty(item.getGoods_price()) ? TextUtils
						.isEmpty(item.getPrice()) ? "0.0" : item.getPrice()
						: item.getGoods_price();
				totalCash += Double.parseDouble(goodsCash)
						* item.getGoods_nums();
				totalScore += Double.parseDouble(goodsPrice) * item.getGoods_nums();
			}
		}
		// E.g. a cash total of 21.0 with a score total of 100 gives "合计:￥21.00+100" plus the score
		// unit; score is cut to a whole number by the long cast, and anything else falls back to
		// "合计:￥0.00".
		if (totalScore == 0 && totalCash > 0) {
			result = String.format("合计:￥%.2f", totalCash);
		} else if (totalCash == 0 && totalScore > 0) {
			result = String.format("合计:%s%s", (long) totalScore,
					context.getString(R.string.score_unit));
		} else if (totalCash > 0 && totalScore > 0) {
			result = String.format("合计:￥%.2f+%s%s", totalCash,
					(long) totalScore, context.getString(R.string.score_unit));
		} else {
			result = "合计:￥0.00";
		}
		// Index 0 is the label, index 1 is the item count as text, e.g. "3" for quantities 2 and
		// 1.
		return new String[] { result, String.valueOf(totalShopNum) };
	}

	/**
	 * 删除商品后，对原始数据进行更新
	 * 
	 * @param ids
	 *            商品id
	 */
	public void afterDelUpdateData(String ids) {
		// Expects ids with a comma after each id, as getCheckedData returns them.
		Iterator<ShopCarItem> iterator = data.iterator();
		while (iterator.hasNext()) {
			ShopCarItem item = iterator.next();
			// For ids "3,7," the search string is ",3,7,", so an item with id 7 matches ",7," but
			// an item with id 17 does not, because ",17," is not in it.
			if (("," + ids).contains("," + item.getId() + ",")) {
				iterator.remove();
			}
		}
		notifyDataSetChanged();
		// Emptying the cart tells the listener so the host can show its empty state.
		if (data.isEmpty()) {
			if (mListener != null) {
				mListener.cleanGoods();
			}
		}
	}

	/**
	 * 得到选中的数据id列表
	 */
	public String getCheckedData() {
		// Every id ends with a comma, e.g. "3,7,"; with nothing checked the result is an empty
		// string.
		String ids = "";
		for (ShopCarItem item : data) {
			if (item.isChecked() && !TextUtils.isEmpty(item.getShop_name())) {
				ids += item.getId() + ",";
			}
		}
		return ids;
	}

	/**
	 * 获得所有的无效商品的id
	 */
	private String getInvalidData() {
		// Needs at least one invalid item, because the trailing comma is cut off with substring;
		// with none, substring(0, -1) throws.
		String ids = "";
		for (ShopCarItem item : data) {
			if (TextUtils.isEmpty(item.getShop_name())) {
				ids += item.getId() + ",";
			}
		}
		return ids.substring(0, ids.length() - 1);
	}

	private void cleanInvalidData() {
		// Sends the invalid ids as cart_id with the user and store flags; the local list changes
		// only after the server accepts.
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("拼命加载中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "116");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		String invalidData = getInvalidData();
		params.addQueryStringParameter("cart_id", invalidData);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(">>>>>>>>>>>getRequestUrl" + getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Any exception from dismiss is swallowed so the failure toast still runs.
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						context.showShortToast("清空无效宝贝失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						BaseVo baseVo = JSON.parseObject(result, BaseVo.class);
						// On success every empty-shop item is removed locally and the footer flag
						// is reset before redrawing.
						if ("0".equals(baseVo.getCode())) {
							Iterator<ShopCarItem> iterator = data.iterator();
							while (iterator.hasNext()) {
								ShopCarItem item = iterator.next();
								if (TextUtils.isEmpty(item.getShop_name())) {
									iterator.remove();
								}
							}
							hasInvalid = false;
							notifyDataSetChanged();
							if (data.isEmpty()) {
								if (mListener != null) {
									mListener.cleanGoods();
								}
							}
						} else {
							context.showShortToast(baseVo.getMessage());
						}
					}
				});
	}

	/**
	 * 类加减监听
	 */
	private class Listener implements OnClickListener {
		/**
		 * Handles both the minus and plus views of one row; the view id decides the direction.
		 */
		private TextView numView;
		private int position;

		public Listener(TextView numView, int position) {
			this.numView = numView;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_shop_minus) {
				int currentNums = Integer.parseInt(numView.getText().toString());
				// The displayed quantity can't go below 1 by the minus button.
				if (currentNums > 1) {
					ShopCarItem item = data.get(position);
					modifyGoodsNum(numView, item, false);
				}
			} else if (id == R.id.tv_shop_plus) {
				int currentNums = Integer.parseInt(numView.getText().toString());
				ShopCarItem item = data.get(position);
				// The upper bound is the item's getNums value; at that limit plus does nothing.
				if (currentNums < item.getNums()) {
					modifyGoodsNum(numView, item, true);
				}
			}
		}
	}

	/**
	 * flag true means add one and false means take one away; the request carries the target
	 * quantity for the item and its spec.
	 */
	private void modifyGoodsNum(final TextView numView, final ShopCarItem item,
			final boolean flag) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("拼命加载中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "112");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("goods_id", item.getGoods_id());
		params.addQueryStringParameter("spec_id", item.getGoods_specid()); // 传规格ID
		// The target is worked out from the displayed number, e.g. "2" with flag true sends num 3.
		int currentNum = Integer.parseInt(numView.getText().toString());
		if (flag) {
			currentNum++;
		} else {
			currentNum--;
		}
		params.addQueryStringParameter("num", String.valueOf(currentNum));
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i(">>>>>>>>>>>getRequestUrl" + getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						context.showShortToast("修改数量失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = responseInfo.result;
						BaseVo baseVo = JSON.parseObject(result, BaseVo.class);
						// Code "0" means the server accepted the change; any other code shows the
						// server message and leaves the quantity alone.
						if ("0".equals(baseVo.getCode())) {
							int currentNums = Integer.parseInt(numView
									.getText().toString());
							// The number is read from the view again and changed by one, and the
							// view and item.goods_nums are updated together.
							if (flag) {
								numView.setText(String.valueOf(currentNums + 1));
								item.setGoods_nums(currentNums + 1);
							} else {
								numView.setText(String.valueOf(currentNums - 1));
								item.setGoods_nums(currentNums - 1);
							}
						} else {
							context.showShortToast(baseVo.getMessage());
						}
					}
				});
	}

	/**
	 * 商品选中状态及总价变化的监听
	 */
	public interface OnGoodsCheckedListener {
		/**
		 * Receives the total label and the summed quantity text built by allGoodsTotalPrice, or
		 * the zero label from setCheckStatus.
		 */
		void changeChecked(String totalPrice, String totalNum);

		void isAllChecked(boolean isChecked);

		void cleanGoods();// 当所有商品被删除时
	}

	public void setAllStoreIsCheckedListener(OnGoodsCheckedListener mListener) {
		// Replaces any earlier listener; passing null stops all callbacks.
		this.mListener = mListener;
	}

	/**
	 * Holds the row's views so a reused row skips the findViewById lookups; views that exist only
	 * in one layout stay null in the other.
	 */
	class ViewHolder {
		TextView tvShopName;
		TextView tvGoodsNum;
		TextView tvGoodsProperty;
		TextView tvLessView;// 减
		TextView tvPlusView;// 加
		TextView tvNumsView;// 显示数量
		TextView tvGoodsName;
		ImageView ivGoodsPic;
		CheckBox cbShopName;
		CheckBox cbSelect;
		View shopNameLayout;
		View shopNameHolder;
		LinearLayout layout;
		TextView tvClean;
		View view;
		View inValidView;// 关联失效布局
		View priceLayout;
		View numLayout;
		TextView tvPrice;
		int type;
	}
}
