/*
 * Drives the attribute picker for one product. It shows one row per attribute group, with each
 * option as a tappable tag whose background reflects its isChecked and isExist flags. setRawData
 * parses the JSON list of Format entries (attribute combinations with stock nums and cash price),
 * then greys out options that only occur in sold-out entries. A tap calls resetData, which toggles
 * the pick, keeps checkedList in step with the flags and recomputes which other options still lead
 * to some Format. It then reports back through onCheckedPropertyListener. setRawData must run
 * before any tap or match method, since they all iterate formatList.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.Format;
import com.pridenix.sinostore.bean.GoodsFormat;
import com.pridenix.sinostore.bean.GoodsProperty;
import com.pridenix.sinostore.widget.FlowLayout;
import com.pridenix.sinostore.widget.PaddingTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 商品属性Adapter
 */
public class PropertyAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored as is, and its GoodsProperty objects are changed in place, so
	 * the caller sees the same isChecked and isExist flags.
	 */
	private List<GoodsFormat> data = new ArrayList<GoodsFormat>();
	private Context context;

	/**
	 * Mirrors every option whose isChecked is true; resetData keeps at most one entry per group
	 * because picking an option unchecks its siblings.
	 */
	private List<GoodsProperty> checkedList = new ArrayList<GoodsProperty>();

	private List<Format> formatList;

	public PropertyAdapter(Context context, List<GoodsFormat> data) {
		this.context = context;
		this.data = data;
	}

	public void setRawData(String rawData) {
		// Integer nums values must parse, or judgeStock throws NumberFormatException.
		formatList = JSON.parseArray(rawData, Format.class);
		judgeStock();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// 长按选中无色
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item_choose_property_option, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.property_name);
			viewHolder.flowLayout = (FlowLayout) convertView.findViewById(R.id.property_option);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String name = data.get(position).name;
		final List<GoodsProperty> list = data.get(position).options;

		int margin = context.getResources().getDimensionPixelOffset(R.dimen.px14);
		viewHolder.nameView.setText(name);
		// The recycled FlowLayout still holds the previous row's option views, so they are removed
		// before the new tags are added.
		viewHolder.flowLayout.removeAllViews();

		for (final GoodsProperty gp : list) {
			PaddingTextView textView = new PaddingTextView(context);

			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			textView.setLayoutParams(params);
			textView.setTextColor(Color.parseColor("#0f0f0f"));
			// A checked option is highlighted, an available one looks normal, and an option with
			// no reachable Format uses the default look; taps on the last kind are ignored below.
			if (gp.isChecked) {
				textView.setBackgroundResource(R.drawable.mall_list_colour_selected);
			} else if (gp.isExist) {
				textView.setBackgroundResource(R.drawable.mall_list_colour_normal);
			} else {
				textView.setBackgroundResource(R.drawable.mall_list_size_default);
			}
			textView.setText(gp.value);
			textView.setGravity(Gravity.CENTER);

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (gp.isExist) {
						boolean flag = false;
						// flag is the state before the tap, so true means this tap deselects the
						// option.
						if (gp.isChecked) {
							flag = true;
						} else {
							flag = false;
						}
						resetData(gp, flag);
						notifyDataSetChanged();
						
						// With nothing selected the listener restores the default price, and no
						// range is computed.
						if(checkedList.size()==0){
							if(mListener != null){
								mListener.defaultPrice();
							}
							return;
						}
						
						// Only when every group has a pick are the stock check and the price range
						// requested, in that order.
						if (isAllChecked()) {
							
							if(mListener != null){
								mListener.validateGoodsNums();
							}
							
							String res = matchPriceInterval();
							if (mListener != null) {
								mListener.changePriceInterval(res);
							}
						}
					}
				}
			});
			viewHolder.flowLayout.addView(textView);
		}
		viewHolder.flowLayout.requestLayout();
		return convertView;
	}
	
	/**
	 * 返回匹配到的价格区间
	 */
	protected String matchPriceInterval() {
		List<String> priceList = new ArrayList<String>();
		// A Format matches when its spec_id contains every checked property, found with
		// List.contains and so GoodsProperty.equals.
		for (Format f : formatList) {
			boolean flag = true;
			List<GoodsProperty> list = f.getSpec_id();
			for (GoodsProperty gp : checkedList) {
				if (list.contains(gp)) {
					flag &= true;
				} else {
					flag &= false;
				}
			}
			if (flag) {
				priceList.add(f.getCash());
			}
		}
		// 按价格的数值排序（按文字排 "30" 会在 "5" 之前）
		Collections.sort(priceList, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return Double.compare(Double.parseDouble(lhs), Double.parseDouble(rhs));
			}
		});
		// No match gives "￥" alone, one match gives "￥5", and matches "30" and "5" give "￥5～￥30".
		return priceList.isEmpty() ? "￥" : priceList.size() == 1 ? ("￥" + priceList.get(0)) : ("￥" + priceList.get(0)
				+ "～￥" + priceList.get(priceList.size() - 1));
	}

	/**
	 * 判断库存
	 */
	private void judgeStock() {
		List<Format> tempFormatList = new ArrayList<Format>();
		List<GoodsProperty> tempPropertyList = new ArrayList<GoodsProperty>();
		// Splits entries into sold-out ones (nums 0), whose properties are collected, and in-stock
		// ones.
		for (Format f : formatList) {
			if (Integer.parseInt(f.getNums()) == 0) {
				List<GoodsProperty> propertyList = f.getSpec_id();
				for (GoodsProperty p : propertyList) {
					if (!tempPropertyList.contains(p)) {
						tempPropertyList.add(p);
					}
				}
			} else {
				if (!tempFormatList.contains(f)) {
					tempFormatList.add(f);
				}
			}
		}

		// i becomes 1 once any in-stock entry contains gp. For example, with {red, L} at 0 and
		// {red, M} at 3, red stays available but L is marked isExist false in every group.
		for (GoodsProperty gp : tempPropertyList) {
			int i = 0;
			for (Format f : tempFormatList) {
				List<GoodsProperty> propertyList = f.getSpec_id();
				if (propertyList.contains(gp)) {
					i |= 1;
				} else {
					i |= 0;
				}
			}
			if (i == 0) {
				for (GoodsFormat gf : data) {
					List<GoodsProperty> options = gf.options;
					if (options.contains(gp)) {
						for (GoodsProperty gp1 : options) {
							if (gp1.equals(gp)) {
								gp1.isExist = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 判断选中的goods属性是否已覆盖属性组个数
	 */
	public boolean isAllChecked() {
		// Equal sizes mean one pick per group, given the one-per-group rule kept by resetData.
		return checkedList.size() == data.size() ? true : false;
	}

	/**
	 * 判断选择的商品属性列表是否对应到format数据实体
	 */
	public String toMatchNums() {
		// Returns the nums of the first Format containing all picks, or "" when none does; with no
		// picks the first Format matches.
		for (Format f : formatList) {
			boolean flag = true;
			List<GoodsProperty> list = f.getSpec_id();
			for (GoodsProperty gp : checkedList) {
				if (list.contains(gp)) {
					flag &= true;
				} else {
					flag &= false;
				}
			}
			if (flag) {
				return f.getNums();
			}
		}
		return "";
	}

	/**
	 * 判断选择的商品属性列表是否对应到format数据实体
	 */
	public Format toMatchProperty() {
		// The test is reversed from toMatchNums: every property of the Format must be checked.
		for (Format f : formatList) {
			boolean flag = true;
			List<GoodsProperty> list = f.getSpec_id();
			for (GoodsProperty gp : list) {
				if (checkedList.contains(gp)) {
					flag &= true;
				} else {
					flag &= false;
				}
			}
			if (flag) {
				return f;
			}
		}
		
		// With no full match, this reports the first group whose name (trimmed) is not the key of
		// any pick, so the caller can name it; null means all groups are picked yet no Format
		// fits.
		List<String> tempList = new ArrayList<String>();
		for(GoodsProperty p : checkedList){
			tempList.add(p.key.trim());
		}
		for(GoodsFormat gf : data){
			if(!tempList.contains(gf.name.trim())){
				Format f = new Format();
				f.setUnSelectPropertyName(gf.name);
				return f;
			}
		}
		
		return null;
	}

	public void resetData(GoodsProperty p, boolean isChecked) {
		String formatName = p.key;
		String propertyName = p.value;

		for (GoodsFormat gf : data) {
			List<GoodsProperty> options = gf.options;
			for (GoodsProperty gp : options) {
				// Options sharing the clicked option's key form its group: the clicked one toggles
				// and is forced available when checked, while its checked siblings are cleared.
				if (gp.key.equals(formatName) && gp.value.equals(propertyName)) {
					if (gp.isChecked) {
						gp.isChecked = false;
					} else {
						gp.isChecked = true;
						gp.isExist = true;
					}
				} else if (gp.key.equals(formatName) && !gp.value.equals(propertyName)) {
					if (gp.isChecked){
						gp.isChecked = false;
					}
				}

				// Every option in every group is synced, so checkedList also drops options
				// unchecked by the sibling rule.
				if (gp.isChecked) {
					if (!checkedList.contains(gp)) {
						checkedList.add(gp);
					}
				} else {
					checkedList.remove(gp);
				}
			}
		}

		// First records, for each Format, whether it contains all current picks, before any
		// isExist flag is changed.
		List<Boolean> flagList = new ArrayList<Boolean>();
		for (Format f : formatList) {
			boolean flag = true;
			List<GoodsProperty> list = f.getSpec_id();
			for (GoodsProperty gp : checkedList) {
				if (list.contains(gp)) {
					flag &= true;
				} else {
					flag &= false;
				}
			}
			flagList.add(flag);
		}
		for (int i = 0; i < formatList.size(); i++) {
			boolean flag = flagList.get(i);
			Format f = formatList.get(i);
			List<GoodsProperty> list = f.getSpec_id();
			// Options of a Format that fits the picks are made available.
			if (flag) {
				for (GoodsProperty gp1 : list) {
					for (GoodsFormat gf : data) {
						List<GoodsProperty> options = gf.options;
						for (GoodsProperty gp2 : options) {
							if (gp2.equals(gp1)) {
								gp2.isExist = true;
							}
						}
					}
				}
			} else {
				// Other Formats' unchecked options are re-tested one by one through isExist
				// against the picks of other groups.
				for (GoodsProperty gp1 : list) {
					for (GoodsFormat gf : data) {
						List<GoodsProperty> options = gf.options;
						for (GoodsProperty gp2 : options) {
							if (gp2.equals(gp1) && !gp2.isChecked) {
								boolean exist = isExist(gp2,isChecked);
								if (exist) {
									gp2.isExist = true;
								} else {
									gp2.isExist = false;
								}
							}
						}
					}
				}
			}
		}
	}

	private boolean isExist(GoodsProperty gp,boolean isChecked) {
		// The candidate set is gp plus the picks from other groups. With red and L picked, testing
		// M checks whether any Format holds both M and red.
		List<GoodsProperty> tempList = new ArrayList<GoodsProperty>();
		tempList.add(gp);
		for (GoodsProperty gp1 : checkedList) {
			if (!gp1.key.equals(gp.key)) {
				tempList.add(gp1);
			}
		}
		for (Format f : formatList) {
			boolean flag = true;
			List<GoodsProperty> list = f.getSpec_id();
			for (GoodsProperty gp2 : tempList) {
				if (list.contains(gp2)) {
					flag &= true;
				} else {
					flag &= false;
				}
			}
			if (flag) {
				return true;
			}
		}
		return false;
	}

	class ViewHolder {
		TextView nameView;
		FlowLayout flowLayout;
	}

	/**
	 * Every call through this field is null-checked, so the adapter works without a listener.
	 */
	public onCheckedPropertyListener mListener;

	public void setOnCheckedPropertyListener(onCheckedPropertyListener listener) {
		this.mListener = listener;
	}

	/**
	 * 属性选择变化回调
	 */
	public interface onCheckedPropertyListener {
		/**
		 * Receives the text built by matchPriceInterval, such as "￥5～￥30".
		 */
		void changePriceInterval(String priceInterval);
		void defaultPrice();
		void validateGoodsNums();
	}
}
