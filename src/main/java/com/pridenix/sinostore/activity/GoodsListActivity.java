/*
 * Shows a paged grid of goods fetched from the store server and lets the user narrow it by
 * category, sort order and a cash or credits price range. Each applied change resets pageIndex and
 * calls loadData, which turns the current fields and the screen CheckBox's label into query
 * parameters, posts them, and on success fills both the goods adapter and the category grid inside
 * the filter popup. The three bottom CheckBoxes act as tabs: unchecking one unchecks the others,
 * the sort popup rewrites sort_by and sort_type, and the filter popup stages a category and price
 * range that take effect only when its confirm button is tapped. The static cat_id and
 * shopWareTypeVos, and the Constants positions written here, reach beyond one instance; onDestroy
 * zeroes the Constants positions.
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
import com.pridenix.sinostore.adapter.FilterPropertyAdapter.ViewHolder;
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
import com.yahoo.mobile.client.android.util.RangeSeekBar.ValueConvertable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterLoadListener,
		OnCheckedChangeListener, OnItemClickListener {

	private ImageButton titleBtnBack;
	private ListView lvPopSearchText;
	private AbPullToRefreshView shopwarelistGridview;
	/**
	 * Static, so the list is shared by every instance and is not filled in this class. initData
	 * only checks it to decide whether to read cate_id from the intent, and the sort popup's type
	 * 1 branch indexes it by the tapped position.
	 */
	public static ArrayList<ShopWareTypeVo> shopWareTypeVos;// 商品分类列表
	private EveryOneIsBuyAdapter shopWareListAdapter;
	private CheckBox cbType, cbSort, cbScreen;
	/**
	 * Recreated each time the sort tab is checked, and dismissed by an item tap or the backdrop.
	 */
	private PopupWindow mPopWin;
	private PopupWindow popFilter;
	private TextView tvPrompt;

	private EditText etSearch;
	private View layoutSearch;

	/**
	 * Static and kept across instances; sent as cate_id in every request. The filter popup clears
	 * it directly when a selected cell is tapped, sets it on confirm, and its dismiss listener
	 * restores it from mPopCatId.
	 */
	public static String cat_id = "0";
	/**
	 * Search keyword sent as name; set from the intent's searchText extra or from a tapped history
	 * entry.
	 */
	public String name = "";
	/**
	 * The defaults equal sort position 0 in setUpFilterCondition.
	 */
	public String sort_by = "4";
	public String sort_type = "0";
	/**
	 * Request filter mode chosen in loadData from the screen CheckBox label: "1" for none, "2" for
	 * a cash range, "3" for a credits range, "4" for the money_score option.
	 */
	private String filter = "1";
	private String filter1 = "";// filter=2,3时填写商品区间begin和end
	private String filter2 = "";

	private SearchTextAdapter searchTextAdapter;
	private FilterPropertyAdapter mFilterPropertyAdapter;

	private JazzyGridView mGridView;

	/**
	 * mScreenStr and mPosition hold the category tapped in the popup grid, staged until confirm
	 * copies them into mTextScr and mPos, the committed text and index; -1 in mPos means nothing
	 * is committed. mValId holds the staged category id and is empty when none is staged.
	 */
	private String mScreenStr = "全部分类";
	private String mTextScr = "";
	private int mPos = -1;
	private String mValId = "";
	/**
	 * cat_id as it was when the filter popup opened, restored when the popup closes unconfirmed.
	 */
	private String mPopCatId;

	private int mPosition;

	/**
	 * True when the intent carried a category list; while true the popup grid refuses taps, and
	 * onStop clears it.
	 */
	private boolean isComeCategoryActivity = false;

	private boolean isPopupSortCheck = false;// 排序按钮是否选择
	private boolean isPopupScreenCheck = false;// 筛选按钮是否选择
	/**
	 * Next page number to request; zero means the next response replaces the adapter contents, and
	 * each successful non-empty response increments it.
	 */
	private int pageIndex = 0;

	private View popSelectBg;
	private View popFilterBg;
	private View popFilterView;

	/**
	 * Passed to the adapter's setDisPlay and then flipped on each tap of the expand arrow, so the
	 * first tap passes true.
	 */
	private boolean imgFilterMoreControllerIf = true;

	/**
	 * Set by the confirm button just before it dismisses the filter popup, so the dismiss listener
	 * keeps the new choices; the listener resets it to false.
	 */
	private boolean isSureText = false;

	private ArrayList<FilterPropertyVo> allFilterData;// 所有筛选内容

	private final byte DIVIDE_COUNTS = 9;
	/**
	 * The slider panel currently shown, so that selecting a different radio hides the previous
	 * one.
	 */
	private View lastView;
	/**
	 * Last grid cell tapped in the filter popup; its holder's isClick is cleared when another cell
	 * is tapped, so a later tap on it selects instead of deselects.
	 */
	private View lastPopItemView;

	private RadioGroup rgFilterType;
	private RadioButton rbCashBuy;// 现金购买
	private RadioButton rbCreditsBuy;// 积分购买
	private RadioButton rbCashAndCredits;// 不限

	/**
	 * Both bars hold raw thumb positions; getSelectedCash and getSelectedCredits turn them into
	 * amounts.
	 */
	private RangeSeekBar<Float> seekCash, seekCredits;
	private View seekCashParent, seekCreditsParent;
	private TextView tvFilterText;
	private GridView gdFilter;
	private ImageView imgFilterMoreController;
	private TextView btnCompleteFilter;// 完成

	private List<String> searchHistoryList = new ArrayList<String>();// 搜索记录

	/**
	 * Type value passed to ScreenListAdapter and matched by case 2 in the sort popup's item
	 * handler.
	 */
	private static final int SORT = 0x2;// 排序


	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_goods_list);
		// The order matters: initView creates mFilterPropertyAdapter and lvPopSearchText, which
		// initPopFilter and initPopSearchText use, and initData runs last because loadData reads
		// the screen label and seek bars built by the earlier calls.
		initView();
		initPopFilter();
		initPopSearchText();
		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives hides the search history list.
		lvPopSearchText.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the search text and page are reset; category, sort and filter fields carry over
		// from the previous request.
		resetData(intent);
	}

	private void initView() {
		findViewById(R.id.tv_shop_car).setVisibility(View.GONE);
		titleBtnBack = (ImageButton) findViewById(R.id.title_btn_left);
		titleBtnBack.setVisibility(View.VISIBLE);
		titleBtnBack.setOnClickListener(this);

		lvPopSearchText = (ListView) findViewById(R.id.lvPopSearch);

		etSearch = (EditText) findViewById(R.id.et_search_goods);
		// Not focusable, so a tap reaches onClick, which opens the search screen instead of
		// editing here.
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
		tvPrompt = (TextView) findViewById(R.id.tv_prompt);
		allFilterData = new ArrayList<FilterPropertyVo>();

		shopwarelistGridview.setOnHeaderRefreshListener(this);
		shopwarelistGridview.setOnFooterLoadListener(this);
		// Pull-to-refresh is off at start, so paging runs through footer load-more, which
		// onSuccess turns on or off from the page count.
		shopwarelistGridview.setPullRefreshEnable(false);
		shopwarelistGridview.setLoadMoreEnable(true);
		mFilterPropertyAdapter = new FilterPropertyAdapter(this);
		shopWareListAdapter = new EveryOneIsBuyAdapter(this);
		mGridView.setAdapter(shopWareListAdapter);
	}

	/**
	 * 获取选取的值 积分
	 */
	private int getSelectedCredits(Float thumbValue) {
		// Maps a thumb position on the credits bar to an amount along five linear segments split
		// at ninths of the bar: up to 1/9 gives 0 to 100, up to 3/9 gives 100 to 1000, up to 5/9
		// gives 1000 to 2000, up to 7/9 gives 2000 to 10000, and the rest 10000 to 100000. For
		// example a thumb at half the maximum falls in the third segment: (0.5 - 0.3333) * 1000 /
		// 0.2222 = 750, plus 1000 gives 1750.
		int value;
		float maxValue = seekCredits.getAbsoluteMaxValue();
		float fraction = (thumbValue * 1.0f) / maxValue;
		// 滑块按比例分段映射到积分值
		if (fraction < 0.11111111f) {
			value = Math.round(fraction / 0.11111111f * 100);
		} else if (fraction < 0.33333334f) {
			value = Math.round((fraction - 0.11111111f)
					* 900
					/ 0.22222222f) + 100;
		} else if (fraction < 0.5555556f) {
			value = Math.round((fraction - 0.33333334f)
					* 1000
					/ 0.22222222f) + 1000;
		} else if (fraction < 0.7777778f) {
			value = Math.round((fraction - 0.5555556f)
					* 8000
					/ 0.22222222f) + 2000;
		} else {
			value = Math.round((fraction - 0.7777778f)
					* 90000
					/ 0.22222222f) + 10000;
		}
		return value;
	}

	/**
	 * 获取选取的值 现金
	 */
	private int getSelectedCash(Float thumbValue) {
		// Same piecewise mapping for cash: up to 4/9 of the bar gives 0 to 100, up to 6/9 gives
		// 100 to 200, up to 8/9 gives 200 to 500, and the last ninth 500 to 1000. A thumb at 7/9
		// of the maximum lands in the third segment: (0.7778 - 0.6667) * 300 / 0.2222 = 150, plus
		// 200 gives 350.
		int value;
		float maxValue = seekCash.getAbsoluteMaxValue();
		float fraction = (thumbValue * 1.0f) / maxValue;
		// 滑块按比例分段映射到金额
		if (fraction < 0.44444445f) {
			value = Math.round(fraction / 0.44444445f * 100);
		} else if (fraction < 0.6666667f) {
			value = Math.round((fraction - 0.44444445f)
					* 100
					/ 0.22222222f) + 100;
		} else if (fraction < 0.8888889f) {
			value = Math.round((fraction - 0.6666667f)
					* 300
					/ 0.22222222f) + 200;
		} else {
			value = Math.round((fraction - 0.8888889f)
					* 500
					/ 0.11111111f) + 500;
		}
		return value;
	}

	private void initData() {
		// Two intent shapes are handled. A Category list under data, with typePosition, picks the
		// category and sets mPos to 0, the index showPopFilter later passes to the adapter.
		// Otherwise, if shopWareTypeVos is filled, cate_id is read from the intent. In both cases
		// a non-null cate_id extra then overrides cat_id.
		int position = getIntent().getIntExtra("typePosition", 0);

		ArrayList<Category> categories = getIntent().getParcelableArrayListExtra(
				"data");
		if (categories != null) {
			isComeCategoryActivity = true;
			Category category = categories.get(position);
			Constants.Type_POSITION = position;
			cat_id = String.valueOf(category.getId());
			Log.i("goodslist", "" + cat_id + "~~~");
			mTextScr = category.getName();
			mPos = 0;
		} else if (shopWareTypeVos != null && shopWareTypeVos.size() > 0) {
			Constants.Type_POSITION = position;
			cat_id = getIntent().getStringExtra("cate_id");
		}
		if (getIntent().getExtras().getString("cate_id") != null) {
			cat_id = getIntent().getExtras().getString("cate_id");
		}
		name = getIntent().getStringExtra("searchText");
		etSearch.setText(getIntent().getStringExtra("searchText"));
		// The first load shows the progress dialog; pageIndex is still 0, so the response fills an
		// empty adapter.
		loadData(true);
	}

	/**
	 * 重置请求数据
	 */
	private void resetData(Intent intent) {
		etSearch.setText(intent.getStringExtra("searchText"));
		name = intent.getStringExtra("searchText");
		pageIndex = 0;
		loadData(true);
	}

	/**
	 * 加载网络数据
	 */
	private void loadData(final boolean showDialog) {

		final String popURL = "http://mall.example/app_v1.3.0/";

		// The filter mode is derived from the screen CheckBox's visible label, which the confirm
		// button writes. The money_score check runs before the ￥ and score_unit checks. The two
		// no-filter labels leave filter1 and filter2 from an earlier range in place, which is why
		// the type tab clears them itself.
		if ("筛选".equals(cbScreen.getText().toString())) {
			filter = "1";
		} else if ("全部".equals(cbScreen.getText().toString())) {
			filter = "1";
		} else if (getString(R.string.money_score).equals(
				cbScreen.getText().toString())) {
			filter = "4";
		} else if (cbScreen.getText().toString().contains("￥")) {
			filter = "2";
			filter1 = String
					.valueOf(getSelectedCash(seekCash.getSelectedMinValue()));
			float max = getSelectedCash(seekCash.getSelectedMaxValue());
			// max is a float, so filter2 is sent in a form like "350.0", while filter1 is an
			// integer string. A maximum of 1000 or more sends an empty filter2, matching the label
			// that reads no limit.
			if (max < 1000) {
				filter2 = String.valueOf(max);
			} else {
				filter2 = "";
			}
		} else if (cbScreen.getText().toString()
				.contains(getString(R.string.score_unit))) {
			filter = "3";
			filter1 = String
					.valueOf(getSelectedCredits(seekCredits
							.getSelectedMinValue()));
			float max = getSelectedCredits(seekCredits.getSelectedMaxValue());
			if (max < 100000) {
				filter2 = String.valueOf(max);
			} else {
				filter2 = "";
			}
		}
		// sort_by 5 combined with filter 3, or sort_by 2 combined with filter 2, is put back to
		// the default sort, with its label and Constants.SORT_POSITION at position 0.
		// setUpFilterCondition's case 3 picks 5 while a cash range is active, so that choice
		// passes through here.
		if ((("5").equals(sort_by) && ("3").equals(filter))
				|| (("2").equals(sort_by) && ("2").equals(filter))) {// 商品列表
																// 价格排序 与销量排序
			Constants.SORT_POSITION = 0;
			setUpFilterCondition(0);
			cbSort.setText("默认排序");
		}

		// The dialog is created on every call but shown only when showDialog is true; both
		// callbacks dismiss it only if it is showing.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		if (showDialog) {
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "101");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("name", name);
		params.addQueryStringParameter("cate_id", cat_id);
		params.addQueryStringParameter("sort_by", sort_by);
		params.addQueryStringParameter("sort_type", sort_type);
		params.addQueryStringParameter("filter", filter);
		params.addQueryStringParameter("filter1", filter1);
		params.addQueryStringParameter("filter2", filter2);
		// pageNum comes from the zero-based pageIndex, and 60 items are asked per page. pageIndex
		// is read here but advanced only in onSuccess.
		params.addQueryStringParameter("pageNum", String.valueOf(pageIndex));
		params.addQueryStringParameter("pageSize", "60");
		ApiDebugUtil.debug(params);
		httpUtils.send(HttpMethod.POST, popURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i("Result====" + getRequestUrl());
						Log.d("goodslist", "" + getRequestUrl());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Ends the pull view's header and footer states on failure as on success.
						stopRefreshOrLoad();
						showShortToast("网络好像不给力哦,请稍候再试");
					}

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						stopRefreshOrLoad();
						String json = responseInfo.result;
						// An empty body ends the callback without a message; a body fastjson
						// cannot parse shows a toast and stops; a code other than "0" leaves the
						// grid and popup unchanged.
						if (TextUtils.isEmpty(json))
							return;
						LogUtils.e("result==" + json);
						ShopCityFirstVo vo = null;
						try {
							vo = JSON.parseObject(json, ShopCityFirstVo.class);
						} catch (Exception e) {
							e.printStackTrace();
							showShortToast("数据解析错误");
							return;
						}
						if ("0".equals(vo.getCode())) {
							// Each successful response's category collections replace
							// allFilterData and rebuild the popup grid; an empty collection only
							// changes the popup heading text.
							if (vo.getCollections().size() > 0) {
								allFilterData.clear();
								allFilterData.addAll(vo.getCollections());
								toAdapterAndGridClick();// 刷新适配器与点击事件
							} else {
								tvFilterText.setText("没有更多分类");
							}
							Constants.PIC_HOST = vo.getHost();
							if (vo.getList() != null && vo.getList().size() > 0) {
								shopwarelistGridview.setVisibility(View.VISIBLE);
								tvPrompt.setVisibility(View.GONE);
								// Page 0 means a fresh query, so old goods are cleared and the
								// grid scrolls to the top. smoothScrollToPositionFromTop needs API
								// level 11, hence the version check.
								if (pageIndex == 0){// 重置Adapter
									shopWareListAdapter.clearData();
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										mGridView.smoothScrollToPositionFromTop(0, 0, 0);
									}
								}
								shopWareListAdapter.addData(vo.getList());
								// pages is parsed from the response and falls back to 1 if it is
								// not a number. Load-more stays on while pageIndex, already
								// advanced past the page just loaded, is at most the page count;
								// with pages "2" it turns off once pageIndex reaches 3.
								int pageCount = 1;
								pageIndex++;
								try {
									pageCount = Integer.parseInt(vo.getPages());
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (pageIndex > pageCount) {
									shopwarelistGridview.setLoadMoreEnable(false);
								} else {
									shopwarelistGridview.setLoadMoreEnable(true);
								}

							} else {
								// No goods on the first page swaps the grid for the empty prompt;
								// no goods on a later page only shows a toast and keeps what is
								// loaded.
								if (pageIndex == 0) {
									shopwarelistGridview.setVisibility(View.GONE);
									tvPrompt.setVisibility(View.VISIBLE);
								} else {
									showShortToast("到底啦，再拉就坏了~");
								}
							}
						}
					}
				});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Handles three ids: the back button, the filter popup's confirm button, and the search
		// field or bar.
		int id = v.getId();
		if (id == R.id.title_btn_left) {
			finish();
		} else if (id == R.id.btnSure) {
			// isSureText must be set before popFilter.dismiss(), or the dismiss listener would
			// roll back cat_id and the highlight. After dismissal the staged category is committed
			// into mPos, mTextScr and, if an id is staged, cat_id.
			isSureText = true;
			cbScreen.setTextColor(getResources().getColor(
					R.color.shop_title_bg_red));
			cbSort.setTextColor(getResources().getColor(
					R.color.shop_text_deep_gray));
			cbType.setTextColor(getResources().getColor(
					R.color.shop_text_deep_gray));
			isPopupScreenCheck = true;
			checkDrawableRight(cbScreen, isPopupScreenCheck);
			isPopupSortCheck = false;
			checkDrawableRight(cbSort, isPopupSortCheck);
			popFilter.dismiss();
			mPos = mPosition;
			mTextScr = mScreenStr;
			if (!TextUtils.isEmpty(mValId)) {
				cat_id = mValId;
			}
			etSearch.setText(name);

			// The label written here is what loadData reads to choose the filter. Cash gives text
			// like ￥100-350, with ￥ removed from the upper part only, and credits keep the
			// score_unit prefix on the lower part, so loadData's contains checks still match. Any
			// other radio copies its own text, or the no-filter label when none is checked.
			if (rgFilterType.getCheckedRadioButtonId() == R.id.rbCashBuy) {
				String label = String.valueOf(seekCash
						.getValueConvertable().valueToLabelText(
								seekCash.getSelectedMinValue()))
						+ "-"
						+ (seekCash.getValueConvertable().valueToLabelText(
								seekCash.getSelectedMaxValue())).replace("￥",
								"");
				cbScreen.setText(label);
			} else if (rgFilterType.getCheckedRadioButtonId() == R.id.rbCreditsBuy) {
				String label = String.valueOf(seekCredits
						.getValueConvertable().valueToLabelText(
								seekCredits.getSelectedMinValue()))
						+ "-"
						+ (seekCredits.getValueConvertable().valueToLabelText(
								seekCredits.getSelectedMaxValue())).replace(
								getString(R.string.score_unit), "");
				cbScreen.setText(label);
			} else {
				RadioButton radioButton = (RadioButton) rgFilterType
						.findViewById(rgFilterType.getCheckedRadioButtonId());
				if (radioButton != null) {
					cbScreen.setText(radioButton.getText());
				} else {
					cbScreen.setText("筛选");
				}
			}
			// Confirming starts over from page 0.
			pageIndex = 0;
			loadData(true);
		} else if (id == R.id.et_search_goods || id == R.id.layout_search) {
			// Hands the current text to the search screen with isList set, then closes this
			// screen.
			Bundle bundle = new Bundle();
			bundle.putString("searchText", etSearch.getText().toString());
			bundle.putBoolean("isList", true);
			toActivity(SearchListActivity.class,bundle);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Zeroes the shared Constants positions that initData and the sort popup write.
		Constants.Type_POSITION = 0;
		Constants.SORT_POSITION = 0;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Footer load keeps pageIndex, so it asks for the page after the last one loaded, without
		// the dialog.
		loadData(false);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Header refresh restarts from page 0, so the response replaces the grid.
		pageIndex = 0;
		loadData(false);
	}

	/**
	 * 停止刷新或者加载
	 */
	private void stopRefreshOrLoad() {
		shopwarelistGridview.onHeaderRefreshFinish();
		shopwarelistGridview.onFooterLoadFinish();
	}

	private void setUpFilterCondition(int position) {
		// Maps a sort popup position to the sort_by and sort_type pair sent to the server.
		// Position 3 depends on the screen label and picks 5 instead of 2 while a cash range is
		// active. Positions outside 0 to 4 give "0" and "1".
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
		int id = buttonView.getId();
		// Checking the type tab resets the sort and screen labels, the range values and the
		// arrows, then reloads with sort position 4; the labels are reset before loadData so it
		// derives filter "1". Unchecking any tab unchecks the other two, and setChecked on an
		// already unchecked box fires no further change, so this does not loop.
		if (id == R.id.shop_type) {
			if (isChecked) {
				cbType.setTextColor(getResources().getColor(
						R.color.shop_title_bg_red));
				cbScreen.setTextColor(getResources().getColor(
						R.color.shop_text_deep_gray));
				cbSort.setTextColor(getResources().getColor(
						R.color.shop_text_deep_gray));
				cbSort.setText("默认排序");
				cbScreen.setText("筛选");
				filter1 = "";
				filter2 = "";
				pageIndex = 0;
				setUpFilterCondition(4);
				loadData(true);
				isPopupSortCheck = false;
				checkDrawableRight(cbSort, isPopupSortCheck);
				isPopupScreenCheck = false;
				checkDrawableRight(cbScreen, isPopupScreenCheck);
			} else {
				cbSort.setChecked(false);
				cbScreen.setChecked(false);
			}
		} else if (id == R.id.shop_sort) {
			if (isChecked) {
				// Sort options come from the shopware string array; their order must match the
				// positions that setUpFilterCondition handles.
				List<String> data = Arrays.asList(getResources()
						.getStringArray(R.array.shopware));
				showPopupWindow(buttonView, SORT, data);
			} else {
				cbScreen.setChecked(false);
				cbType.setChecked(false);
			}
		} else if (id == R.id.shop_screen) {
			if (isChecked) {
				showPopFilter(buttonView);
			} else {
				cbSort.setChecked(false);
				cbType.setChecked(false);
			}
		}
	}

	/** 显示筛选店铺 排序 PopupWindow */
	@SuppressLint("InflateParams")
	private void showPopupWindow(View v, final int type, final List<String> data) {

		// Builds a fresh full-screen popup each time the sort tab is checked, anchored below the
		// tab with a translucent backdrop. Dismissing it by any route unchecks all three tabs and
		// redraws the sort arrow from isPopupSortCheck.
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.shop_layout_popup, null);

		ListView lv = (ListView) view.findViewById(R.id.lv_popup);
		lv.setAdapter(new ScreenListAdapter(GoodsListActivity.this, type, data));

		mPopWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		ColorDrawable dw = new ColorDrawable(0x90000000);
		mPopWin.setBackgroundDrawable(dw);
		mPopWin.showAsDropDown(v);
		mPopWin.update();
		mPopWin.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				cbScreen.setChecked(false);
				cbSort.setChecked(false);
				cbType.setChecked(false);
				checkDrawableRight(cbSort, isPopupSortCheck);
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// v is the tab the popup was opened from, so the chosen option becomes its label.
				// Type 1 would switch category from the static shopWareTypeVos; this class opens
				// the popup only with SORT.
				CheckBox text = (CheckBox) v;
				text.setText(data.get(position));
				cbSort.setTextColor(getResources().getColor(
						R.color.shop_title_bg_red));
				cbScreen.setTextColor(getResources().getColor(
						R.color.shop_text_deep_gray));
				cbType.setTextColor(getResources().getColor(
						R.color.shop_text_deep_gray));
				isPopupSortCheck = true;
				checkDrawableRight(text, isPopupSortCheck);
				isPopupScreenCheck = false;
				checkDrawableRight(cbScreen, isPopupScreenCheck);
				switch (type) {
				case 1:
					cat_id = shopWareTypeVos.get(position).getId();
					Constants.Type_POSITION = position;
					break;
				case 2:
					Constants.SORT_POSITION = position;
					setUpFilterCondition(position);
					break;
				default:
					break;
				}
				mPopWin.dismiss();
				pageIndex = 0;
				loadData(true);
			}
		});
		// Tapping the popSelectBg view closes the popup without changing the sort.
		popSelectBg = view.findViewById(R.id.popSelectBg);
		popSelectBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWin.dismiss();
			}
		});
	}

	/**
	 * 筛选弹出窗
	 */
	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void initPopFilter() {
		// Built once in onCreate and reused by showPopFilter, so the grid selection and the radio
		// choice persist between openings.
		popFilterView = LayoutInflater.from(this).inflate(
				R.layout.shop_pop_filter, null);
		popFilter = new PopupWindow(popFilterView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popFilter.setBackgroundDrawable(dw);
		// Closing without confirming restores the committed category, its text and highlight. When
		// mPos is -1, nothing was committed and 99999 is passed in its place. The staged mValId is
		// always cleared.
		popFilter.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				cbScreen.setChecked(false);
				cbSort.setChecked(false);
				cbType.setChecked(false);
				// The screen arrow follows isPopupScreenCheck, which changes only on confirm, on
				// the type tab or on a sort choice.
				checkDrawableRight(cbScreen, isPopupScreenCheck);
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
		rgFilterType = (RadioGroup) popFilterView
				.findViewById(R.id.rgFilterType);
		rbCashBuy = (RadioButton) rgFilterType.findViewById(R.id.rbCashBuy);
		rbCreditsBuy = (RadioButton) rgFilterType
				.findViewById(R.id.rbCreditsBuy);
		rbCashAndCredits = (RadioButton) rgFilterType
				.findViewById(R.id.rbCashAndCredits);
		tvFilterText = (TextView) popFilterView.findViewById(R.id.tvFilterText);
		gdFilter = (GridView) popFilterView.findViewById(R.id.gdFilter);
		gdFilter.setAdapter(mFilterPropertyAdapter);
		imgFilterMoreController = (ImageView) popFilterView
				.findViewById(R.id.imgFilterMoreController);
		// Each tap swaps the arrow icon and toggles the adapter's expanded display.
		imgFilterMoreController.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (imgFilterMoreControllerIf) {
					imgFilterMoreController
							.setBackground(getResources().getDrawable(
									R.drawable.mall_list_ico_arrow2));
				} else {
					imgFilterMoreController
							.setBackground(getResources().getDrawable(
									R.drawable.mall_list_ico_arrow1));
				}
				mFilterPropertyAdapter.setDisPlay(imgFilterMoreControllerIf);
				imgFilterMoreControllerIf = !imgFilterMoreControllerIf;
			}
		});

		seekCashParent = popFilterView.findViewById(R.id.seekCashParent);
		seekCreditsParent = popFilterView.findViewById(R.id.seekCreditsParent);
		seekCash = (RangeSeekBar<Float>) seekCashParent
				.findViewById(R.id.seekCash);
		seekCredits = (RangeSeekBar<Float>) seekCreditsParent
				.findViewById(R.id.seekCredits);

		// The end labels are blank spaces; the thumb labels come from the converters below, which
		// reuse getSelectedCash and getSelectedCredits, so the shown value and the value loadData
		// sends agree.
		seekCash.setMinLabel("    ");
		seekCash.setMaxLabel("    ");
		seekCash.setValueConvertable(new ValueConvertable<Float>() {
			@Override
			public String valueToLabelText(Float thumbValue) {
				String label;
				int value = getSelectedCash(thumbValue);
				if (value < 1000) {
					label = "￥" + String.valueOf(value);
				} else {
					label = "不限";
				}
				return label;
			}
		});

		seekCredits.setMinLabel("    ");
		seekCredits.setMaxLabel("    ");
		// Credits labels show the raw number below 1000 and thousands with one decimal below
		// 100000, so 2500 gives the unit followed by 2.5k; the top of the bar gives the no-limit
		// text.
		seekCredits.setValueConvertable(new ValueConvertable<Float>() {
			@Override
			public String valueToLabelText(Float thumbValue) {
				String label;
				int value = getSelectedCredits(thumbValue);
				if (value < 1000) {
					label = getString(R.string.score_unit)
							+ String.valueOf(value);
				} else if (value < 100000) {
					label = String.format("%s%.1fk",
							getString(R.string.score_unit), value / 1000f);
				} else {
					label = "不限";
				}
				return label;
			}
		});

		rgFilterType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					private void showAnimationView(View nowView) {
						nowView.setVisibility(View.VISIBLE);
						if (lastView != null && lastView != nowView) {
							lastView.setVisibility(View.GONE);
						}
						lastView = nowView;
					}

					private void hideAllAnimationView() {
						if (lastView != null) {
							lastView.setVisibility(View.GONE);
						}
						lastView = null;
					}

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio recolours the three buttons and shows its slider panel; the
						// third option hides whichever panel is open.
						if (checkedId == R.id.rbCashBuy) {
							rbCashBuy.setTextColor(getResources().getColor(
									R.color.shop_textWhite));
							rbCreditsBuy.setTextColor(getResources().getColor(
									R.color.shop_textBlack));
							rbCashAndCredits.setTextColor(getResources()
									.getColor(R.color.shop_textBlack));
							if (lastView == seekCashParent) {
								lastView = null;
							}
							showAnimationView(seekCashParent);
						} else if (checkedId == R.id.rbCreditsBuy) {
							rbCashBuy.setTextColor(getResources().getColor(
									R.color.shop_textBlack));
							rbCreditsBuy.setTextColor(getResources().getColor(
									R.color.shop_textWhite));
							rbCashAndCredits.setTextColor(getResources()
									.getColor(R.color.shop_textBlack));
							if (lastView == seekCreditsParent) {
								lastView = null;
							}
							showAnimationView(seekCreditsParent);
						} else if (checkedId == R.id.rbCashAndCredits) {
							rbCashBuy.setTextColor(getResources().getColor(
									R.color.shop_textBlack));
							rbCreditsBuy.setTextColor(getResources().getColor(
									R.color.shop_textBlack));
							rbCashAndCredits.setTextColor(getResources()
									.getColor(R.color.shop_textWhite));
							hideAllAnimationView();
						}
					}
				});
		// The confirm button is handled by the activity's onClick under R.id.btnSure.
		btnCompleteFilter = (TextView) popFilterView.findViewById(R.id.btnSure);
		btnCompleteFilter.setOnClickListener(this);
		popFilterBg = popFilterView.findViewById(R.id.popFilterBg);
		popFilterBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popFilter.dismiss();
			}
		});
	}

	/**
	 * 弹出筛选窗口
	 */
	private void showPopFilter(View v) {
		// When opened from the category screen, the committed category name and index are applied
		// before display. cat_id is saved into mPopCatId on every opening so the dismiss listener
		// can undo unconfirmed grid taps.
		if (isComeCategoryActivity) {
			if (tvFilterText.getText().toString().equals("全部分类")) {
				tvFilterText.setText(mTextScr);
			}
			mFilterPropertyAdapter.addItemPD(true, mPos);
		}
		mPopCatId = cat_id;
		popFilter.update();
		popFilter.showAsDropDown(v);
	}

	/**
	 * 刷新适配器与点击事件
	 */
	private void toAdapterAndGridClick() {
		// The expand arrow shows only with more than three categories. The item listener is set
		// again after each successful load and reads allFilterData at tap time, so it follows the
		// latest response.
		if ((allFilterData.size() > 3)) {
			imgFilterMoreController.setVisibility(View.VISIBLE);

		} else {
			imgFilterMoreController.setVisibility(View.GONE);
		}
		mFilterPropertyAdapter.addData(allFilterData);
		gdFilter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When the screen was opened from the category screen, grid taps only show a toast
				// and change nothing.
				if (!isComeCategoryActivity) {
					ViewHolder mViewHolder = (ViewHolder) view.getTag();
					// Tapping the selected cell deselects it and clears cat_id at once, until the
					// popup closes unconfirmed. Selecting a cell only stages mValId until the user
					// confirms.
					if (mViewHolder.isClick) {
						mFilterPropertyAdapter.addItemPD(false, 99999);
						mValId = "";
						mScreenStr = "全部分类";
						mPosition = 0;
						tvFilterText.setText(mScreenStr);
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

					if (lastPopItemView != null && lastPopItemView != view) {
						ViewHolder lastViewHolder = (ViewHolder) lastPopItemView
								.getTag();
						lastViewHolder.isClick = false;
					}
					lastPopItemView = view;
				} else {
					Toast.makeText(GoodsListActivity.this, "当前类目下没有其它属性了哦~",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 改变多选框图片
	 */
	@SuppressWarnings("deprecation")
	private void checkDrawableRight(CheckBox cb, boolean isChange) {
		// true gives the red arrow and red text, false the grey versions.
		if (isChange) {
			cb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.shop_warelist_rb_rr), null);
			cb.setTextColor(getResources().getColor(R.color.shop_title_bg_red));
		} else {
			cb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.shop_warelist_rb_bb), null);
			cb.setTextColor(getResources().getColor(R.color.shop_text_deep_gray));
		}
	}

	/**
	 * 初始化搜索记录窗口
	 */
	private void initPopSearchText() {
		// History is read as one comma-separated string under searchHistory, so an entry
		// containing a comma comes back as two entries.
		String searchHistory = SharedPreferenceUtil.getString(
				GoodsListActivity.this, "searchHistory");
		if (!TextUtil.stringIsNull(searchHistory)) {
			String[] searchArr = searchHistory.split(",");
			for (int i = 0; i < searchArr.length; i++) {
				searchHistoryList.add(searchArr[i]);
			}
		}
		searchTextAdapter = new SearchTextAdapter(GoodsListActivity.this,
				searchHistoryList);
		lvPopSearchText.setAdapter(searchTextAdapter);
		lvPopSearchText.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a history entry searches it at once; refreshSearchHistory resets
				// pageIndex to 0 before loadData runs.
				etSearch.setText(searchTextAdapter.getItem(position));
				name = etSearch.getText().toString();
				refreshSearchHistory();// 刷新搜索记录栏数据
				loadData(true);
			}
		});
	}

	/**
	 * 存入最新搜索记录
	 */
	private void refreshSearchHistory() {
		// Moves the text to the front, first removing an earlier equal entry so it is not
		// duplicated, and keeps the first five. Only the in-memory list and the adapter are
		// updated here, and the history list is hidden.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen for the tapped goods, passing its id as goodsId.
		ShopWareList entity = shopWareListAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("goodsId", entity.getId());
		toActivity(GoodsDetailActivity.class,bundle);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared when the screen stops, so after coming back the popup grid accepts taps again.
		isComeCategoryActivity = false;
	}
}
