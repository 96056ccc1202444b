/*
 * Shows one product's details inside the host screen: on first resume it posts the product id (and
 * the activity id when one is given) to the store API, parses the reply into a GoodsDetailsVo and
 * fills the banner, price, shipping, purchase-limit and address views from it. A reply with code
 * "0" then chains a one-item comment request and, only if that succeeds, a one-item consult
 * request; these become the two pages of the lower pager. Spec entries are regrouped by key for
 * the property chooser, and the product image is fetched on a worker thread as a small share
 * bitmap. Flash-sale items run a once-per-second countdown that reloads the data when it passes
 * zero. A broadcast for a submitted order marks the data stale, so the next resume reloads it.
 */
package com.pridenix.sinostore.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.ShareAbstractActivity;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.BusinessAddressActivity;
import com.pridenix.sinostore.activity.ChooseProperyActivity;
import com.pridenix.sinostore.activity.ConsultListActivity;
import com.pridenix.sinostore.activity.EvaluationListActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.TurntableImageActivity;
import com.pridenix.sinostore.adapter.GoodsBannerPagerAdapter;
import com.pridenix.sinostore.adapter.MyViewPagerAdapter;
import com.pridenix.sinostore.adapter.ViewHolder;
import com.pridenix.sinostore.bean.CommentListVo;
import com.pridenix.sinostore.bean.CommentVo;
import com.pridenix.sinostore.bean.Format;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.bean.GoodsFormat;
import com.pridenix.sinostore.bean.GoodsProperty;
import com.pridenix.sinostore.bean.ImageVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.TextUtil;
import com.pridenix.sinostore.widget.HackyViewPager;
import com.pridenix.sinostore.widget.MyScrollView;
import com.yahoo.mobile.client.android.util.PixelUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public final class GoodsDetailFragment extends Fragment implements
		OnClickListener, OnCheckedChangeListener {
	MyScrollView myScrollView;
	// 横向滑动viewPager
	HackyViewPager viewPager;
	/**
	 * Lower pager whose page 0 is the comment preview and page 1 the consult preview, kept in step
	 * with rgGoodsPicDesc in both directions.
	 */
	private HackyViewPager vpCommentAndConsult;
	// 滑至左侧
	View sliderView;
	// 黑色圆点
	RadioGroup rgPic;
	private RadioGroup rgGoodsPicDesc;
	/**
	 * Pages of the lower pager; handed to the adapter at construction and cleared each time a new
	 * comment page is built.
	 */
	private List<View> viewList = new ArrayList<View>();
	private MyViewPagerAdapter adapter;
	/**
	 * Reply from the last load with code "0"; null until then, and read by the share, address and
	 * property-chooser actions.
	 */
	private GoodsDetailsVo detailsVo;
	private TextView tvGoodsName, tvGoodsPrice, tvSales, tvPurchasing,
			tvVirtualGoods, tvGoodsOriginalPrice, tvService, tvChoose,
			tvChooseProperty;
	private TextView tvSecondKill, tvFreeMessage;
	private LinearLayout llBusinessAddress, llFreeLayout, llCountdown,
			llChooseProperty, llViewHolder;
	private TextView tvLookAddress, tvAddress, tvPhone;
	private ImageView ivCallPhone;
	private RadioButton rbGoodsComment, rbGoodsConsult;

	private TextView btnShare;
	/**
	 * Written by the worker thread in loadShareBitmap; while it is still null, sharing passes 0
	 * and the image URL instead.
	 */
	private Bitmap shareBitmap;
	/**
	 * Set only for type "2" goods and used to build the tel: URI for the dial action.
	 */
	private String shopTel;
	/**
	 * goodsPrice holds the price text chosen in setData; propertyCash, once setPropertyJson sets
	 * it, replaces goodsPrice in the chooser intent.
	 */
	private String goodsId, activityId, goodsName, imageUrl, goodsPrice,
			propertyCash;
	private View goodsDetailView;
	/**
	 * Raw spec list taken from attr_spec; hasPropertyData reports whether it is non-empty.
	 */
	protected ArrayList<Format> data;
	/**
	 * dataJson is data serialized back to JSON for the chooser; propertyJson is the last selection
	 * handed back through setPropertyJson.
	 */
	private String dataJson, price, propertyJson;
	/**
	 * Spec options regrouped by key in parsePropertyData and passed to the chooser as a parcelable
	 * list.
	 */
	private ArrayList<GoodsFormat> dataList;

	public static GoodsDetailFragment newInstance() {
		return new GoodsDetailFragment();
	}

	/**
	 * Null until the first reply with code "0" arrives.
	 */
	public GoodsDetailsVo getGoodsDetail() {
		return detailsVo;
	}

	public LinearLayout getLlChooseProperty() {
		return llChooseProperty;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids come from the host activity's intent; an empty or absent activityId becomes "",
		// so loadData can pick the plain request.
		goodsId = getActivity().getIntent().getStringExtra("goodsId");
		activityId = getActivity().getIntent().getStringExtra("activityId");
		if (TextUtils.isEmpty(activityId)) {
			activityId = "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		goodsDetailView = inflater.inflate(R.layout.shop_fragment_goods_detail,
				null);
		// The root stays invisible until setData fills it, so the layout is not shown before data
		// exists.
		goodsDetailView.setVisibility(View.INVISIBLE);
		initView(goodsDetailView);
		return goodsDetailView;
	}

	/** 是否需要刷新数据 */
	private boolean needRefresh = true;

	/**
	 * Loads only when needRefresh is set: on the first resume, or on a resume after the
	 * order-success broadcast. Returning from other screens therefore does not refetch.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			loadData();
			needRefresh = false;
		}
	}

	private ReceiveBroadCast receiveBroadCast;

	@Override
	public void onAttach(Activity activity) {
		// orderDataInterface stays null when the host activity does not implement the interface.
		if (activity instanceof OrderDataInterface) {
			orderDataInterface = (OrderDataInterface) activity;
		}
		// The receiver is registered on the activity here and unregistered in onDestroyView. It
		// only flips needRefresh, so the reload waits for the next onResume.
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pridenix.action.submit.order.success");
		activity.registerReceiver(receiveBroadCast, filter);
		super.onAttach(activity);
	}

	/**
	 * Marks the data stale when the order-success action arrives; no loading happens inside the
	 * receiver itself.
	 */
	private class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			needRefresh = true;
		}
	}

	/**
	 * Posts the detail request and handles the reply in the callback. With no activityId it sends
	 * por 102; with one it sends por 603 plus hd_id. user_id is added only when a user centre id
	 * is known. The countdown also calls this when a flash sale ends.
	 */
	private void loadData() {
		// Returns early when the fragment is detached, because the dialog is built from
		// getActivity().
		if (!isAdded())
			return;
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		RequestParams params = new RequestParams();
		if (TextUtils.isEmpty(activityId)) {
			params.addQueryStringParameter("por", "102");
		} else {
			params.addQueryStringParameter("por", "603");
			params.addQueryStringParameter("hd_id", activityId);
		}
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("id", goodsId);
		if (!TextUtils.isEmpty(Constants.userCenterId)) {
			params.addQueryStringParameter("user_id", Constants.userCenterId);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "http://mall.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						LogUtils.i("Result==" + getRequestUrl());
						// show and dismiss are wrapped so that an exception from the dialog window
						// does not escape the callback.
						try {
							progressDialog.show();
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
						LogUtils.e("Result=====" + result);
						// An empty body is ignored; the dialog has already been dismissed.
						if (!TextUtils.isEmpty(result)) {
							try {
								GoodsDetailsVo entity = JSON.parseObject(
										result, GoodsDetailsVo.class);
								if (entity != null) {
									// Code "0" fills the screen and starts the comment chain, and
									// code "5" only hands the entity to the host. PIC_HOST is
									// stored first because the share bitmap URL and the share
									// action both prepend it.
									if ("0".equals(entity.getCode())) {
										Constants.PIC_HOST = entity.getHost();
										if (entity.images != null) {
											initViewPage(entity.images);
										}
										// setData runs before parsePropertyData, so
										// parsePropertyData can only hide the property row; it
										// never re-shows a row that setData hid for a flash sale.
										setData(entity);
										detailsVo = entity;
										// The image at PIC_HOST plus img_url is fetched on a
										// worker thread. The comment request follows, and the
										// consult request is sent only after the comment request
										// succeeds.
										loadShareBitmap(Constants.PIC_HOST
												+ detailsVo.img_url);
										// 加载评论
										loadComment();
										orderDataInterface.setOrderData(entity);
									} else if ("5".equals(entity.getCode())) {
										orderDataInterface.setOrderData(entity);
									}
								}
								// These fields are filled whatever the reply code is, and they
								// feed toChooseProperty; imageUrl uses the reply's own host.
								goodsName = entity.name;
								imageUrl = entity.getHost() + entity.img_url;
								price = entity.price;
								data = entity.attr_spec;
								parsePropertyData(data);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// Hides the property row and its holder when there are no specs. Otherwise it
					// serializes data to dataJson and regroups every spec entry by key into
					// dataList, with one GoodsFormat per distinct key in first-seen order.
					// Example: formats [color:red, size:M] and [color:red, size:L] give
					// color:[red…] and size:[M, L]. Whether the second red merges depends on
					// GoodsProperty.equals, which contains uses.
					private void parsePropertyData(ArrayList<Format> data) {
						if (data == null || data.isEmpty()) {
							llChooseProperty.setVisibility(View.GONE);
							llViewHolder.setVisibility(View.GONE);
						} else {
							dataJson = JSON.toJSONString(data);
							dataList = new ArrayList<GoodsFormat>();
							if (data != null) {
								for (Format format : data) {
									List<GoodsProperty> specs = format.getSpec_id();
									for (GoodsProperty goodsProperty : specs) {
										// The empty-list branch and the isAdd branch build the
										// same new group; the first entry has nothing to match
										// yet.
										if (dataList.isEmpty()) {
											GoodsFormat goodsFormat = new GoodsFormat();
											List<GoodsProperty> list = new ArrayList<GoodsProperty>();
											list.add(goodsProperty);
											goodsFormat.name = goodsProperty.key;
											goodsFormat.options = list;
											dataList.add(goodsFormat);
										} else {
											boolean isAdd = true;
											// Every existing group is scanned with no early exit.
											// A match clears isAdd and appends the option if it is
											// not already present.
											for (GoodsFormat goodsFormat : dataList) {
												if (goodsFormat.name
														.equals(goodsProperty.key)) {
													isAdd = false;
													if (!goodsFormat.options
															.contains(goodsProperty)) {
														goodsFormat.options
																.add(goodsProperty);
													}
												}
											}
											if (isAdd) {
												GoodsFormat goodsFormat = new GoodsFormat();
												List<GoodsProperty> list = new ArrayList<GoodsProperty>();
												list.add(goodsProperty);
												goodsFormat.name = goodsProperty.key;
												goodsFormat.options = list;
												dataList.add(goodsFormat);
											}
										}
									}
								}
							}
						}
					}

					// Only closes the dialog. The root view stays invisible, and needRefresh is
					// already false, so nothing reloads until the broadcast arrives or a countdown
					// ends.
					@Override
					public void onFailure(HttpException error, String msg) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
						}
					}
				});

	}

	/**
	 * Reads the whole image into memory on a new thread and reads its size with a bounds-only
	 * decode. It then decodes again with inSampleSize, so the longer side lands near 95 pixels.
	 */
	private void loadShareBitmap(final String imgurl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(imgurl);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.connect();
					InputStream is = connection.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buff = new byte[128];
					int len = -1;
					while ((len = is.read(buff)) != -1) {
						bos.write(buff, 0, len);
					}
					byte[] array = bos.toByteArray();
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// The first decode only fills outWidth and outHeight; no pixels are allocated.
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(array, 0, array.length, opt);
					opt.inJustDecodeBounds = false;
					int minLen = 95;
					int w = opt.outWidth;
					int h = opt.outHeight;
					float ww = minLen;
					float hh = minLen;
					// be is the longer side divided by 95, truncated. Example: 800x400 gives
					// 800/95 = 8. 60x40 keeps 1 because neither side exceeds 95, and a square
					// image matches neither branch and also keeps 1.
					int be = 1;
					if (w > h && w > ww) {
						be = (int) (opt.outWidth / ww);
					} else if (w < h && h > hh) {
						be = (int) (opt.outHeight / hh);
					}
					if (be <= 0)
						be = 1;
					opt.inSampleSize = be;
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					// 重新读入图片
					shareBitmap = BitmapFactory.decodeByteArray(array, 0,
							array.length, opt);
				} catch (MalformedURLException e) {
					// Failures are only printed; shareBitmap stays null and sharing falls back to
					// the image URL.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Unchecked cast to whatever type the caller assigns; a wrong view type shows up as a
	 * ClassCastException at the call site.
	 */
	protected <T extends View> T getViewById(View view, int id) {
		return (T) view.findViewById(id);
	}

	/**
	 * Looks up every view once and wires the listeners. It must run before the load callbacks and
	 * the pager code, which all use these fields.
	 */
	private void initView(View view) {
		myScrollView = getViewById(view, R.id.goodsScrollView);
		viewPager = getViewById(view, R.id.banner_viewpager);
		sliderView = getViewById(view, R.id.slider);
		rgPic = getViewById(view, R.id.rgPic);
		tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
		tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
		tvSales = (TextView) view.findViewById(R.id.tv_sales);
		llCountdown = (LinearLayout) view.findViewById(R.id.ll_countdown);
		tvSecondKill = (TextView) view.findViewById(R.id.tv_seconds_kill);
		tvPurchasing = (TextView) view.findViewById(R.id.tv_purchasing);
		tvVirtualGoods = (TextView) view.findViewById(R.id.tv_virtual_goods);
		vpCommentAndConsult = (HackyViewPager) view.findViewById(R.id.viewpager);
		rgGoodsPicDesc = (RadioGroup) view.findViewById(R.id.rgGoodsPicDesc);
		rbGoodsComment = (RadioButton) view.findViewById(R.id.rbGoodsDesc);
		rbGoodsConsult = (RadioButton) view.findViewById(R.id.rbVenderDesc);
		llBusinessAddress = (LinearLayout) view
				.findViewById(R.id.ll_business_address);
		tvLookAddress = (TextView) view.findViewById(R.id.tv_look_address);
		tvAddress = (TextView) view.findViewById(R.id.tv_address);
		tvPhone = (TextView) view.findViewById(R.id.tv_phone);
		ivCallPhone = (ImageView) view.findViewById(R.id.iv_call_phone);
		tvGoodsOriginalPrice = (TextView) view
				.findViewById(R.id.tv_goods_original_price);
		btnShare = (TextView) view.findViewById(R.id.btn_share);
		tvService = (TextView) view.findViewById(R.id.tv_service);
		llFreeLayout = (LinearLayout) view.findViewById(R.id.ll_free_layout);
		tvFreeMessage = (TextView) view.findViewById(R.id.tv_free_message);
		tvChoose = (TextView) view.findViewById(R.id.tv_choose);
		tvChooseProperty = (TextView) view.findViewById(R.id.tv_choose_property);
		llChooseProperty = (LinearLayout) view
				.findViewById(R.id.ll_choose_property);
		llViewHolder = (LinearLayout) view.findViewById(R.id.ll_viewholder);
		llChooseProperty.setOnClickListener(this);
		rgGoodsPicDesc.setOnCheckedChangeListener(this);
		tvLookAddress.setOnClickListener(this);
		ivCallPhone.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		// The banner's height is set to SinoStore.WIDTHPIXELS before layout.
		viewPager.getLayoutParams().height = SinoStore.WIDTHPIXELS;
		// Swiping the lower pager checks the matching radio button, and onCheckedChanged does the
		// reverse. The two do not loop, because a RadioGroup reports only an actual change of the
		// checked button.
		vpCommentAndConsult.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rbGoodsComment.setChecked(true);
					break;
				case 1:
					rbGoodsConsult.setChecked(true);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Starts empty; initComment and initConsult add the pages.
		adapter = new MyViewPagerAdapter(viewList);
		vpCommentAndConsult.setAdapter(adapter);
	}

	/**
	 * Fills the upper views from one reply. activity_type "1" selects the flash-sale layout: the
	 * property row is hidden, the countdown is shown, ms_price is the price and the original price
	 * is struck through. Any other value shows the regular price and the sales count. Both layouts
	 * then set sales, service, purchase limit and, for type "2", the address block.
	 */
	private void setData(GoodsDetailsVo entity) {
		goodsDetailView.setVisibility(View.VISIBLE);
		tvGoodsName.setText(entity.name);
		// 秒杀
		if ("1".equals(entity.activity_type)) {
			llChooseProperty.setVisibility(View.GONE);
			llViewHolder.setVisibility(View.GONE);
			llCountdown.setVisibility(View.VISIBLE);
			tvSales.setVisibility(View.GONE);
			tvGoodsPrice
					.setText(String.format("秒杀价￥%s", entity.ms_price));
			// Here goodsPrice is the bare ms_price with no currency sign, unlike the regular
			// branch, where it holds the formatted text.
			goodsPrice = entity.ms_price;
			tvGoodsOriginalPrice.setVisibility(View.VISIBLE);
			tvGoodsOriginalPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// Three cases: if TextUtil.isZeroOrNull holds for price only, cash is shown with ￥; if
			// it holds for cash only, price is shown with the score unit; anything else shows
			// ￥cash+price. Example: a zero price and cash "9.9" give 原价￥9.9.
			if (TextUtil.isZeroOrNull(entity.price) && !TextUtil.isZeroOrNull(entity.cash)) {
				tvGoodsOriginalPrice.setText(String.format("原价￥%s", entity.cash));
			} else if (TextUtil.isZeroOrNull(entity.cash)
					&& !TextUtil.isZeroOrNull(entity.price)) {
				tvGoodsOriginalPrice.setText(String.format("原价%s%s",
						entity.price, getString(R.string.score_unit)));
			} else {
				tvGoodsOriginalPrice.setText(String.format("原价￥%s+%s%s",
						entity.cash, entity.price, getString(R.string.score_unit)));
			}
			// end_time 是结束时刻（Unix 秒），倒计时从剩余秒数开始
			customTime = Long.parseLong(entity.end_time) - System.currentTimeMillis() / 1000;
			// Starts ticking only if no countdown is running. Otherwise the running one continues
			// from the new customTime, because timing is reset.
			customClock();
			// 免运费
			llFreeLayout.setVisibility(View.GONE);
			// 商品免邮 免运费标志 1-全免 2-部分免
			if (entity.free_ship == 1
					|| "1".equals(entity.is_shipping)) {
				// free_ship 1 or is_shipping "1" shows the plain free-shipping row, and free_ship
				// 2 shows it with free_message. Any other value leaves the row hidden.
				llFreeLayout.setVisibility(View.VISIBLE);
			} else if (entity.free_ship == 2) {
				llFreeLayout.setVisibility(View.VISIBLE);
				tvFreeMessage.setText(entity.free_message);
			}
		} else {
			llCountdown.setVisibility(View.GONE);
			tvSales.setVisibility(View.VISIBLE);
			tvGoodsOriginalPrice.setVisibility(View.GONE);
			// 设置价格
			if (TextUtil.isZeroOrNull(entity.price) && !TextUtil.isZeroOrNull(entity.cash)) {
				// Same three price cases as the flash-sale original price; goodsPrice keeps the
				// same formatted text for the chooser.
				tvGoodsPrice.setText(String
						.format("￥%s", entity.cash));
				goodsPrice = String.format("￥%s", entity.cash);
			} else if (TextUtil.isZeroOrNull(entity.cash)
					&& !TextUtil.isZeroOrNull(entity.price)) {
				tvGoodsPrice.setText(String.format("%s%s", entity.price, getString(R.string.score_unit)));
				goodsPrice = String.format("%s%s", entity.price, getString(R.string.score_unit));
			} else {
				tvGoodsPrice.setText(String.format("￥%s+%s%s", entity.cash,
						entity.price, getString(R.string.score_unit)));
				goodsPrice = String.format("￥%s+%s%s", entity.cash,
						entity.price, getString(R.string.score_unit));
			}
			// Only is_shipping decides here; free_ship is read only for flash sales.
			if ("1".equals(entity.is_shipping)) {
				llFreeLayout.setVisibility(View.VISIBLE);
			} else {
				llFreeLayout.setVisibility(View.GONE);
			}
		}

		// Set in both layouts, although the flash-sale layout hides tvSales.
		tvSales.setText(String.format("销量%s件", entity.bum_convert));
		// 服务承诺设置
		tvService.setText(getString(R.string.shop_tv_service, entity.shop_name));
		// restriction "0" hides the limit text but keeps its space (INVISIBLE); any other value is
		// shown as the limit count.
		if ("0".equals(entity.restriction)) {
			// 不限购
			tvPurchasing.setVisibility(View.INVISIBLE);
		} else {
			tvPurchasing.setText(String.format("限购%s件", entity.restriction));
		}
		// type "2" shows the validity period, shop address and phone; other types hide the address
		// block and the validity text.
		if ("2".equals(entity.type)) {
			// 虚拟物品
			llBusinessAddress.setVisibility(View.VISIBLE);
			tvVirtualGoods.setText(String.format("使用有效期：%s至%s",
					entity.use_start_time, entity.use_end_time));
			tvAddress.setText(String.format("商家地址：%s", entity.shop_addr));
			tvPhone.setText(String.format("电话：%s", entity.shop_phone));
			this.shopTel = entity.shop_phone;
		} else {
			llBusinessAddress.setVisibility(View.GONE);
			tvVirtualGoods.setVisibility(View.GONE);
		}
	}

	/**
	 * Checking the comment button shows pager page 0, and checking the consult button shows page
	 * 1.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int checkId = group.getCheckedRadioButtonId();
		if (checkId == R.id.rbGoodsDesc) {
			vpCommentAndConsult.setCurrentItem(0);
		} else if (checkId == R.id.rbVenderDesc) {
			vpCommentAndConsult.setCurrentItem(1);
		}
	}

	/**
	 * Builds the comment page from the first entry of a one-item request. The name sits on one
	 * line and the message takes at most two lines, both ellipsized, and the load-more text shows
	 * the total count. With no entries the empty-state layout shows instead. The only caller
	 * passes a non-null list.
	 */
	private void initComment(CommentListVo commentList) {
		if (!isAdded())
			return;
		View comment = LayoutInflater.from(getActivity()).inflate(
				R.layout.shop_layout_comment_detail, null);
		LinearLayout commentView = ViewHolder.getViewById(comment,
				R.id.comment_layout);
		LinearLayout noComment = ViewHolder.getViewById(comment,
				R.id.no_comment);
		TextView tvLoadMoreComment = ViewHolder.getViewById(comment,
				R.id.tv_loadmore_comment);
		// The load-more listener is set in both cases, so it opens the full list even when there
		// are no comments.
		tvLoadMoreComment.setOnClickListener(this);
		if (commentList.getJson() != null && commentList.getJson().size() > 0) {
			tvLoadMoreComment.setOnClickListener(this);
			noComment.setVisibility(View.GONE);
			commentView.setVisibility(View.VISIBLE);
			TextView commentName = ViewHolder.getViewById(comment,
					R.id.comment_name);
			commentName.setSingleLine(true);
			commentName.setEllipsize(TruncateAt.END);
			TextView commentTime = ViewHolder.getViewById(comment,
					R.id.comment_time);
			TextView commentMessage = ViewHolder.getViewById(comment,
					R.id.comment_message);
			commentMessage.setMaxLines(2);
			commentMessage.setEllipsize(TruncateAt.END);
			CommentVo commentVo = commentList.getJson().get(0);
			commentName.setText(commentVo.getNike_name());
			commentTime.setText(commentVo.getCreate_time());
			tvLoadMoreComment.setText(String.format("查看更多评价（%s）",
					commentList.getPageTotal()));
			// Comment messages are URL-decoded as UTF-8 here, while initConsult shows consult
			// messages as received.
			try {
                commentMessage.setText(URLDecoder.decode(commentVo.getMessage(),"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
		} else {
			noComment.setVisibility(View.VISIBLE);
			commentView.setVisibility(View.GONE);
		}
		// 重新加载时换掉上次的评论与咨询页，回到评价页
		viewList.clear();
		// Runs on every reload, and initConsult appends its page afterwards. Comment is therefore
		// page 0 and consult page 1, matching onCheckedChanged.
		vpCommentAndConsult.setAdapter(adapter);
		rbGoodsComment.setChecked(true);
		adapter.addView(comment);
	}

	/**
	 * Same layout logic for the first consult entry, with question and answer each cut to one
	 * line. It null-checks commentList itself and appends its page after the comment page.
	 */
	private void initConsult(CommentListVo commentList) {
		if (!isAdded())
			return;
		// 处理咨询
		View consult = LayoutInflater.from(getActivity()).inflate(
				R.layout.shop_layout_consult, null);
		LinearLayout consultView = ViewHolder.getViewById(consult,
				R.id.layout_consult);
		LinearLayout noConsult = ViewHolder.getViewById(consult,
				R.id.no_consult);
		TextView tvLoadMoreConsult = ViewHolder.getViewById(consult,
				R.id.tv_loadmore_consult);
		tvLoadMoreConsult.setOnClickListener(this);
		if (commentList != null && commentList.getJson() != null
				&& commentList.getJson().size() > 0) {
			noConsult.setVisibility(View.GONE);
			consultView.setVisibility(View.VISIBLE);
			TextView time = ViewHolder.getViewById(consult, R.id.time);
			TextView person = ViewHolder.getViewById(consult, R.id.person_name);
			person.setSingleLine(true);
			person.setEllipsize(TruncateAt.END);
			TextView question = ViewHolder.getViewById(consult, R.id.question);
			TextView answer = ViewHolder.getViewById(consult, R.id.answer);
			question.setMaxLines(1);
			question.setEllipsize(TruncateAt.END);
			answer.setMaxLines(1);
			answer.setEllipsize(TruncateAt.END);
			CommentVo entity = commentList.getJson().get(0);
			time.setText(entity.getCreate_time());
			person.setText(entity.getNike_name());
			question.setText(entity.getMessage());
			answer.setText(entity.getReply());
			tvLoadMoreConsult.setText(String.format("查看更多咨询（%s）",
					commentList.getPageTotal()));
		} else {
			noConsult.setVisibility(View.VISIBLE);
			consultView.setVisibility(View.GONE);
		}
		adapter.addView(consult);
	}

	private void changeFragment() {
		// Requires the host to be a GoodsDetailActivity; the last banner image calls this on its
		// second left drag.
		GoodsDetailActivity goodsDetailActivity = (GoodsDetailActivity) getActivity();
		goodsDetailActivity.toGoodsWebView();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_loadmore_comment) {
			Intent intent = new Intent(getActivity(),
					EvaluationListActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.shop_push_left_in,
					R.anim.shop_push_left_out);
		} else if (viewId == R.id.tv_loadmore_consult) {
			Intent intent = new Intent(getActivity(),
					ConsultListActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.shop_push_left_in,
					R.anim.shop_push_left_out);
		} else if (viewId == R.id.tv_look_address) {
			Intent addressIntent = new Intent(getActivity(),
					BusinessAddressActivity.class);
			// The address row is visible only after setData has run for a type "2" item, and
			// detailsVo is assigned in that same callback, so it is set by any tap.
			addressIntent.putExtra("pId", detailsVo.p_id);
			addressIntent.putExtra("shopId", detailsVo.shop_id);
			addressIntent.putExtra("goodsId", detailsVo.id);
			startActivity(addressIntent);
			getActivity().overridePendingTransition(R.anim.shop_push_left_in,
					R.anim.shop_push_left_out);
		} else if (viewId == R.id.iv_call_phone) {
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intPhone = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + shopTel));
			startActivity(intPhone);
		} else if (viewId == R.id.btn_share) {
			// 分享的URL
			String shareUrl;
			// is_ms 1 picks the flash-sale share URL; both URLs end with goodsId and the store
			// flag.
			if (1 == detailsVo.is_ms) {
				shareUrl = getString(R.string.shareUrl_ms) + goodsId + "/"
						+ Constants.STOREFLAG;
			} else {
				shareUrl = getString(R.string.shareUrl) + goodsId + "/"
						+ Constants.STOREFLAG;
			}
			String appName = getResources().getString(R.string.shop_app_name);
			String sctMsg = appName + "商城里的" + detailsVo.name + ",真心不错啊!快来看看吧!"
					+ shareUrl;
			// If the worker thread has not produced a bitmap yet, setShare gets 0 in place of the
			// bitmap, along with the image URL.
			if (shareBitmap == null) {
				((ShareAbstractActivity) getActivity()).setShare(sctMsg,
						getString(R.string.shareTitle), null, shareUrl, 0,
						Constants.PIC_HOST + detailsVo.img_url);
			} else {
				((ShareAbstractActivity) getActivity()).setShare(sctMsg,
						getString(R.string.shareTitle), null, shareUrl,
						shareBitmap, Constants.PIC_HOST + detailsVo.img_url);
			}
		} else if (viewId == R.id.ll_choose_property) {
			Intent it = toChooseProperty("");
			// Passing the earlier selection lets the chooser start from it; the chooser is
			// launched with request code 100.
			if (!TextUtils.isEmpty(propertyJson)) {
				it.putExtra("propertyJson", propertyJson);
			}
			startActivityForResult(it, 100);
		}
	}

	/**
	 * Builds the chooser intent with everything the chooser needs. A non-empty params becomes a
	 * boolean extra set to true under that name. goodsPrice is replaced by propertyCash once a
	 * selection has reported a price.
	 */
	public Intent toChooseProperty(String params) {
		Intent intent = new Intent(getActivity(), ChooseProperyActivity.class);
		intent.putParcelableArrayListExtra("dataList", dataList);
		intent.putExtra("goodsName", goodsName);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("dataJson", dataJson);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("price", price);
		intent.putExtra("goodsDetail", detailsVo);
		if (TextUtils.isEmpty(propertyCash)) {
			intent.putExtra("goodsPrice", goodsPrice);
		} else {
			intent.putExtra("goodsPrice", propertyCash);
		}
		if (!TextUtils.isEmpty(params)) {
			intent.putExtra(params, true);
		}
		return intent;
	}

	/**
	 * Requests one comment (limit1 0, limit2 1, type 1) for the preview. Failures and codes other
	 * than "0" are silent. The consult request is sent only after a comment reply with code "0",
	 * so a failed comment request leaves the lower pager empty.
	 */
	private void loadComment() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "104");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("limit1", "0");
		params.addQueryStringParameter("limit2", "1");
		params.addQueryStringParameter("id", goodsId);
		params.addQueryStringParameter("type", "1");// 1:评价
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "http://mall.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!TextUtils.isEmpty(result)) {
							CommentListVo entity;
							try {
								entity = JSON.parseObject(result,
										CommentListVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
							if (entity != null && "0".equals(entity.getCode())) {
								initComment(entity);
								// 评论拉取成功拉取咨询
								loadConsult();
							}
						}
					}
				});
	}

	/**
	 * Same request with type 2. Unlike the comment callback, it checks isAdded before touching the
	 * activity and shows a toast when parsing fails.
	 */
	private void loadConsult() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "104");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("limit1", "0");
		params.addQueryStringParameter("limit2", "1");
		params.addQueryStringParameter("id", goodsId);
		params.addQueryStringParameter("type", "2");// 1:评价,2:咨询,
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "http://mall.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!isAdded())
							return;
						if (!TextUtils.isEmpty(result)) {
							CommentListVo entity;
							try {
								entity = JSON.parseObject(result,
										CommentListVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getActivity(), "数据解析出错",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (entity != null && "0".equals(entity.getCode())) {
								initConsult(entity);
							}
						}
					}
				});

	}

	/**
	 * Adds one indicator radio button per image, checks the first and installs the banner adapter.
	 * On a page change the indicator moves, the slider hides and the pager unlocks.
	 * setTouchEventOnImg then decides whether the new page is the last one.
	 */
	private void initViewPage(ArrayList<ImageVo> imgs) {
		rgPic.removeAllViews();
		for (int i = 0; i < imgs.size(); i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(
					getActivity()).inflate(R.layout.shop_radiobutton, null);
			rgPic.addView(radioButton);
		}
		RadioButton radioButton = (RadioButton) rgPic.getChildAt(0);
		radioButton.setChecked(true);
		final GoodsBannerPagerAdapter bannerPagerAdapter = new GoodsBannerPagerAdapter(
				getActivity(), imgs);
		viewPager.setAdapter(bannerPagerAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				RadioButton item = (RadioButton) rgPic.getChildAt(position);
				item.setChecked(true);
				sliderView.setVisibility(View.GONE);
				viewPager.setLocked(false);
				setTouchEventOnImg(bannerPagerAdapter, position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// With a single image onPageSelected never fires, so its touch handler is installed
		// directly.
		if (bannerPagerAdapter.getCount() == 1) {
			setTouchEventOnImg(bannerPagerAdapter, 0);
		}

	}

	/**
	 * Acts only on the last image, where it locks the pager so drags reach this listener. A tap
	 * opens the full-screen viewer, and a right drag unlocks the pager. A left drag first reveals
	 * the slider hint, and the next left drag calls changeFragment.
	 */
	private void setTouchEventOnImg(
			final GoodsBannerPagerAdapter bannerPagerAdapter,
			final int position) {
		// 仅在最后一张图片上处理点击查看大图与左滑进入详情
		if (position == bannerPagerAdapter.getViews().size() - 1) {
			View iv = bannerPagerAdapter.getViews().get(position);
			viewPager.setLocked(true);
			iv.setLongClickable(true);
			iv.setOnTouchListener(new OnTouchListener() {
				// tempX is the anchor x; isNext marks a left drag waiting for release; isClick
				// stays true until a drag passes 10dp.
				int tempX;
				boolean isNext = false;
				boolean isClick = false;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						tempX = (int) event.getX();
						isClick = true;
						break;
					case MotionEvent.ACTION_MOVE:
						int moveX = (int) event.getX();
						// deltaX is positive when the finger moves left.
						int deltaX = tempX - moveX;
						LogUtils.d("deltaX==" + deltaX);
						tempX = moveX;
						// Example with 10dp at 20px: moves of 8px and then another 8px leave the
						// anchor at the down point. The next 8px makes deltaX 24 and sets isNext.
						if (Math.abs(deltaX) < PixelUtil.dpToPx(
								getActivity(), 10)) {
							// 不足 10dp：退回上次的位置，慢慢滑动时移动逐次累计
							tempX += deltaX;
						} else if (deltaX >= PixelUtil.dpToPx(getActivity(), 10)) {
							LogUtils.d("move isNext=true");
							isNext = true;
							isClick = false;
						} else {
							// A right drag of 10dp or more unlocks the pager and cancels the tap.
							viewPager.setLocked(false);
							isClick = false;
						}
						break;
					// A tap opens the viewer at this index and breaks. An up after a drag falls
					// through to default, so a pending left drag is acted on.
					case MotionEvent.ACTION_UP:
						if (isClick) {
							Intent intent = new Intent(getActivity(),
									TurntableImageActivity.class);
							intent.putExtra("imgurls",
									bannerPagerAdapter.getData());
							intent.putExtra("index", position);
							intent.putExtra("type", 1);
							startActivity(intent);
							isClick = false;
							break;
						}
					default:
						LogUtils.d("event.event.getAction()="
								+ event.getAction() + "isNext=" + isNext);
						// The first left drag shows the slider with its animation; a left drag
						// while the slider is visible calls changeFragment. onPageSelected hides
						// the slider again.
						if (isNext) {
							if (sliderView.getVisibility() != View.VISIBLE) {
								sliderView.setVisibility(View.VISIBLE);
								Animation animation = AnimationUtils
										.loadAnimation(getActivity(),
												R.anim.shop_scale_in_right);
								sliderView.startAnimation(animation);
							} else {
								changeFragment();
							}
							isNext = false;
						}
						break;
					}
					// Every event is consumed, so the image gets no other touch handling.
					return true;
				}
			});
		}
	}

	/**
	 * Left-pads a one-character string with 0; longer strings, such as a three-digit hour count,
	 * are returned unchanged.
	 */
	private static String timeStrFormat(String timeStr) {
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}

	/**
	 * mHandler and runnable are both null when no countdown is running; customClock and
	 * onDestroyView rely on that pairing.
	 */
	private Handler mHandler;
	private long customTime;
	private Runnable runnable;
	/**
	 * Seconds elapsed since the countdown (re)started; each tick subtracts it from customTime.
	 */
	private int timing;
	private OrderDataInterface orderDataInterface;

	/**
	 * Resets timing and, when nothing is scheduled, creates the handler and the tick. The first
	 * tick runs at once, so the label updates without a one-second gap.
	 */
	private void customClock() {
		timing = 0;
		if (mHandler == null && runnable == null) {
			mHandler = new Handler();
			runnable = new Runnable() {
				@Override
				public void run() {
					// Shows customTime, customTime-1 and so on down to 0. The tick after 0 goes
					// negative, drops the handler and reloads.
					long tempTime = customTime - timing++;
					if (tempTime < 0) {
						timing = 0;
						// 刷新；仍在秒杀时 setData 重新开始倒计时
						mHandler = null;
						runnable = null;
						loadData();
						return;
					} else {
						dealTime(tempTime);
					}
					// 对齐到下一个整秒再执行
					long now = SystemClock.uptimeMillis();
					// Example: an uptime of 12345 ms schedules 13000, and an exact second such as
					// 13000 schedules 14000.
					long next = now + (1000 - now % 1000);
					mHandler.postAtTime(runnable, next);
				}
			};
			runnable.run();
		}
	}

	/**
	 * Hours are not wrapped at a day, so 90000 seconds shows 25:00:00. Minutes and seconds come
	 * from the remainder within the hour. Example: 3725 gives 1 h with 125 s left, so 01:02:05.
	 */
	private void dealTime(long time) {
		long hours = time / 3600;// 得到时
		long minutes = (time % (60 * 60 * 24) % (60 * 60)) / 60;// 得到分
		long second = (time % (60 * 60 * 24) % (60 * 60)) % 60;// 秒
		String hoursStr = timeStrFormat(String.valueOf(hours));
		String minutesStr = timeStrFormat(String.valueOf(minutes));
		String secondStr = timeStrFormat(String.valueOf(second));
		tvSecondKill.setText(String.format("（还剩  %s:%s:%s 结束）", hoursStr,
				minutesStr, secondStr));
	}

	/**
	 * Returns false when yyyy-MM-dd cannot be parsed from the start of date; the parser is lenient
	 * by default and ignores trailing text.
	 */
	public boolean isOK(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		boolean flag = true;
		try {
			format.parse(date);
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	@Override
	public void onDestroyView() {
		// Removing the pending tick stops the countdown from updating views after they are gone,
		// and the receiver added in onAttach is unregistered.
		super.onDestroyView();
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
			mHandler = null;
			runnable = null;
		}
		getActivity().unregisterReceiver(receiveBroadCast);
	}

	/**
	 * Implemented by the host activity to receive each reply with code "0" or "5".
	 */
	public interface OrderDataInterface {
		public void setOrderData(GoodsDetailsVo orderData);
	}

	/**
	 * 显示已选属性，并记录所选规格的价格
	 */
	public void setPropertyJson(String propertyJson, String cash) {
		// Takes the chooser's selection as a JSON array of GoodsProperty. Each value is followed
		// by two spaces, so red and M give "red  M  ".
		this.propertyJson = propertyJson;
		if (!TextUtils.isEmpty(this.propertyJson)) {
			String content = "";
			List<GoodsProperty> properties = JSON.parseArray(propertyJson,
					GoodsProperty.class);
			for (GoodsProperty goodsProperty : properties) {
				content = content + goodsProperty.value + "  ";
			}
			tvChoose.setText("已选");
			tvChooseProperty.setText(content);
		} else {
			tvChoose.setText("选择");
			tvChooseProperty.setText("商品属性");
		}
		// An empty cash keeps the previous propertyCash, so clearing the selection does not reset
		// the chooser price.
		if (!TextUtils.isEmpty(cash)) {
			this.propertyCash = cash;
		}
	}

	/**
	 * True only after a reply with a non-empty attr_spec.
	 */
	public boolean hasPropertyData() {
		return data != null && !data.isEmpty();
	}

}
