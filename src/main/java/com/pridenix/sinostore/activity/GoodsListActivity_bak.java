/*
 * Shows a paged grid of goods fetched by a POST request built from the search text, category, sort
 * and filter fields, and lets the user change those fields through a sort popup, a filter popup
 * and a search-history list. Startup runs initView, initPopFilter, initPopSearchText and then
 * initData, which makes the first loadData call. loadData works out the filter fields from the
 * screen checkbox's label, sends the request, and on success fills both the goods adapter and the
 * filter popup's category grid. pageIndex is shared by every path: each fresh query resets it to
 * 0, and it is incremented after each non-empty page. cat_id and shopWareTypeVos are static, so
 * they outlive this instance, and onDestroy resets the Constants positions.
 */
package com.pridenix.sinostore.activity;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.EveryOneIsBuyAdapter;
import com.pridenix.sinostore.adapter.FilterPropertyAdapter;
import com.pridenix.sinostore.adapter.ScreenListAdapter;
import com.pridenix.sinostore.adapter.SearchTextAdapter;
import com.pridenix.sinostore.bean.Category;
import com.pridenix.sinostore.bean.FilterPropertyVo;
import com.pridenix.sinostore.bean.ShopCityFirstVo;
import com.pridenix.sinostore.bean.ShopWareList;
import com.pridenix.sinostore.bean.ShopWareTypeVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.SharedPreferenceUtil;
import com.pridenix.sinostore.utils.TextUtil;
import com.pridenix.sinostore.widget.jazzy.JazzyGridView;
import com.yahoo.mobile.client.android.util.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品列表页面
 */
public class GoodsListActivity_bak extends BaseActivity implements OnClickListener, OnHeaderRefreshListener, OnFooterLoadListener,
		OnCheckedChangeListener, OnItemClickListener {
	/**
	 * Passed as the popup type to showPopupWindow; its value 2 sends row clicks down the branch
	 * that stores Constants.SORT_POSITION and calls setUpFilterCondition.
	 */
	private static final int SORT = 0x002;

	/**
	 * 下拉listview
	 */
	private AbPullToRefreshView shopwarelistGridview;
	private JazzyGridView mGridView;
	private EveryOneIsBuyAdapter shopWareListAdapter;

	private CheckBox cbType, cbSort, cbScreen;
	private TextView tvPrompt;
	private EditText etSearch;
	private ImageButton titleBtnBack;
	private ListView lvPopSearchText;
	private View layoutSearch;

	/** 筛选里面的适配器 */
	private FilterPropertyAdapter mFilterPropertyAdapter;

	/**
	 * Static list of top-level types. initData falls back to it when the intent carries no "data"
	 * list, and the type-1 branch of showPopupWindow indexes into it by row position.
	 */
	public static ArrayList<ShopWareTypeVo> shopWareTypeVos;
	/** 搜索文字适配器 */
	private SearchTextAdapter searchTextAdapter;

	/** 筛选分类gridview */
	private GridView gdFilter;
	private PopupWindow popFilter;
	/** 筛选popup的view */
	private View popFilterView;

	private View popFilterBg;
	private PopupWindow mPopWin;

	/** 筛选活动类型 */
	private RadioGroup rgFilterType;
	/** 记录上一次显示的滑块view，切换时将其隐藏 */
	private View lastView;
	/** 筛选活动类型 现金购 */
	private RadioButton rbCashBuy;
	/** 筛选活动类型 积分购 */
	private RadioButton rbCreditsBuy;
	/** 筛选活动类型 现金和积分 */
	private RadioButton rbCashAndCredits;
	/** 筛选分类名称 */
	private TextView tvFilterText;

	/** 筛选活动全部分类的ArrayList */
	private ArrayList<FilterPropertyVo> allFilterData;
	/** 筛选确定按钮 */
	private TextView btnCompleteFilter;
	/** 记录上一次点击的全部分类筛选item */
	private View lastPopItemView;
	/** 是否箭头向下的标志 */
	private ImageView imgFilterMoreController;

	private RangeSeekBar<Float> seekCash;
	private RangeSeekBar<Float> seekCredits;

	private View seekCashParent;
	private View seekCreditsParent;

	private View popSelectBg;

	/** 请求参数 */
	public String name = "";
	/**
	 * Static, so every instance shares it and it keeps its value after the activity finishes;
	 * onClick writes it through the class name.
	 */
	public static String cat_id = "0";
	/**
	 * The defaults "4" and "0" are the pair that setUpFilterCondition(0) sets, so a fresh screen
	 * sends the default sort.
	 */
	public String sort_by = "4";
	public String sort_type = "0";
	/**
	 * Sent as "filter": "1" for no filter, "2" for a cash range, "3" for a credits range and "4"
	 * for the money_score label, chosen in loadData from cbScreen's text.
	 */
	private String filter = "1";
	/**
	 * filter1 carries the lower bound and filter2 the upper bound; filter2 is sent empty when the
	 * slider's max thumb is at the top of its range.
	 */
	private String filter1 = "";
	private String filter2 = "";

	// 筛选弹窗中待确定的分类
	private String mScreenStr = "全部分类";
	private String mTextScr = "";
	private int mPosition;
	private int mPos = -1;
	private String mValId = "";
	// 筛选弹窗打开时的分类，未确定关闭时恢复
	private String mPopCatId;

	// 判断是否来自分类页面
	private boolean isComeCategoryActivity = false;

	/**
	 * Filled only while empty, so a second pass through initData does not add the names twice.
	 */
	private List<String> types = new ArrayList<String>();
	/**
	 * Zero-based page number sent as pageNum. It is reset to 0 before every fresh query, and
	 * onFooterLoad sends it unchanged because onSuccess already advanced it.
	 */
	private int pageIndex = 0;

	/**
	 * Passed to setDisPlay on each arrow click and then flipped, so taps alternate between true
	 * and false, starting with true.
	 */
	private boolean imgFilterMoreControllerIf = true;
	/**
	 * Set by btnSure just before dismissing the filter popup, so the dismiss listener keeps the
	 * new selection; the listener resets it to false after every dismiss.
	 */
	private boolean isSureText = false;
	private final byte DIVIDE_COUNTS = 9;

	private List<String> searchHistoryList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already in place when the base class's
		// onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_goods_list);
		// initPopFilter must run before initData, because the first loadData callback writes
		// tvFilterText and calls toAdapterAndGridClick, and both rely on views that initPopFilter
		// creates.
		initView();
		initPopFilter();
		initPopSearchText();
		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity, meaning no child view consumed it, hides the
		// search-history list.
		lvPopSearchText.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance is reused, only the search text changes; category, sort and
		// filter stay as they were, and the list restarts at page 0.
		resetData(intent);
	}

	private void initView() {
		findViewById(R.id.tv_shop_car).setVisibility(View.GONE);
		titleBtnBack = (ImageButton) findViewById(R.id.title_btn_left);
		titleBtnBack.setVisibility(View.VISIBLE);
		titleBtnBack.setOnClickListener(this);
		lvPopSearchText = (ListView) findViewById(R.id.lvPopSearch);

		etSearch = (EditText) findViewById(R.id.et_search_goods);
		// Because the field cannot take focus, typing never starts here; a tap goes to onClick,
		// which opens SearchListActivity instead.
		etSearch.setFocusable(false);
		etSearch.setOnClickListener(this);

		layoutSearch = findViewById(R.id.layout_search);
		layoutSearch.setOnClickListener(this);

		shopwarelistGridview = (AbPullToRefreshView) findViewById(R.id.shopwarelist_gridview);
		mGridView = (JazzyGridView) findViewById(R.id.mGridView);

		mGridView.setTransitionEffect();
		mGridView.setOnItemClickListener(this);

		cbType = (CheckBox) findViewById(R.id.shop_type);
		cbSort = (CheckBox) findViewById(R.id.shop_sort);
		cbScreen = (CheckBox) findViewById(R.id.shop_screen);
		cbType.setOnCheckedChangeListener(this);
		cbSort.setOnCheckedChangeListener(this);
		cbScreen.setOnCheckedChangeListener(this);

		cbType.setText("销量优先");
		// 初始化无数据时的文字提示
		tvPrompt = (TextView) findViewById(R.id.tv_prompt);

		// 初始化筛选分类的数据集合
		allFilterData = new ArrayList<FilterPropertyVo>();
		shopwarelistGridview.setOnHeaderRefreshListener(this);
		shopwarelistGridview.setOnFooterLoadListener(this);
		// Pull-down refresh stays off. Load-more starts on, and loadData later turns it off or on
		// by comparing pageIndex with the server's page count.
		shopwarelistGridview.setPullRefreshEnable(false);
		shopwarelistGridview.setLoadMoreEnable(true);

		mFilterPropertyAdapter = new FilterPropertyAdapter(GoodsListActivity_bak.this);

		shopWareListAdapter = new EveryOneIsBuyAdapter(this);
		mGridView.setAdapter(shopWareListAdapter);

	}

	// 将滑块位置按分段映射为积分值
	private int getSelectedCredits(Float thumbValue) {
		int value;
		// Dividing by the absolute max lets the bands in the comment below work for any slider
		// range.
		float maxValue = seekCredits.getAbsoluteMaxValue();
		// The slider runs in ninths of its absolute max, and each band maps linearly to a credits
		// range: below 1/9 gives 0-100, then 100-1000, 1000-2000, 2000-10000, and from 7/9 up
		// 10000-100000. For example, a fraction of 0.5 falls in the third band, so (0.5 - 1/3) * 1000 /
		// (2/9) + 1000 = 1750.
		float fraction = (thumbValue * 1.0f) / maxValue;
		if (fraction < 0.11111111f) {
			value = Math.round((fraction / 0.11111111f) * 100);
		} else if (fraction < 0.33333334f) {
			value = Math.round((fraction - 0.11111111f) * 900 / 0.22222222f) + 100;
		} else if (fraction < 0.5555556f) {
			value = Math.round((fraction - 0.33333334f) * 1000 / 0.22222222f) + 1000;
		} else if (fraction < 0.7777778f) {
			value = Math.round((fraction - 0.5555556f) * 8000 / 0.22222222f) + 2000;
		} else {
			// At the top, a fraction of 1 gives (0.2222222 * 90000 / 0.2222222) + 10000 = 100000,
			// which loadData and the label both treat as having no upper limit.
			value = Math.round((fraction - 0.7777778f) * 90000 / 0.22222222f) + 10000;
		}
		return value;
	}

	// 将滑块位置按分段映射为现金值
	private int getSelectedCash(Float thumbValue) {
		int value;
		float maxValue = seekCash.getAbsoluteMaxValue();
		// Same banding for cash: below 4/9 gives 0-100, then 100-200, 200-500, and from 8/9 up
		// 500-1000. For example, a fraction of 7/9 gives (1/9) * 300 / (2/9) + 200 = 350, and 1 gives
		// 1000, which the label shows as "不限".
		float fraction = (thumbValue * 1.0f) / maxValue;
		if (fraction < 0.44444445f) {
			// For example, a fraction of 0.2 gives round(0.2 / 0.4444 * 100) = 45.
			value = Math.round((fraction / 0.44444445f) * 100);
		} else if (fraction < 0.6666667f) {
			value = Math.round((fraction - 0.44444445f) * 100 / 0.22222222f) + 100;
		} else if (fraction < 0.8888889f) {
			value = Math.round((fraction - 0.6666667f) * 300 / 0.22222222f) + 200;
		} else {
			value = Math.round((fraction - 0.8888889f) * 500 / 0.11111111f) + 500;
		}
		return value;
	}

	/**
	 * 初始化起始数据
	 */
	private void initData() {
		// The same index picks from either the intent's list or shopWareTypeVos, so it must be in
		// range for whichever list is used.
		int position = getIntent().getIntExtra("typePosition", 0);
		ArrayList<Category> data = getIntent().getParcelableArrayListExtra("data");
		if (data != null) {
			// A "data" list marks entry from the category page; that flag makes showPopFilter
			// reapply the committed category and turns grid taps into a toast.
			isComeCategoryActivity = true;
			Category typeVo = data.get(position);
			Constants.Type_POSITION = position;
			cat_id = String.valueOf(typeVo.getId());
			mTextScr = typeVo.getName();
			// Committing position 0 makes showPopFilter and the dismiss listener highlight the
			// first grid item, matching mTextScr set just above.
			mPos = 0;
			if (types.isEmpty()) {
				for (Category type : data) {
					types.add(type.getName());
				}
			}

		} else {
			// If the static list is null or empty, cat_id keeps its current value, which is "0" at
			// first or whatever an earlier instance left in it.
			if (shopWareTypeVos != null && shopWareTypeVos.size() > 0) {
				ShopWareTypeVo typeVo = shopWareTypeVos.get(position);
				Constants.Type_POSITION = position;
				cat_id = typeVo.getId();
				if (types.isEmpty()) {
					for (ShopWareTypeVo type : shopWareTypeVos) {
						types.add(type.getName());
					}
				}
			}
		}
		// An explicit "cate_id" extra overrides the category chosen by either branch above.
		if (getIntent().getExtras().getString("cate_id") != null) {
			cat_id = getIntent().getExtras().getString("cate_id");
		}
		name = getIntent().getStringExtra("searchText");
		etSearch.setText(getIntent().getStringExtra("searchText"));
		// The first load shows the progress dialog and starts at page 0.
		loadData(true);
	}

	private void resetData(Intent intent) {
		etSearch.setText(intent.getStringExtra("searchText"));
		name = intent.getStringExtra("searchText");
		pageIndex = 0;
		loadData(true);
	}

	/**
	 * 网络加载
	 * 
	 * @param isShowDialog
	 *            是否显示进度框
	 */
	private void loadData(boolean isShowDialog) {

		// cbScreen's label doubles as the filter state: onClick(btnSure) writes it and this chain
		// reads it back. Both "筛选" and "全部" mean no filter, and in those branches filter1 and
		// filter2 keep whatever they last held.
		if ("筛选".equals(cbScreen.getText().toString())) {
			filter = "1";
		} else if ("全部".equals(cbScreen.getText().toString())) {
			filter = "1";
		} else if (getString(R.string.money_score).equals(cbScreen.getText().toString())) {
			filter = "4";
		} else if (cbScreen.getText().toString().contains("￥")) {
			filter = "2";
			int min = getSelectedCash(seekCash.getSelectedMinValue());
			filter1 = String.valueOf(min);
			// max is held as a float, so filter2 goes out with a decimal, such as "350.0", while
			// filter1 is an integer string. A max of 1000 means the thumb is at the top, so
			// filter2 is left empty.
			float max = getSelectedCash(seekCash.getSelectedMaxValue());
			if (max < 1000) {
				filter2 = String.valueOf(max);
			} else {
				filter2 = "";
			}
		} else if (cbScreen.getText().toString().contains(getString(R.string.score_unit))) {
			filter = "3";
			int min = getSelectedCredits(seekCredits.getSelectedMinValue());
			filter1 = String.valueOf(min);
			float max = getSelectedCredits(seekCredits.getSelectedMaxValue());
			// Same rule for credits: 100000 is the top of the credits scale, so it sends an empty
			// upper bound.
			if (max < 100000) {
				filter2 = String.valueOf(max);
			} else {
				filter2 = "";
			}
		}

		// These sort pairs come from setUpFilterCondition rows 2 and 3. Combined with a credits
		// filter ("5") or a cash filter ("2"), they are dropped back to the default sort, and the
		// label and Constants position are reset with them.
		if (("5".equals(sort_by) && "3".equals(filter)) || ("2".equals(sort_by) && "2".equals(filter))) {
			Constants.SORT_POSITION = 0;
			setUpFilterCondition(0);
			cbSort.setText("默认排序");
		}
		// A new dialog is made on every call; the callbacks dismiss it only if it was shown.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		if (isShowDialog) {
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The request goes out as a POST, but every field is added as a query-string parameter;
		// pageSize is fixed at 60.
		params.addQueryStringParameter("por", "101");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("name", name);
		params.addQueryStringParameter("cate_id", cat_id);
		params.addQueryStringParameter("sort_by", sort_by);
		params.addQueryStringParameter("sort_type", sort_type);
		params.addQueryStringParameter("filter", filter); // 筛选类型
		params.addQueryStringParameter("filter1", filter1); // 最低价
		params.addQueryStringParameter("filter2", filter2); // 最高价
		params.addQueryStringParameter("pageNum", String.valueOf(pageIndex));
		params.addQueryStringParameter("pageSize", 60 + "");
		ApiDebugUtil.debug(params);
		httpUtils.send(HttpMethod.POST, "http://shop.example/app_v1.3.0/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i("Result====" + getRequestUrl());
				Log.d("dev", "===  " + getRequestUrl());
			}

			/**
			 * 请求失败回调接口
			 */
			@Override
			public void onFailure(HttpException error, String msg) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Both callbacks end the header and footer animations, so the pull view never
				// stays stuck loading.
				stopRefreshOrLoad();
				showShortToast("网络好像不给力哦,请稍候再试");
			}

			/**
			 * 请求成功回调接口
			 */
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				stopRefreshOrLoad();
				String result = responseInfo.result;
				// An empty body returns quietly, leaving the grid and the filter categories
				// unchanged.
				if (TextUtils.isEmpty(result)) {
					return;
				}
				LogUtils.e("result==" + result);
				ShopCityFirstVo cityFirstVo;
				try {
					cityFirstVo = JSON.parseObject(result, ShopCityFirstVo.class);
				} catch (Exception e) {
					e.printStackTrace();
					showShortToast("数据解析错误");
					return;
				}
				// Any code other than "0" also returns without touching the grid, the filter data
				// or pageIndex.
				if (!"0".equals(cityFirstVo.getCode())) {
					return;
				}
				// Every successful response replaces the filter popup's category list, so the grid
				// reflects the latest query.
				if (cityFirstVo.getCollections().size() > 0) {
					allFilterData.clear();
					allFilterData.addAll(cityFirstVo.getCollections());
					// 设置二级分类的adapter 和点击事件
					toAdapterAndGridClick();
				} else {
					tvFilterText.setText("没有更多分类");
				}
				// The image host from the response is stored globally for other code to use.
				Constants.PIC_HOST = cityFirstVo.getHost();
				if (cityFirstVo.getList() != null && cityFirstVo.getList().size() > 0) {
					shopwarelistGridview.setVisibility(View.VISIBLE);
					tvPrompt.setVisibility(View.GONE);
					// pageIndex 0 marks a fresh query, so old items are cleared and the grid
					// scrolls back to the top; later pages are appended.
					if (pageIndex == 0) {
						shopWareListAdapter.clearData();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							mGridView.smoothScrollToPositionFromTop(0, 0, 0);
						}
					}
					shopWareListAdapter.addData(cityFirstVo.getList());
					// If pages cannot be parsed, pageCount stays 1. With pages "3", load-more
					// stays on after responses for pageNum 0, 1 and 2 (pageIndex 1, 2, 3), and
					// only a non-empty response for pageNum 3 pushes pageIndex to 4 and turns it
					// off.
					int pageCount = 1;
					pageIndex++;
					try {
						pageCount = Integer.parseInt(cityFirstVo.getPages());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (pageIndex > pageCount) {
						shopwarelistGridview.setLoadMoreEnable(false);
					} else {
						shopwarelistGridview.setLoadMoreEnable(true);
					}
				} else {
					// An empty first page swaps the grid for the no-data prompt; an empty later
					// page only shows a toast and leaves pageIndex as it is.
					if (pageIndex == 0) {
						shopwarelistGridview.setVisibility(View.GONE);
						tvPrompt.setVisibility(View.VISIBLE);
					} else {
						showShortToast("到底啦，再拉就坏了~");
					}
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_btn_left) {
			finish();
		} else if (id == R.id.btnSure) {
			// PopupWindow.dismiss calls the dismiss listener synchronously, so this flag must be
			// set first to stop the listener from rolling back the pending category.
			isSureText = true;
			popFilter.dismiss();
			// An empty mValId leaves cat_id as it is. Deselecting a grid item has already set
			// cat_id to "" directly.
			mPos = mPosition;
			mTextScr = mScreenStr;
			if (!TextUtils.isEmpty(mValId)) {
				GoodsListActivity_bak.cat_id = mValId;
			}
			etSearch.setText(name);
			if (rgFilterType.getCheckedRadioButtonId() == R.id.rbCashBuy) {
				// The label is built from the two thumb labels with the second one's "￥" removed,
				// for example "￥100-350" or "￥100-不限". The remaining "￥" is what makes loadData
				// choose filter "2".
				StringBuilder builder = new StringBuilder(seekCash.getValueConvertable().valueToLabelText(seekCash.getSelectedMinValue()));
				builder.append("-");
				builder.append(seekCash.getValueConvertable().valueToLabelText(seekCash.getSelectedMaxValue()).replace("￥", ""));
				cbScreen.setText(builder.toString());
			} else if (rgFilterType.getCheckedRadioButtonId() == R.id.rbCreditsBuy) {
				StringBuilder builder = new StringBuilder(seekCredits.getValueConvertable().valueToLabelText(seekCredits.getSelectedMinValue()));
				builder.append("-");
				builder.append(seekCredits.getValueConvertable().valueToLabelText(seekCredits.getSelectedMaxValue()).replace(
						getString(R.string.score_unit), ""));
				cbScreen.setText(builder.toString());
			} else {
				// With cash-and-credits checked, or nothing checked, the label is the radio text
				// or "筛选". loadData maps the radio text to filter "4" only when it equals
				// R.string.money_score.
				RadioButton rbBuy = (RadioButton) rgFilterType.findViewById(rgFilterType.getCheckedRadioButtonId());
				if (rbBuy != null) {
					cbScreen.setText(rbBuy.getText());
				} else {
					cbScreen.setText("筛选");
				}

			}
			// Confirming always restarts at page 0 with the dialog shown.
			pageIndex = 0;
			loadData(true);
		} else if (id == R.id.et_search_goods || id == R.id.layout_search) {
			Bundle bundle = new Bundle();
			bundle.putString("searchText", etSearch.getText().toString());
			// 判断跳转是是从搜索结果还是从商品列表页面跳转
			bundle.putBoolean("isList", true);
			// Searching hands the current text to SearchListActivity, with isList set, and closes
			// this screen.
			toActivity(SearchListActivity.class, bundle);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared positions so the next list screen starts from the first type and the
		// default sort.
		Constants.Type_POSITION = 0;
		Constants.SORT_POSITION = 0;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadData(false);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh reloads from page 0, which clears the grid in onSuccess.
		pageIndex = 0;
		loadData(false);
	}

	private void stopRefreshOrLoad() {
		shopwarelistGridview.onHeaderRefreshFinish();
		shopwarelistGridview.onFooterLoadFinish();
	}

	/**
	 * Maps a row to a sort_by/sort_type pair. It is used with the sort popup's row position, with
	 * 0 for the default sort and with 4 from the shop_type checkbox. Row 3 depends on cbScreen:
	 * with a cash label it takes row 2's pair ("5", "2"). Any row past 4 gets ("0", "1").
	 */
	private void setUpFilterCondition(final int position) {
		switch (position) {
		case 0:
			sort_by = "4";
			sort_type = "0";
			break;
		case 1:
			sort_by = "6";
			sort_type = "1";
			break;
		case 2:
			sort_by = "5";
			sort_type = "2";
			break;
		case 3:
			sort_by = "2";
			sort_type = "2";
			if (cbScreen.getText().toString().contains("￥")) {
				sort_by = "5";
				sort_type = "2";
			}
			break;
		case 4:
			sort_by = "1";
			sort_type = "1";
			break;
		default:
			sort_by = "0";
			sort_type = "1";
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The three checkboxes act as tabs: checking one highlights it, and unchecking one
		// unchecks the other two. setChecked fires this listener only on a real state change, so
		// these calls do not loop.
		int id = buttonView.getId();
		if (id == R.id.shop_type) {
			if (isChecked) {// 状态判断
				cbType.setTextColor(getResources().getColor(R.color.shop_title_bg_red));
				cbScreen.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
				cbSort.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
				cbSort.setText("默认排序");
				cbScreen.setText("筛选");
				tvFilterText.setText("全部分类");
				// Checking shop_type clears the price bounds, resets both labels and the popup's
				// category text, applies sort row 4 and reloads from page 0.
				filter1 = "";
				filter2 = "";
				pageIndex = 0;
				setUpFilterCondition(4);
				loadData(true);
			} else {
				cbSort.setChecked(false);
				cbScreen.setChecked(false);
			}
		} else if (id == R.id.shop_sort) {
			if (isChecked) {// 状态判断
				// The rows of R.array.shopware line up with the positions that
				// setUpFilterCondition switches on.
				List<String> data = Arrays.asList(getResources().getStringArray(R.array.shopware));
				showPopupWindow(buttonView, SORT, data);
				cbSort.setTextColor(getResources().getColor(R.color.shop_title_bg_red));
				cbScreen.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
				cbType.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
			} else {

				cbScreen.setChecked(false);
				cbType.setChecked(false);
			}
		} else if (id == R.id.shop_screen) {
			if (isChecked) {
				cbScreen.setTextColor(getResources().getColor(R.color.shop_title_bg_red));
				cbSort.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
				cbType.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
				showPopFilter(buttonView);
			} else {
				cbSort.setChecked(false);
				cbType.setChecked(false);
			}
		}
	}

	/**
	 * Builds a new full-screen popup on each call. Type 1 rows pick a category from
	 * shopWareTypeVos by position, and type 2 rows set the sort; either one reloads from page 0.
	 */
	private void showPopupWindow(final View v, final int type, final List<String> data) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shop_layout_popup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv_popup);
		final ScreenListAdapter pAdapter = new ScreenListAdapter(this, type, data);
		lv.setAdapter(pAdapter);
		mPopWin = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		mPopWin.setBackgroundDrawable(dw);
		mPopWin.showAsDropDown(v);
		mPopWin.update();
		// Closing the popup by any route unchecks all three tabs, which resets their checked state
		// for the next tap.
		mPopWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cbScreen.setChecked(false);
				cbSort.setChecked(false);
				cbType.setChecked(false);
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The anchor is the tapped checkbox, and it takes the chosen row's text as its
				// label.
				CheckBox text = (CheckBox) v;
				text.setText(data.get(position));
				if (type == 1) {
					cat_id = shopWareTypeVos.get(position).getId();
					Constants.Type_POSITION = position;
				} else if (type == 2) {
					Constants.SORT_POSITION = position;
					setUpFilterCondition(position);
				}
				mPopWin.dismiss();
				pageIndex = 0;
				loadData(true);
			}
		});
		popSelectBg = view.findViewById(R.id.popSelectBg);
		popSelectBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWin.dismiss();
			}
		});
	}

	/**
	 * Builds the filter popup once; showPopFilter reuses the same window and views every time it
	 * opens.
	 */
	private void initPopFilter() {
		popFilterView = LayoutInflater.from(this).inflate(R.layout.shop_pop_filter, null);
		popFilter = new PopupWindow(popFilterView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popFilter.setBackgroundDrawable(dw);
		popFilter.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				cbScreen.setChecked(false);
				cbSort.setChecked(false);
				cbType.setChecked(false);
				// 重新写一遍，是防止点击确定前，点击了其他分类
				if (!isSureText) {
					if (TextUtils.isEmpty(mTextScr)) {
						tvFilterText.setText("全部分类");
					} else {
						tvFilterText.setText(mTextScr);
					}
					if (mPos != -1) {
						mFilterPropertyAdapter.addItemPD(true, mPos);
					} else {
						mFilterPropertyAdapter.addItemPD(true, 99999);
					}
					mValId = "";
					cat_id = mPopCatId;
				}
				isSureText = false;
			}
		});
		rgFilterType = (RadioGroup) popFilterView.findViewById(R.id.rgFilterType);
		rbCashBuy = (RadioButton) rgFilterType.findViewById(R.id.rbCashBuy);
		rbCreditsBuy = (RadioButton) rgFilterType.findViewById(R.id.rbCreditsBuy);
		rbCashAndCredits = (RadioButton) rgFilterType.findViewById(R.id.rbCashAndCredits);

		tvFilterText = (TextView) popFilterView.findViewById(R.id.tvFilterText);

		gdFilter = (GridView) popFilterView.findViewById(R.id.gdFilter);
		gdFilter.setAdapter(mFilterPropertyAdapter);
		imgFilterMoreController = (ImageView) popFilterView.findViewById(R.id.imgFilterMoreController);
		imgFilterMoreController.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (imgFilterMoreControllerIf) {
					imgFilterMoreController.setBackground(getResources().getDrawable(R.drawable.mall_list_ico_arrow2));
				} else {
					imgFilterMoreController.setBackground(getResources().getDrawable(R.drawable.mall_list_ico_arrow1));
				}
				mFilterPropertyAdapter.setDisPlay(imgFilterMoreControllerIf);
				imgFilterMoreControllerIf = !imgFilterMoreControllerIf;
			}
		});

		seekCashParent = popFilterView.findViewById(R.id.seekCashParent);
		seekCreditsParent = popFilterView.findViewById(R.id.seekCreditsParent);

		seekCash = (RangeSeekBar<Float>) seekCashParent.findViewById(R.id.seekCash);
		seekCredits = (RangeSeekBar<Float>) seekCreditsParent.findViewById(R.id.seekCredits);

		seekCash.setMinLabel("    ");
		seekCash.setMaxLabel("    ");

		seekCash.setValueConvertable(new RangeSeekBar.ValueConvertable<Float>() {

			@Override
			public String valueToLabelText(Float thumbValue) {
				LogUtils.d("seekCredits.value==" + thumbValue);
				int value = getSelectedCash(thumbValue);
				// Below 1000 the label is "￥" plus the value; 1000 shows "不限". onClick and
				// loadData both rely on this "￥".
				return value < 1000 ? ("￥" + String.valueOf(value)) : "不限";
			}
		});

		seekCredits.setMinLabel("    ");
		seekCredits.setMaxLabel("    ");
		seekCredits.setValueConvertable(new RangeSeekBar.ValueConvertable<Float>() {

			@Override
			public String valueToLabelText(Float thumbValue) {
				LogUtils.d("seekCredits.value==" + thumbValue);
				String result;
				int value = getSelectedCredits(thumbValue);
				if (value < 1000) {
					StringBuilder builder = new StringBuilder(getString(R.string.score_unit));
					builder.append(String.valueOf(value));
					result = builder.toString();
				} else if (value < 100000) {
					// For example, 1750 credits format as the score unit followed by "1.8k", using
					// %.1f of 1.75.
					result = String.format("%s%.1fk", getString(R.string.score_unit), value / 1000f);
				} else {
					result = "不限";
				}
				return result;
			}
		});

		rgFilterType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// Shows the given slider panel and hides the previous one, so at most one price panel
			// is visible at a time.
			private void showAnimationView(View v) {
				v.setVisibility(View.VISIBLE);
				if ((lastView != null) && (lastView != v)) {
					lastView.setVisibility(View.GONE);
				}
				lastView = v;
			}

			private void hideAllAnimationView() {
				if (lastView != null) {
					lastView.setVisibility(View.GONE);
				}
				lastView = null;
			}

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rbCashBuy) {
					rbCashBuy.setTextColor(getResources().getColor(R.color.shop_textWhite));
					rbCreditsBuy.setTextColor(getResources().getColor(R.color.shop_textBlack));
					rbCashAndCredits.setTextColor(getResources().getColor(R.color.shop_textBlack));
					if (lastView == seekCashParent) {
						lastView = null;
					}
					showAnimationView(seekCashParent);
				} else if (checkedId == R.id.rbCreditsBuy) {
					rbCashBuy.setTextColor(getResources().getColor(R.color.shop_textBlack));
					rbCreditsBuy.setTextColor(getResources().getColor(R.color.shop_textWhite));
					rbCashAndCredits.setTextColor(getResources().getColor(R.color.shop_textBlack));
					if (lastView == seekCreditsParent) {
						lastView = null;
					}
					showAnimationView(seekCreditsParent);
				} else if (checkedId == R.id.rbCashAndCredits) {
					rbCashBuy.setTextColor(getResources().getColor(R.color.shop_textBlack));
					rbCreditsBuy.setTextColor(getResources().getColor(R.color.shop_textBlack));
					rbCashAndCredits.setTextColor(getResources().getColor(R.color.shop_textWhite));
					// Cash-and-credits has no range slider, so both panels are hidden and lastView
					// is cleared.
					hideAllAnimationView();
				}
			}
		});
		btnCompleteFilter = (TextView) popFilterView.findViewById(R.id.btnSure);
		btnCompleteFilter.setOnClickListener(this);

		// Tapping the dimmed area outside the panel dismisses the popup, which the dismiss
		// listener treats as a cancel.
		popFilterBg = popFilterView.findViewById(R.id.popFilterBg);
		popFilterBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popFilter.dismiss();
			}
		});
	}

	/**
	 * 现金，积分，现金和积分购的popupwindow 分类显示
	 * 
	 * @param v
	 */
	private void showPopFilter(View v) {
		// From the category page, each opening puts back the committed category's name and
		// highlight.
		if (isComeCategoryActivity) {
			if (tvFilterText.getText().toString().equals("全部分类")) {
				tvFilterText.setText(mTextScr);
			}
			mFilterPropertyAdapter.addItemPD(true, mPos);
		}
		// Snapshot of cat_id, which the dismiss listener restores if the popup closes without
		// confirming.
		mPopCatId = cat_id;
		popFilter.update();
		popFilter.showAsDropDown(v);
	}

	/**
	 * 分类显示加载
	 */
	private void toAdapterAndGridClick() {
		// More than three categories show the expand arrow; three or fewer hide it.
		if (allFilterData.size() > 3) {
			imgFilterMoreController.setVisibility(View.VISIBLE);
		} else {
			imgFilterMoreController.setVisibility(View.GONE);
		}
		mFilterPropertyAdapter.addData(allFilterData);
		gdFilter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When entered from the category page, grid taps only show a toast and change no
				// selection.
				if (!isComeCategoryActivity) {
					FilterPropertyAdapter.ViewHolder mViewHolder = (FilterPropertyAdapter.ViewHolder) view.getTag();
					// 点击的时候为true的时候点击之后就变成false,相反如此
					if (mViewHolder.isClick) {
						mFilterPropertyAdapter.addItemPD(false, 99999);
						mValId = "";
						mScreenStr = "全部分类";
						mPosition = 0;
						tvFilterText.setText(mScreenStr);
						// Deselecting clears cat_id at once, before any confirm; cancelling later
						// restores it from mPopCatId.
						cat_id = "";
					} else {
						mFilterPropertyAdapter.addItemPD(true, position);
						mValId = allFilterData.get(position).getCate_id();
						mScreenStr = allFilterData.get(position).getCate_name();
						mPosition = position;
						tvFilterText.setText(mScreenStr);
					}
					mViewHolder.isClick = !mViewHolder.isClick;
					view.setTag(mViewHolder);
					// Only the last tapped item is tracked. Its flag is cleared when another item
					// is tapped, so the next tap on it selects it again.
					if (lastPopItemView != null && lastPopItemView != view) {
						FilterPropertyAdapter.ViewHolder mLastViewHolder = (FilterPropertyAdapter.ViewHolder) lastPopItemView.getTag();
						mLastViewHolder.isClick = false;
					}
					lastPopItemView = view;
				} else {
					Toast.makeText(GoodsListActivity_bak.this, "当前类目下没有其它属性了哦~", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 初始化搜索文字popuwindow
	 */
	private void initPopSearchText() {
		// History is stored as one comma-joined string under "searchHistory" and split back into
		// entries here.
		String searchHistory = SharedPreferenceUtil.getString(this, "searchHistory");
		if (!TextUtil.stringIsNull(searchHistory)) {
			String[] searchArr = searchHistory.split(",");
			for (int i = 0; i < searchArr.length; i++) {
				searchHistoryList.add(searchArr[i]);
			}
		}
		searchTextAdapter = new SearchTextAdapter(GoodsListActivity_bak.this, searchHistoryList);
		lvPopSearchText.setAdapter(searchTextAdapter);
		lvPopSearchText.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a history entry runs a new search for it, moves it to the front of the
				// list and reloads from page 0.
				etSearch.setText(searchTextAdapter.getItem(position));
				name = etSearch.getText().toString();
				refreshSearchHistory();
				loadData(true);
			}
		});
	}

	/**
	 * 刷新搜索历史
	 */
	private void refreshSearchHistory() {
		// Moves the text to the front and keeps at most five entries in searchHistoryList. For
		// example, [a,b,c,d,e] with "c" becomes [c,a,b,d,e], and with "f" becomes [f,a,b,c,d].
		// Nothing is written back to preferences here.
		searchHistoryList.remove(etSearch.getText().toString());
		searchHistoryList.add(0, etSearch.getText().toString());
		if (searchHistoryList.size() > 5) {
			searchHistoryList = searchHistoryList.subList(0, 5);
		}
		searchTextAdapter.notifyDataSetChanged();
		lvPopSearchText.setVisibility(View.GONE);
		pageIndex = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped goods item's id is passed to the detail screen as "goodsId".
		ShopWareList wareList = shopWareListAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("goodsId", wareList.getId());
		toActivity(GoodsDetailActivity.class, bundle);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the flag on stop makes later filter popups and grid taps behave as if the
		// screen had not been opened from the category page.
		isComeCategoryActivity = false;
	}
}
