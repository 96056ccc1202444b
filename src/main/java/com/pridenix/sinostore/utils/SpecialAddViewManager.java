/*
 * Builds one view per section of a page from a SpecialVo, choosing the layout by its template
 * string and filling it with a per-template processor method. Each processor sets the section
 * title, loads item images through the shared ImageLoader and attaches click handlers for the
 * items. All clicks go through toStartActivity, which opens a screen chosen by the item's type, or
 * shows a toast if it can't. The view, intent and list fields are replaced on every call that
 * touches them, so they only ever hold the most recent result. Every processor except the
 * one-image one hides the title bar when the section name is empty.
 */
package com.pridenix.sinostore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.ActiveInstructionActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.GoodsListActivity;
import com.pridenix.sinostore.adapter.FirstSpecialHotMarketsSecondGridAdapter;
import com.pridenix.sinostore.adapter.FirstSpecialHotMarketsThirdGridAdapter;
import com.pridenix.sinostore.adapter.FirstSpecialWonderfulGridAdapter;
import com.pridenix.sinostore.bean.SpecialContentVo;
import com.pridenix.sinostore.bean.SpecialVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.widget.InternalGridView;

import java.util.ArrayList;

public class SpecialAddViewManager {
	/**
	 * Used to build grid adapters, intents and toasts and to start activities; for type "1" items
	 * it is also cast to Activity, so it must be an Activity when such items can be clicked.
	 */
	Context context;
	/**
	 * Replaced by a fresh Intent on each click handled by toStartActivity; no state carries over
	 * between clicks.
	 */
	Intent intent;
	LayoutInflater inflater;
	/**
	 * Holds the view from the latest getView call; each call overwrites it and no other method
	 * reads it.
	 */
	View view;
	/**
	 * Starts empty and is then replaced by each removeHeadData call, so it only reflects the last
	 * hot-market-second section built.
	 */
	ArrayList<SpecialContentVo> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Sets up the inflater and the shared image loader; ImageLoader.getInstance returns the
	 * library's singleton, which must be configured elsewhere before displayImage is called.
	 */
	public SpecialAddViewManager(Context mContext) {
		context = mContext;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<SpecialContentVo>();
		imageLoader = ImageLoader.getInstance();
		// The same placeholder drawable is shown while loading, for an empty URI and on failure,
		// and decoded images are cached in memory and rotated per their EXIF data.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
				.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
				.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
				.cacheInMemory(true)
				.considerExifParams(true)
				.build();
	}

	/**
	 * Maps a template code to a layout and its processor: "3-1" selected, "1-1" one image, "4-1"
	 * brand, "6-1" wonderful grid, "2-1" hot market first, "10-2" hot market second, "10-1" hot
	 * market third.
	 */
	public View getView(SpecialVo mSpecialVo) {
		// The template is compared with equals on itself, so it must not be null.
		String template = mSpecialVo.getTemplate();
		if (template.equals("3-1")) {
			// The layout is inflated without a parent, so the caller must add the returned view to
			// a container itself.
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_selected, null);
			selectedSetProcessor(this.view, mSpecialVo);
		} else if (template.equals("1-1")) {
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_oneimg, null);
			oneImageSetProcessor(this.view, mSpecialVo);
		} else if (template
				.equals("4-1")) {
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_brand, null);
			brandSetProcessor(this.view, mSpecialVo);
		} else if (template.equals("6-1")) {
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_wonderful, null);
			wonderfulSetProcessor(this.view, mSpecialVo);
		} else if (template.equals("2-1")) {
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_hotmarket_first,
					null);
			hotMarketFirstSetProcessor(this.view, mSpecialVo);
		} else if (template.equals("10-2")) {
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_hotmarket_second,
					null);
			hotMarketSecondSetProcessor(this.view, mSpecialVo);
		} else if (template.equals("10-1")) {
			this.view = inflater.inflate(
					R.layout.shop_activity_special_include_hotmarket_third,
					null);
			hotMarketThirdSetProcessor(this.view, mSpecialVo);
		} else {
			// Unknown template: no view
			return null;
		}
		// Reached only after one of the branches inflated and filled a view, so the returned view
		// is never null here.
		return this.view;
	}

	/**
	 * Fills a four-card layout (one left, one top right, two bottom right) from the first four
	 * items, each card with a title, subtitle, image and click target.
	 */
	private void brandSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout brandLayout = (LinearLayout) view
				.findViewById(R.id.special_brand);
		LinearLayout special_brand_title_layout = (LinearLayout) view
				.findViewById(R.id.special_brand_title_layout);
		LinearLayout special_brand_left_layout = (LinearLayout) view
				.findViewById(R.id.special_brand_left_layout);
		RelativeLayout special_brand_topright_layout = (RelativeLayout) view
				.findViewById(R.id.special_brand_topright_layout);
		LinearLayout special_brand_bottomright_left_layout = (LinearLayout) view
				.findViewById(R.id.special_brand_bottomright_left_layout);
		LinearLayout special_brand_bottomright_right_layout = (LinearLayout) view
				.findViewById(R.id.special_brand_bottomright_right_layout);
		TextView special_brand_title = (TextView) view
				.findViewById(R.id.special_brand_title);
		TextView special_brand_left_title = (TextView) view
				.findViewById(R.id.special_brand_left_title);
		TextView special_brand_left_content = (TextView) view
				.findViewById(R.id.special_brand_left_content);
		TextView special_brand_topright_title = (TextView) view
				.findViewById(R.id.special_brand_topright_title);
		TextView special_brand_topright_content = (TextView) view
				.findViewById(R.id.special_brand_topright_content);
		TextView special_brand_bottomright_left_title = (TextView) view
				.findViewById(R.id.special_brand_bottomright_left_title);
		TextView special_brand_bottomright_left_content = (TextView) view
				.findViewById(R.id.special_brand_bottomright_left_content);
		TextView special_brand_bottomright_right_title = (TextView) view
				.findViewById(R.id.special_brand_bottomright_right_title);
		TextView special_brand_bottomright_right_content = (TextView) view
				.findViewById(R.id.special_brand_bottomright_right_content);
		ImageView special_brand_left_img = (ImageView) view
				.findViewById(R.id.special_brand_left_img);
		ImageView special_brand_topright_img = (ImageView) view
				.findViewById(R.id.special_brand_topright_img);
		ImageView special_brand_bottomright_left_img = (ImageView) view
				.findViewById(R.id.special_brand_bottomright_left_img);
		ImageView special_brand_bottomright_right_img = (ImageView) view
				.findViewById(R.id.special_brand_bottomright_right_img);

		// An empty or null name hides the whole title bar instead of showing a blank title.
		if (TextUtils.isEmpty(mSpecialVo.getName())) {
			special_brand_title_layout.setVisibility(View.GONE);
		} else {
			special_brand_title_layout.setVisibility(View.VISIBLE);
			special_brand_title.setText(mSpecialVo.getName());
		}

		final ArrayList<SpecialContentVo> data = mSpecialVo.getList();

		// All four cards need data, so at least four items are required. With three items nothing
		// below runs: the cards keep their layout defaults and get no click handlers. With six
		// items, items 4 and 5 are ignored.
		if (data != null && data.size() > 3) {
			special_brand_left_title.setText(data.get(0).getTitle());
			special_brand_left_content.setText(data.get(0).getSub_title());

			special_brand_topright_title.setText(data.get(1).getTitle());
			special_brand_topright_content.setText(data.get(1).getSub_title());

			special_brand_bottomright_left_title
					.setText(data.get(2).getTitle());
			special_brand_bottomright_left_content.setText(data.get(2)
					.getSub_title());

			special_brand_bottomright_right_title.setText(data.get(3)
					.getTitle());
			special_brand_bottomright_right_content.setText(data.get(3)
					.getSub_title());

			imageLoaderStart(data.get(0).getImg(), special_brand_left_img);
			imageLoaderStart(data.get(1).getImg(), special_brand_topright_img);
			imageLoaderStart(data.get(2).getImg(),
					special_brand_bottomright_left_img);
			imageLoaderStart(data.get(3).getImg(),
					special_brand_bottomright_right_img);

			viewClickToActivity(special_brand_left_layout, data.get(0));
			viewClickToActivity(special_brand_topright_layout, data.get(1));
			viewClickToActivity(special_brand_bottomright_left_layout,
					data.get(2));
			viewClickToActivity(special_brand_bottomright_right_layout,
					data.get(3));
		}
	}

	/**
	 * Fills two side-by-side cards with title, subtitle, image and click target from the first two
	 * items.
	 */
	private void hotMarketFirstSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout hotmarketFirstLayout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_first);
		LinearLayout special_hotmarket_first_title_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_first_title_layout);
		LinearLayout special_hotmarket_first_left_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_first_left_layout);
		LinearLayout special_hotmarket_first_right_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_first_right_layout);
		TextView special_hotmarket_first_title = (TextView) view
				.findViewById(R.id.special_hotmarket_first_title);
		TextView special_hotmarket_first_left_title = (TextView) view
				.findViewById(R.id.special_hotmarket_first_left_title);
		TextView special_hotmarket_first_left_content = (TextView) view
				.findViewById(R.id.special_hotmarket_first_left_content);
		TextView special_hotmarket_first_right_title = (TextView) view
				.findViewById(R.id.special_hotmarket_first_right_title);
		TextView special_hotmarket_first_right_content = (TextView) view
				.findViewById(R.id.special_hotmarket_first_right_content);
		ImageView special_hotmarket_first_left_img = (ImageView) view
				.findViewById(R.id.special_hotmarket_first_left_img);
		ImageView special_hotmarket_first_right_img = (ImageView) view
				.findViewById(R.id.special_hotmarket_first_right_img);

		if (TextUtils.isEmpty(mSpecialVo.getName())) {
			special_hotmarket_first_title_layout.setVisibility(View.GONE);
		} else {
			special_hotmarket_first_title_layout.setVisibility(View.VISIBLE);
			special_hotmarket_first_title.setText(mSpecialVo.getName());
		}

		final ArrayList<SpecialContentVo> data = mSpecialVo.getList();

		// Both cards are filled only when there are at least two items; a single item leaves both
		// cards at their layout defaults.
		if (data != null && data.size() > 1) {

			special_hotmarket_first_left_title.setText(data.get(0).getTitle());
			special_hotmarket_first_left_content.setText(data.get(0)
					.getSub_title());

			special_hotmarket_first_right_title
					.setText(data.get(1).getTitle());
			special_hotmarket_first_right_content.setText(data.get(1)
					.getSub_title());

			imageLoaderStart(data.get(0).getImg(),
					special_hotmarket_first_left_img);
			imageLoaderStart(data.get(1).getImg(),
					special_hotmarket_first_right_img);

			viewClickToActivity(special_hotmarket_first_left_layout,
					data.get(0));
			viewClickToActivity(special_hotmarket_first_right_layout,
					data.get(1));
		}
	}

	/**
	 * Shows the first two items as cards like the hot-market-first section, and puts all further
	 * items in a grid below them.
	 */
	private void hotMarketSecondSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout hotmarketSecondLayout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_second);
		LinearLayout special_hotmarket_second_title_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_second_title_layout);
		LinearLayout special_hotmarket_second_left_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_second_left_layout);
		LinearLayout special_hotmarket_second_right_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_second_right_layout);
		TextView special_hotmarket_second_title = (TextView) view
				.findViewById(R.id.special_hotmarket_second_title);
		TextView special_hotmarket_second_left_title = (TextView) view
				.findViewById(R.id.special_hotmarket_second_left_title);
		TextView special_hotmarket_second_left_content = (TextView) view
				.findViewById(R.id.special_hotmarket_second_left_content);
		TextView special_hotmarket_second_right_title = (TextView) view
				.findViewById(R.id.special_hotmarket_second_right_title);
		TextView special_hotmarket_second_right_content = (TextView) view
				.findViewById(R.id.special_hotmarket_second_right_content);
		ImageView special_hotmarket_second_left_img = (ImageView) view
				.findViewById(R.id.special_hotmarket_second_left_img);
		ImageView special_hotmarket_second_right_img = (ImageView) view
				.findViewById(R.id.special_hotmarket_second_right_img);
		InternalGridView special_hotmarket_second_gridview = (InternalGridView) view
				.findViewById(R.id.special_hotmarket_second_gridview);

		if (TextUtils.isEmpty(mSpecialVo.getName())) {
			special_hotmarket_second_title_layout.setVisibility(View.GONE);
		} else {
			special_hotmarket_second_title_layout.setVisibility(View.VISIBLE);
			special_hotmarket_second_title.setText(mSpecialVo.getName());
		}

		ArrayList<SpecialContentVo> data = mSpecialVo.getList();

		// The adapter is built before the size check; removeHeadData tolerates null and short
		// lists, so this line cannot fail on them.
		final FirstSpecialHotMarketsSecondGridAdapter mFirstSpecialHotMarketsSecondGridAdapter = new FirstSpecialHotMarketsSecondGridAdapter(
				context, removeHeadData(data));

		// The cards, the grid adapter and the grid click listener are all attached only when there
		// are two or more items, so with fewer items the grid stays empty.
		if (data != null && data.size() > 1) {

			special_hotmarket_second_left_title.setText(data.get(0).getTitle());
			special_hotmarket_second_left_content.setText(data.get(0)
					.getSub_title());

			special_hotmarket_second_right_title
					.setText(data.get(1).getTitle());
			special_hotmarket_second_right_content.setText(data.get(1)
					.getSub_title());

			imageLoaderStart(data.get(0).getImg(),
					special_hotmarket_second_left_img);
			imageLoaderStart(data.get(1).getImg(),
					special_hotmarket_second_right_img);

			viewClickToActivity(special_hotmarket_second_left_layout,
					data.get(0));
			viewClickToActivity(special_hotmarket_second_right_layout,
					data.get(1));

			special_hotmarket_second_gridview
					.setAdapter(mFirstSpecialHotMarketsSecondGridAdapter);

			special_hotmarket_second_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {

							// Grid positions index the adapter's own list, not data, because that
							// list skips the first two items. With five items, grid position 1
							// maps to data item 3.
							toStartActivity(mFirstSpecialHotMarketsSecondGridAdapter
									.getData().get(position));
						}
					});
		}
	}

	/**
	 * Shows every item of the section in a grid, with no separate cards.
	 */
	private void hotMarketThirdSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout hotmarketThirdLayout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_third);
		LinearLayout special_hotmarket_third_title_layout = (LinearLayout) view
				.findViewById(R.id.special_hotmarket_third_title_layout);
		TextView special_hotmarket_third_title = (TextView) view
				.findViewById(R.id.special_hotmarket_third_title);
		InternalGridView special_hotmarket_third_gridview = (InternalGridView) view
				.findViewById(R.id.special_hotmarket_third_gridview);

		if (TextUtils.isEmpty(mSpecialVo.getName())) {
			special_hotmarket_third_title_layout.setVisibility(View.GONE);
		} else {
			special_hotmarket_third_title_layout.setVisibility(View.VISIBLE);
			special_hotmarket_third_title.setText(mSpecialVo.getName());
		}

		final ArrayList<SpecialContentVo> data = mSpecialVo.getList();

		// An empty or null list leaves the grid without an adapter or click listener.
		if (data != null && data.size() > 0) {
			final FirstSpecialHotMarketsThirdGridAdapter mFirstSpecialHotMarketsThirdGridAdapter = new FirstSpecialHotMarketsThirdGridAdapter(
					context, data);

			special_hotmarket_third_gridview
					.setAdapter(mFirstSpecialHotMarketsThirdGridAdapter);

			special_hotmarket_third_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {

							// The adapter receives the whole list, so a grid position is also the
							// index into data.
							toStartActivity(data.get(position));
						}
					});
		}
	}

	/**
	 * Shows only the first item's image and makes it clickable; any further items are ignored.
	 */
	private void oneImageSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout oneimgLayout = (LinearLayout) view
				.findViewById(R.id.special_oneimg);
		LinearLayout special_oneimg_title_layout = (LinearLayout) view
				.findViewById(R.id.special_oneimg_title_layout);
		TextView special_oneimg_title = (TextView) view
				.findViewById(R.id.special_oneimg_title);
		ImageView special_oneimg_img = (ImageView) view
				.findViewById(R.id.special_oneimg_img);

		// Unlike the other processors, the title bar is always hidden here, whatever the section
		// name is.
		special_oneimg_title_layout.setVisibility(View.GONE);
		ArrayList<SpecialContentVo> data = mSpecialVo.getList();

		// Without items the image keeps its layout default and has no click handler.
		if (data != null && data.size() > 0) {
			imageLoaderStart(data.get(0).getImg(), special_oneimg_img);
			viewClickToActivity(special_oneimg_img, data.get(0));
		}
	}

	/**
	 * Shows three image-only tiles (left, top right, bottom right) from the first three items,
	 * with no text for the items themselves.
	 */
	private void selectedSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout selectedLayout = (LinearLayout) view
				.findViewById(R.id.special_selected);
		LinearLayout special_selected_title_layout = (LinearLayout) view
				.findViewById(R.id.special_selected_title_layout);
		TextView special_selected_title = (TextView) view
				.findViewById(R.id.special_selected_title);
		ImageView special_selected_left = (ImageView) view
				.findViewById(R.id.special_selected_left);
		ImageView special_selected_topright = (ImageView) view
				.findViewById(R.id.special_selected_topright);
		ImageView special_selected_bottomright = (ImageView) view
				.findViewById(R.id.special_selected_bottomright);

		if (TextUtils.isEmpty(mSpecialVo.getName())) {
			special_selected_title_layout.setVisibility(View.GONE);
		} else {
			special_selected_title_layout.setVisibility(View.VISIBLE);
			special_selected_title.setText(mSpecialVo.getName());
		}

		ArrayList<SpecialContentVo> data = mSpecialVo.getList();

		// All three tiles need an item, so fewer than three items leaves every tile unset and not
		// clickable.
		if (data != null && data.size() > 2) {
			imageLoaderStart(data.get(0).getImg(), special_selected_left);
			imageLoaderStart(data.get(1).getImg(), special_selected_topright);
			imageLoaderStart(data.get(2).getImg(), special_selected_bottomright);

			viewClickToActivity(special_selected_left, data.get(0));
			viewClickToActivity(special_selected_topright, data.get(1));
			viewClickToActivity(special_selected_bottomright, data.get(2));
		}
	}

	/**
	 * Shows every item in a grid under the optional title, handling clicks the same way as the
	 * hot-market-third section.
	 */
	private void wonderfulSetProcessor(View view, SpecialVo mSpecialVo) {
		LinearLayout wonderfulLayout = (LinearLayout) view
				.findViewById(R.id.special_wonderful);
		LinearLayout special_wonderful_title_layout = (LinearLayout) view
				.findViewById(R.id.special_wonderful_title_layout);
		TextView special_wonderful_title = (TextView) view
				.findViewById(R.id.special_wonderful_title);
		InternalGridView special_wonderful_gridview = (InternalGridView) view
				.findViewById(R.id.special_wonderful_gridview);

		if (TextUtils.isEmpty(mSpecialVo.getName())) {
			special_wonderful_title_layout.setVisibility(View.GONE);
		} else {
			special_wonderful_title_layout.setVisibility(View.VISIBLE);
			special_wonderful_title.setText(mSpecialVo.getName());
		}

		final ArrayList<SpecialContentVo> data = mSpecialVo.getList();
		// The grid gets an adapter and click listener only when there is at least one item.
		if (data != null && data.size() > 0) {
			final FirstSpecialWonderfulGridAdapter mFirstSpecialWonderfulGridAdapter = new FirstSpecialWonderfulGridAdapter(
					context, data);

			special_wonderful_gridview
					.setAdapter(mFirstSpecialWonderfulGridAdapter);

			special_wonderful_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {

							toStartActivity(data.get(position));
						}
					});
		}
	}

	/**
	 * The item's image path is appended to Constants.PIC_HOST, so img must be a path relative to
	 * that host; the shared options provide the placeholders and caching.
	 */
	private void imageLoaderStart(String url, ImageView view) {
		
		imageLoader.displayImage(Constants.PIC_HOST + url, view, options);
	}

	// Returns the items after the first two, which are shown above the grid
	private ArrayList<SpecialContentVo> removeHeadData(
			ArrayList<SpecialContentVo> mData) {

		// Every call returns a new list held in the field, so a grid built by an earlier call keeps
		// its own items. For 5 items it returns items 2, 3 and 4; for 2 or fewer, or null, it
		// returns an empty list.
		list = new ArrayList<SpecialContentVo>();
		if (mData != null) {
			for (int i = 2; i < mData.size(); i++) {
				list.add(mData.get(i));
			}
		}
		return list;
	}

	private void viewClickToActivity(View view, final SpecialContentVo vo) {

		// Setting a new listener replaces any earlier one on the same view; the item is captured
		// when the section is built, so later changes to the list don't affect which item a click
		// opens.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toStartActivity(vo);
			}
		});
	}

	/**
	 * Opens a screen chosen by the item's type, using val as its argument: "1" opens an
	 * instruction page with val as a URL, "2" a goods list with val as a category id, "3" a goods
	 * detail with val as a goods id.
	 */
	private void toStartActivity(SpecialContentVo vo) {
		// A null val shows the toast and starts nothing, whatever the type is.
		if(vo.getVal() != null) {
			// The type is compared with equals on itself, so it must not be null whenever val is
			// set.
			if (vo.getType().equals("1")) {
				intent = new Intent(context, ActiveInstructionActivity.class);
				intent.putExtra("Title", vo.getTitle());
				intent.putExtra("ActiveUrl", vo.getVal());
				// Only type "1" uses the left-slide animation, and the cast here fails if context
				// is not an Activity.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.shop_push_left_in,
						R.anim.shop_push_left_out);
			} else if (vo.getType().equals("2")) {
				intent = new Intent(context, GoodsListActivity.class);
				// Type "2" starts the goods list with the default transition and passes only the
				// category id.
				intent.putExtra("cate_id", vo.getVal());
				context.startActivity(intent);
			} else if (vo.getType().equals("3")) {
				intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", vo.getVal());
				// An empty activity id goes along with the goods id for every detail opened from
				// this page.
				intent.putExtra("activityId", "");
				context.startActivity(intent);
			} else {
				
				// Any type other than "1", "2" or "3" gets the same toast as a missing val, and
				// nothing is started.
				showShortToast("网络异常呢~");
			}
		}else {
			
			// This is the same message as for an unknown type, so the two cases look identical to
			// the user.
			showShortToast("网络异常呢~");
		}
	}
	
	/**
	 * Shows msg briefly using the stored context; it is used for both failure cases in
	 * toStartActivity.
	 */
	private void showShortToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
