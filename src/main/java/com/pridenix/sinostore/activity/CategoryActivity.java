/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list of
 * second-level categories, where each row holds a grid of third-level items with images.
 * loadData(0) fills both panes at startup, and a click on a left row calls loadData with that
 * row's id, which refills only the right pane. The two lists are shared with the adapters that
 * draw them, host supplies the image URL prefix, and lastPosition marks the highlighted left row.
 * Tapping a grid image or submitting a search opens GoodsListActivity.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.Category;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class CategoryActivity extends BaseActivity {
	private ListView listView1;
	private ListView listView2;
	/**
	 * Row height for the left list, built once and applied to each TextView in getView.
	 */
	private AbsListView.LayoutParams params;
	/**
	 * Appended to only by the first load (cateId 0) and never cleared, so later clicks cannot
	 * duplicate the left column.
	 */
	private List<Category> firstCategoryData = new ArrayList<Category>();
	/**
	 * The same list object is handed to secondCategoryAdapter, so loadData clears and refills it
	 * in place and then notifies the adapter.
	 */
	private List<Category> secondCategoryData = new ArrayList<Category>();
	private ArrayAdapter<Category> firstCategoryAdapter;
	private SecondCategoryAdapter secondCategoryAdapter;
	/**
	 * Index of the highlighted left row; starting at 0 draws the first top category as selected
	 * before any click.
	 */
	private int lastPosition = 0;
	private ProgressDialog progressDialog;
	/**
	 * Taken from every successful response and prefixed to third-level image paths, so it always
	 * reflects the latest load.
	 */
	private String host;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private EditText etSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_category);

		findViewById(R.id.tv_shop_car).setVisibility(View.GONE);
		findViewById(R.id.title_btn_left).setVisibility(View.VISIBLE);
		findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shop_defaultimgcollect_list_img)
			.showImageForEmptyUri(R.drawable.shop_defaultimgcollect_list_img)
			.showImageOnFail(R.drawable.shop_defaultimgcollect_list_img)
			.cacheInMemory(true)
			.considerExifParams(true).build();
		
		// cateId 0 asks for the top-level list as well as the second-level list shown by default.
		loadData(0);

		params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.px98));
		listView1 = (ListView) findViewById(R.id.listView1);
		firstCategoryAdapter = new ArrayAdapter<Category>(this, R.layout.shop_item_category1, R.id.categary_text,
				firstCategoryData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) super.getView(position, convertView, parent);
				textView.setLayoutParams(params);
				// Both branches set colours on every bind because rows are recycled; a view that
				// was once highlighted would otherwise keep its red text.
				if (position != lastPosition) {
					textView.setTextColor(getResources().getColor(R.color.category_first));
					textView.setBackgroundColor(Color.parseColor("#f4f4f4"));
				} else {
					textView.setTextColor(Color.parseColor("#BA1515"));
					textView.setBackgroundColor(Color.WHITE);
				}
				return textView;
			}
		};
		listView1.setAdapter(firstCategoryAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listView1.smoothScrollToPositionFromTop(position, 0);
				// The request is asynchronous, so the highlight below updates at once while the
				// right pane changes only when the response arrives.
				loadData(firstCategoryData.get(position).getId());
				lastPosition = position;
				// Repaints every left row so the old highlight is cleared and the new lastPosition
				// row turns red.
				firstCategoryAdapter.notifyDataSetChanged();
			}
		});

		listView2 = (ListView) findViewById(R.id.listView2);
		secondCategoryAdapter = new SecondCategoryAdapter(secondCategoryData);
		listView2.setAdapter(secondCategoryAdapter);

		etSearch = (EditText) findViewById(R.id.et_search_goods);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					Bundle bundle = new Bundle();
					// The text is trimmed, and an empty search still opens the goods list.
					bundle.putString("searchText", etSearch.getText().toString().trim());
					toActivity(GoodsListActivity.class, bundle);
					finish();
					break;
				}
				// Returning true for every action consumes all IME actions, not just search.
				return true;
			}
		});
	}

	/**
	 * 加载数据
	 * @param cateId
	 */
	private void loadData(int cateId) {
		// A new client per call means quick clicks can send overlapping requests, and the last
		// response to arrive fills the right pane.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "114");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("cate_id", String.valueOf(cateId));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i(" requestUrl:" + getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				String result = responseInfo.result;
				JSONObject obj;
				try {
					obj = JSONObject.parseObject(result);
					int code = obj.getIntValue("code");
					String message = obj.getString("message");
					// Both checks must pass or no list is touched; a missing message makes equals
					// throw, which the catch below absorbs.
					if (code == 0 && message.equals("成功")) {
						host = obj.getString("host");
						// Only the startup load reads "index", so the left column is built once.
						if (cateId == 0) {
							JSONArray jsonArray = obj.getJSONArray("index");
							if (null != jsonArray && 0 < jsonArray.size()) {
								for (int i = 0; i < jsonArray.size(); i++) {
									JSONObject json = jsonArray.getJSONObject(i);
									Category category = JSONObject.toJavaObject(json, Category.class);
									firstCategoryData.add(category);
								}
								firstCategoryAdapter.notifyDataSetChanged();
							}
						}
						JSONArray jsonArray = obj.getJSONArray("list");
						// Cleared even when "list" is missing or empty, so the right pane empties
						// instead of keeping the previous category's rows.
						secondCategoryData.clear();
						if (null != jsonArray && 0 < jsonArray.size()) {
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								Category category = JSONObject.toJavaObject(json, Category.class);
								secondCategoryData.add(category);
							}
						}
						secondCategoryAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Right-pane adapter: each row shows a second-level name above a GridView built from that
	 * category's getJson() children.
	 */
	class SecondCategoryAdapter extends BaseAdapter {
		private List<Category> data;

		public SecondCategoryAdapter(List<Category> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of an exception.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.shop_item_category2, parent,
						false);
				viewHolder = new ViewHolder();
				viewHolder.secondCategory = (TextView) convertView.findViewById(R.id.categary_text);
				viewHolder.gridView = (GridView) convertView.findViewById(R.id.gridView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.secondCategory.setText(data.get(position).getName());
			// A fresh grid adapter on every bind makes a recycled row show the current category's
			// children, not the ones it last held.
			viewHolder.gridView.setAdapter(new ThreeCategoryAdapter(data.get(position).getJson()));
			return convertView;
		}

		class ViewHolder {
			TextView secondCategory;
			GridView gridView;
		}
	}

	/**
	 * Grid adapter for third-level items; each cell shows a name and an image loaded from host
	 * plus the item's url.
	 */
	class ThreeCategoryAdapter extends BaseAdapter {
		private List<Category> data;

		public ThreeCategoryAdapter(List<Category> data) {
			this.data = data;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.shop_item_category3, parent,
						false);
				viewHolder = new ViewHolder();
				viewHolder.threeCategory = (TextView) convertView.findViewById(R.id.categary_text);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.category_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.threeCategory.setText(data.get(position).getName());
			// For example, host "h/" and url "a.png" load "h/a.png"; host is whatever the latest
			// response set.
			imageLoader.displayImage(host + data.get(position).getUrl(), viewHolder.imageView, options);
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CategoryActivity.this, GoodsListActivity.class);
					// position is final, so each listener keeps its own cell index; the whole
					// sibling list travels with it.
					intent.putExtra("typePosition", position);
					intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
					// Resets the shared static sort index to 0 before the list screen opens.
					Constants.SORT_POSITION = 0;
					startActivity(intent);
					overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView threeCategory;
			ImageView imageView;
		}
	}
}
