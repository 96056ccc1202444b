/*
 * Builds the home screen from one combined payload fetched in the background and splits it into
 * sections: a looping banner carousel with dot indicators, a horizontal goods strip, an ad grid,
 * two activity tiles and two video tiles. onCreate prepares the host activity reference, a
 * placeholder bitmap and the FinalBitmap loader. createViewAdded binds every view through initView
 * before starting loadData, so the views exist by the time the task's setView fills them. Each
 * section hides its container when its list is null or empty. Banner auto-scrolling follows
 * visibility: it stops on pause or hide and restarts on resume or show, and showing the fragment
 * again re-runs the load without a dialog once a first load has been made.
 */
package com.telvovex.pridenix.fragment;

import net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.activity.video.NewVideoPlayingActivity;
import com.telvovex.pridenix.activity.video.VideoHomeActivity;
import com.telvovex.pridenix.adapter.AdGridAdapter;
import com.telvovex.pridenix.adapter.GoodsAdapter;
import com.telvovex.pridenix.adapter.MyAdapter;
import com.telvovex.pridenix.beans.ActiviesVo;
import com.telvovex.pridenix.beans.BannerBean;
import com.telvovex.pridenix.beans.GoodsBean;
import com.telvovex.pridenix.beans.HomeInfoVo;
import com.telvovex.pridenix.beans.HomeShops;
import com.telvovex.pridenix.beans.VideoBean;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.util.IntentUtil;
import com.telvovex.pridenix.util.PxAndDip;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.widget.HorizontalListView;
import com.telvovex.pridenix.widget.MyGallery;
import com.dradatro.activitymodule.activity.EventDetailActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment implements
		AbOnListViewListener {
	/**
	 * Static, so every instance of the class shares it; it holds the host of whichever instance
	 * ran onCreate last, and it is used by the adapters, the image loader and every click handler.
	 */
	private static Activity mActivity;
	View view;
	/** 活动区域 */
	ImageView activies1 = null;
	ImageView activies2 = null;
	/** 视频区域*/
	ImageView video1 = null;
	TextView video1SubHead = null;
	TextView video1Intro = null;
	TextView video1Duration = null;
	
	ImageView video2 = null;
	TextView video2Intro = null;
	TextView video2SubHead = null;
	TextView video2Duration = null;
	/** 广告区域 */
	private GridView adsGrid;
	private AdGridAdapter adAdapter;
	HomeShops shops;
	View homeShops;
	View homeVideos;
	View homeActivies;
	View homeAds;
	View homeGoods;
	TextView moreGoods;
	TextView moreActivies;
	TextView moreShops;
	TextView moreVideos;
	ImageView oneShopsIv;
	ImageView twoShopsIv;
	LinearLayout oneShops;
	LinearLayout twoShops;
	LinearLayout oneShopStar;
	LinearLayout twoShopStar;
	ImageView oneShopsImg1;
	ImageView oneShopsImg2;
	ImageView oneShopsImg3;
	ImageView oneShopsStar1;
	ImageView oneShopsStar2;
	ImageView oneShopsStar3;
	ImageView oneShopsStar4;
	ImageView oneShopsStar5;
	TextView oneShopsName;
	TextView oneShopsAve;
	TextView oneShopsAddress;
	TextView oneShopsDistance;
	TextView oneShopsFood;
	/**
	 * Decoded once in onCreate and passed to fb.display as both the loading image and the failure
	 * image.
	 */
	Bitmap defaultBitmap;
	/**
	 * Set only by getShopInfo, from the "bus_id" field of the first shop JSON string; shopId2
	 * takes the second.
	 */
	private int shopId1;
	private int shopId2;
	FinalBitmap fb;

	ImageView twoShopsImg1;
	ImageView twoShopsImg2;
	ImageView twoShopsImg3;
	ImageView twoShopsStar1;
	ImageView twoShopsStar2;
	ImageView twoShopsStar3;
	ImageView twoShopsStar4;
	ImageView twoShopsStar5;
	TextView twoShopsName;
	TextView twoShopsAve;
	TextView twoShopsAddress;
	TextView twoShopsDistance;
	TextView twoShopsFood;

	/**
	 * Stays null until the first loadData call; onHiddenChanged treats a non-null value as proof
	 * that a first load happened and only then reloads silently.
	 */
	LoadNetDataTask<HomeInfoVo> dataTask;
	/**
	 * Gets focus whenever the fragment is shown again.
	 */
	private EditText btnPx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set first, because decoding the placeholder and creating FinalBitmap both need
		// the activity.
		mActivity = getActivity();
		defaultBitmap = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.default12);
		fb = new FinalBitmap(mActivity);
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's own layout attributes are not applied against
		// a container.
		view = inflater.inflate(R.layout.fragment_home, null);
		initView(view);
		// The first load shows a progress dialog; later reloads from onHiddenChanged pass false.
		loadData(true);
		
		return view;
	}

	/** 控件变量及监听 */
	private void initView(View view) {
		// Sizes below are derived from Constants.WINDOW_WIDTH, so that value must be known before
		// the view is created.
		goodsListView = (HorizontalListView) view.findViewById(R.id.goods_list);
		btnPx = (EditText) view.findViewById(R.id.btn_1px);
		adsGrid = (GridView) view.findViewById(R.id.home_gv_tinybanner);
		moreActivies = (TextView) view.findViewById(R.id.more_activies);

		moreVideos = (TextView) view.findViewById(R.id.more_videos);
		moreGoods = (TextView) view.findViewById(R.id.more_goods);

		homeAds = view.findViewById(R.id.home_layout_ad);
		homeVideos = view.findViewById(R.id.home_layout_videos);
		homeActivies = view.findViewById(R.id.home_layout_activies);

		homeGoods = view.findViewById(R.id.home_layout_goods);

		activies1 = (ImageView) view.findViewById(R.id.activies1);
		activies2 = (ImageView) view.findViewById(R.id.activies2);
		// Each activity tile is as tall as a third of the window width; for example, 1080 px gives
		// tiles 360 px tall that fill the parent's width.
		int imgWidth = (Constants.WINDOW_WIDTH / 3);
		activies1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				imgWidth));
		activies2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				imgWidth));

		video1 = (ImageView) view.findViewById(R.id.video1);
		video1Intro = (TextView) view.findViewById(R.id.video_indro1);
		video1Duration = (TextView) view.findViewById(R.id.video1_duration);
		video1SubHead = (TextView) view.findViewById(R.id.video1_subhead);

		video2 = (ImageView) view.findViewById(R.id.video2);
		video2Intro = (TextView) view.findViewById(R.id.video_indro2);
		video2Duration = (TextView) view.findViewById(R.id.video2_duration);
		video2SubHead = (TextView) view.findViewById(R.id.video2_subhead);

		// Subtracts 30 dp of gaps, halves the rest for a column, then halves again for the image
		// height; if the width is 1080 and dip2px returns 90, then (1080 - 90) / 2 = 495 and 495 /
		// 2 = 247, with integer division.
		int videoWidth = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(mActivity, 10 * 3)) / 2;
		videoWidth = videoWidth / 2;
		video1.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (videoWidth)));
		video2.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (videoWidth)));

		// 广告轮播
		banner = (MyGallery) view.findViewById(R.id.home_vp_banner);
		// The carousel height is half the window width; for example, 1080 px gives 540.
		banner.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Constants.WINDOW_WIDTH / 2));
		dotNavigation = (LinearLayout) view.findViewById(R.id.ll_dotnavigation);

		homeShops = view.findViewById(R.id.home_layout_shops);
		moreShops = (TextView) view.findViewById(R.id.more_shops);

		oneShops = (LinearLayout) view.findViewById(R.id.one_shops_ll);
		twoShops = (LinearLayout) view.findViewById(R.id.two_shops_ll);

		oneShopStar = (LinearLayout) view.findViewById(R.id.one_shops_ll2);
		twoShopStar = (LinearLayout) view.findViewById(R.id.two_shops_ll2);

		oneShopsIv = (ImageView) view.findViewById(R.id.one_shops_iv);
		oneShopsImg1 = (ImageView) view.findViewById(R.id.one_shops_img1);
		oneShopsImg2 = (ImageView) view.findViewById(R.id.one_shops_img2);
		oneShopsImg3 = (ImageView) view.findViewById(R.id.one_shops_img3);

		oneShopsStar1 = (ImageView) view.findViewById(R.id.one_shops_star1);
		oneShopsStar2 = (ImageView) view.findViewById(R.id.one_shops_star2);
		oneShopsStar3 = (ImageView) view.findViewById(R.id.one_shops_star3);
		oneShopsStar4 = (ImageView) view.findViewById(R.id.one_shops_star4);
		oneShopsStar5 = (ImageView) view.findViewById(R.id.one_shops_star5);

		oneShopsName = (TextView) view.findViewById(R.id.one_shops_name);
		oneShopsAve = (TextView) view.findViewById(R.id.one_shops_ave1);
		oneShopsAddress = (TextView) view.findViewById(R.id.one_shops_address);
		oneShopsFood = (TextView) view.findViewById(R.id.one_shops_food);
		oneShopsDistance = (TextView) view
				.findViewById(R.id.one_shops_distance);

		twoShopsIv = (ImageView) view.findViewById(R.id.two_shops_iv);
		twoShopsImg1 = (ImageView) view.findViewById(R.id.two_shops_img1);
		twoShopsImg2 = (ImageView) view.findViewById(R.id.two_shops_img2);
		twoShopsImg3 = (ImageView) view.findViewById(R.id.two_shops_img3);

		twoShopsStar1 = (ImageView) view.findViewById(R.id.two_shops_star1);
		twoShopsStar2 = (ImageView) view.findViewById(R.id.two_shops_star2);
		twoShopsStar3 = (ImageView) view.findViewById(R.id.two_shops_star3);
		twoShopsStar4 = (ImageView) view.findViewById(R.id.two_shops_star4);
		twoShopsStar5 = (ImageView) view.findViewById(R.id.two_shops_star5);

		twoShopsName = (TextView) view.findViewById(R.id.two_shops_name);
		twoShopsAve = (TextView) view.findViewById(R.id.two_shops_ave1);
		twoShopsAddress = (TextView) view.findViewById(R.id.two_shops_address);
		twoShopsFood = (TextView) view.findViewById(R.id.two_shops_food);
		twoShopsDistance = (TextView) view
				.findViewById(R.id.two_shops_distance);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The banner is null until initView runs, so nothing happens before the view exists.
		if (banner != null) {
			if (hidden) {
				banner.setAutoGallery(false);
			} else {
				banner.setAutoGallery(true);
				btnPx.requestFocus();
				if(dataTask!=null){
				loadData(false);
				}
			}
		}
		super.onHiddenChanged(hidden);
	}

	/** 轮播用对象*/
	private MyGallery banner;
	private LinearLayout dotNavigation;
	private ImageView[] imageViews;
	private List<BannerBean> listBanner;
	private HorizontalListView goodsListView;

	/**
	 * Placeholder with empty strings and code "-1"; it stands in for a missing banner and pads the
	 * ad grid.
	 */
	private BannerBean loadNoBean() {
		BannerBean bean = new BannerBean();
		bean.setAd_id("");
		bean.setAd_img("");
		bean.setAd_type("");
		bean.setAd_url("");
		bean.setCode("-1");
		bean.setMessage("");
		return bean;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops auto-scrolling while the screen is paused; onResume restarts it.
		if (banner != null) {
			banner.setAutoGallery(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (banner != null) {
			banner.setAutoGallery(true);
		}
	}

	/**
	 * 轮播文件
	 * 
	 * @param data
	 */
	private void initImageView(List<BannerBean> data) {
		// Builds the banner carousel and its dot row. A null or empty list becomes one placeholder
		// banner, with no dots.
		// Reloads call this again, so old dots are cleared before new ones are added.
		dotNavigation.removeAllViews();
		// Kept as a field because the click and selection listeners read it later; in the
		// empty-list branch, the placeholder is added to the caller's own list.
		listBanner = data;
		int num = 0;
		// With a null list, num stays 0, so no dots are built and no start offset is applied.
		if (listBanner == null) {
			listBanner = new ArrayList<BannerBean>();
			listBanner.add(loadNoBean());
		} else {
			num = listBanner.size();
			if (num <= 0) {
				listBanner.add(loadNoBean());
				// The one-slot array holds a null entry; the selection listener never touches it,
				// because the list size is then 1.
				imageViews = new ImageView[1];
			} else {
				if (imageViews != null && imageViews.length > 0) {
					imageViews = null;
				}
				imageViews = new ImageView[num];
				// One weighted parameter set with 2 dp side margins is shared by every dot.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						1.0f);
				layoutParams.setMargins(PxAndDip.dip2px(mActivity, 2), 0,
						PxAndDip.dip2px(mActivity, 2), 0);
				if (num > 0) {
					// A single banner has nothing to switch between, so the dot row is hidden.
					if (num == 1) {
						dotNavigation.setVisibility(View.GONE);
					} else {
						dotNavigation.setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < num; i++) {
						imageViews[i] = new ImageView(mActivity);
						// This 12 by 12 size is replaced by the shared weighted parameters once
						// the dot has been added.
						imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(
								12, 12));
						// The first dot starts large because the carousel starts on item 0.
						if (i == 0) {
							imageViews[i]
									.setBackgroundResource(R.drawable.banner_poit_big);
						} else {
							imageViews[i]
									.setBackgroundResource(R.drawable.banner_poit_small);
						}
						dotNavigation.addView(imageViews[i]);
						imageViews[i].setLayoutParams(layoutParams);
					}
				}

			}
		}

		// 设置Adapter
		banner.setAdapter(new MyAdapter(mActivity, listBanner));
		banner.setAutoGallery(true);// 是否自动轮播
		if (num > 1) {
			// Both listeners reduce positions modulo the list size, so a start of num * 30 maps
			// back to item 0; for example, 4 banners start at 120, and 120 % 4 = 0, which matches
			// the large first dot.
			banner.setSelection(num * 30);
		}

		banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				// Maps the carousel position back into the list; for example, with 3 banners,
				// position 95 gives 95 % 3 = 2.
				int position = pos % listBanner.size();
				Log.d("======================>>>>>>>>>>",""+position);
				System.out.println("position:" + position);
				IntentUtil.goBannerDetail(mActivity, listBanner, position);
			}

		});

		/*
		 * 添加OnItemSelectedListener,在条目选定后被调用 根据选定的图片改变对应的图片下标背景
		 */
		banner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
				// With only one item, there is no dot to move.
				if (listBanner.size() != 1) {
					int i = position % (listBanner.size());
					// Any exception from updating the dots is printed and ignored, and the
					// selection itself still stands.
					try {
						if (imageViews != null) {
							imageViews[i]
									.setBackgroundResource(R.drawable.banner_poit_big);
						}
						// Exactly one dot, the one at index i, stays large; every other dot is
						// reset to small.
						for (int j = 0; j < imageViews.length; j++) {
							if (i != j) {
								imageViews[j]
										.setBackgroundResource(R.drawable.banner_poit_small);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	private void loadData(final boolean isShowDialog) {
		// Each call builds a fresh task and replaces dataTask; execInBackground fetches the data
		// through RemoteImpl, loadFromCache returns null, and setView receives the result.
		dataTask = new LoadNetDataTask<HomeInfoVo>() {

			@Override
			public void setView(HomeInfoVo result) {
				// On success, the sections are filled in a fixed order: banner, goods, ads,
				// activities, videos. Any other code shows the server message as a toast instead.
				if (result.getCode().equals(Code.SUCCESS)) {
					initImageView(result.getBanner());
					initGoodsInfo(result.getShop());
					initAdsInfo(result.getAd());
					initActivies(result.getActivity());
					initVideoInfo(result.getVideo());
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public HomeInfoVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public HomeInfoVo execInBackground() throws Exception {
				return RemoteImpl.getInstance().getHomeData();
			}
		};
		// True for the first load from createViewAdded and false for silent reloads when the
		// fragment is shown again.
		dataTask.getTaskConfig().setShowDialog(isShowDialog);
		dataTask.loadData();

	}

	private void initGoodsInfo(final List<GoodsBean> data) {
		// The strip is shown only for a non-empty list; otherwise the whole goods block is hidden.
		if (data != null && data.size() > 0) {
			homeGoods.setVisibility(View.VISIBLE);
			moreGoods.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((HomeActivity)mActivity).changeFragment(Constants.CHILITREASURE_FRAGMENT_INDEX);
				}
			});
			GoodsAdapter adapter = new GoodsAdapter(mActivity, data);
			goodsListView.setAdapter(adapter);
			goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int pos, long id) {
					Intent intent = new Intent(mActivity,
							GoodsDetailActivity.class);
					// pos indexes the same list the adapter was built from, so the tapped item's
					// id is passed as "goodsId".
					intent.putExtra("goodsId", data.get(pos).getId());
					startActivity(intent);
					// Plays a slide-left transition after starting the detail screen.
					getActivity().overridePendingTransition(
							R.anim.push_left_in,
							R.anim.push_left_out);

				}

			});
		} else {
			homeGoods.setVisibility(View.GONE);
		}
	}

	public void initAdsInfo(final List<BannerBean> data) {
		if (data == null || data.size() == 0) {
			homeAds.setVisibility(View.GONE);
		} else {
			homeAds.setVisibility(View.VISIBLE);
			// Pads the caller's list with placeholders until it has at least four entries; for
			// example, 2 ads get two placeholders, while 4 ads get none.
			while (data.size() <= 3) {
				BannerBean bean = loadNoBean();
				bean.setAd_name("敬请期待");
				bean.setAd_depict(null);
				data.add(bean);
			}
			adAdapter = new AdGridAdapter(mActivity, R.layout.ad_grid_item,
					data);
			adsGrid.setAdapter(adAdapter);
			adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int pos, long id) {
					// Receives the padded list, so a tapped placeholder is passed along by
					// position like any real ad.
					IntentUtil.goBannerDetail(mActivity, data, pos);
				}
			});
		}
	}

	public void initActivies(final List<ActiviesVo> data) {
		if (data == null || data.size() <= 0) {
			homeActivies.setVisibility(View.GONE);
		} else {
			homeActivies.setVisibility(View.VISIBLE);
			moreActivies.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((HomeActivity) mActivity).changeFragment(Constants.MOVEMENT_FRAGMENT_INDEX);
				}
			});
			// The second tile appears only when at least two activities arrive; otherwise it is
			// hidden and only the first is filled.
			if (data.size() >= 2) {
				activies2.setVisibility(View.VISIBLE);
				// The image URL is ConnectionUtil.localUrl followed by the item's picture path.
				fb.display(activies2, ConnectionUtil.localUrl
						+ data.get(1).getTupian(), defaultBitmap, defaultBitmap);
				activies2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the detail screen only when intentLoginActivity returns true and
						// the item has a non-empty URL.
						if (IntentUtil.intentLoginActivity(mActivity)
								&& !TextUtil.IsEmpty(data.get(1).getUrl())) {
							Intent it = new Intent(getActivity(),
									EventDetailActivity.class);
							// Integer.parseInt throws NumberFormatException if the activity id is
							// not a decimal number.
							it.putExtra("Activity_Id",
									Integer.parseInt(data.get(1)
											.getActivity_id()));
							it.putExtra("Title", data.get(1).getTitle());
							it.putExtra("Content", data.get(1).getTitle());
							// The user id and name are read from Constants at tap time, so they
							// reflect the login state when the tile is tapped.
							it.putExtra("Url", data.get(1).getUrl()
									+ "&product_id=XN01_YNTV_YC" + "&user_id="
									+ Constants.userId + "&user_name="
									+ Constants.userName);
							it.putExtra("PicUrl", data.get(1).getTupian());
							it.putExtra("Type", data.get(1).getActivity_type());
							startActivity(it);
						}
					}
				});
			} else {
				activies2.setVisibility(View.GONE);
			}
			// Reached only with at least one entry, so the first tile is always filled here.
			fb.display(activies1, ConnectionUtil.localUrl
					+ data.get(0).getTupian(), defaultBitmap, defaultBitmap);

			activies1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (IntentUtil.intentLoginActivity(mActivity)
							&& !TextUtil.IsEmpty(data.get(0).getUrl())) {
						Intent it = new Intent(getActivity(),
								EventDetailActivity.class);
						it.putExtra("Activity_Id",
								Integer.parseInt(data.get(0).getActivity_id()));
						it.putExtra("Title", data.get(0).getTitle());
						it.putExtra("Content", data.get(0).getTitle());
						it.putExtra("Url", data.get(0).getUrl()
								+ "&product_id=XN01_YNTV_YC" + "&user_id="
								+ Constants.userId + "&user_name="
								+ Constants.userName);
						it.putExtra("PicUrl", data.get(0).getTupian());
						it.putExtra("Type", data.get(0).getActivity_type());
						startActivity(it);
					}
				}
			});
		}
	}

	public void initVideoInfo(final List<VideoBean> data) {
		if (data == null || data.size() <= 0) {
			homeVideos.setVisibility(View.GONE);
		} else {
			homeVideos.setVisibility(View.VISIBLE);
			moreVideos.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent goVideoHome = new Intent(mActivity,
							VideoHomeActivity.class);
					// The "more" link opens the video home screen directly, with no login check.
					mActivity.startActivity(goVideoHome);
				}
			});
			// Like the activity tiles, the second video tile needs at least two entries; the first
			// tile is always filled.
			if (data.size() >= 2) {
				video2.setVisibility(View.VISIBLE);
				video2Intro.setText(data.get(1).getVideo_name());
				video2Duration.setText(data.get(1).getVideo_duration());
				video2SubHead.setText(data.get(1).getVideo_subhead());
				fb.display(video2, ConnectionUtil.localUrl
						+ data.get(1).getVideo_img(), defaultBitmap,
						defaultBitmap);
				video2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Playback starts only when intentLoginActivity returns true, and it
						// passes the video id, image path and name.
						if (IntentUtil.intentLoginActivity(mActivity)) {
							Intent go = new Intent(mActivity,
									NewVideoPlayingActivity.class);
							go.putExtra("videoId", data.get(1).getId());
							go.putExtra("imgurl", data.get(1).getVideo_img());
							go.putExtra("name", data.get(1).getVideo_name());
							mActivity.startActivity(go);
						}
					}
				});
			} else {
				video2.setVisibility(View.GONE);
			}
			fb.display(video1, ConnectionUtil.localUrl
					+ data.get(0).getVideo_img(), defaultBitmap, defaultBitmap);
			video1Intro.setText(data.get(0).getVideo_name());
			video1Duration.setText(data.get(0).getVideo_duration());
			video1SubHead.setText(data.get(0).getVideo_subhead());
			video1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the same login gate and extras as the second tile, but for entry 0.
					if (IntentUtil.intentLoginActivity(mActivity)) {
						Intent go = new Intent(mActivity,
								NewVideoPlayingActivity.class);
						go.putExtra("videoId", data.get(0).getId());
						go.putExtra("imgurl", data.get(0).getVideo_img());
						go.putExtra("name", data.get(0).getVideo_name());
						mActivity.startActivity(go);
					}
				}
			});
		}
	}

	public void getShopInfo(final List<String> data) {
		// A null or empty list hides the shops block; a non-empty list never makes it visible
		// here.
		if (data == null || data.size() <= 0) {
			homeShops.setVisibility(View.GONE);
		} else {
			moreShops.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			Map<String, Object> params = new HashMap<String, Object>();
			List<String> list = new ArrayList<>();

			try {
				// Needs at least two entries: data.get(1) on a one-element list throws
				// IndexOutOfBoundsException, which the catch does not handle, because only
				// JSONException is caught.
				shopId1 = new Integer(
						new JSONObject(data.get(0)).getString("bus_id"));
				shopId2 = new Integer(
						new JSONObject(data.get(1)).getString("bus_id"));
				// Wraps each id in a small JSON string; for example, bus_id "17" becomes
				// {"contentId":"17"}.
				list.add("{\"contentId\"" + ":" + "\"" + shopId1 + "\"" + "}");
				list.add("{\"contentId\"" + ":" + "\"" + shopId2 + "\"" + "}");
				params.put("businessIdList", list);
				// Requests the first page with up to 10 rows.
				params.put("page", "1");
				params.put("rows", "10");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * After creation, these list callbacks do nothing; the home data is reloaded only from
	 * onHiddenChanged.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
