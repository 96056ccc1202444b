/*
 * Shows the user's favourites in one list with three tabs, chosen by the type code: "2" for goods
 * (the default), "1" for videos and "3" for merchants. Each tab has its own data list, its own
 * selection list and a parallel list of checkbox flags. The two adapters read these activity
 * fields directly, and pageNum drives paging: page 1 replaces a list and later pages append to it.
 * Pull-down resets pageNum to 1 and pull-up increments it before the current tab reloads. The
 * title's right text toggles an edit mode (visflag) in which taps tick rows, and the delete bar
 * sends the ticked ids to the server; for goods and videos the ticked items are then removed
 * locally once the server answers with Code.SUCCESS.
 */
package com.telvovex.pridenix.activity;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.telvovex.pridenix.activity.video.NewVideoPlayingActivity;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.beans.CollectVo;
import com.telvovex.pridenix.beans.CollectionVideoVo;
import com.telvovex.pridenix.beans.O2oCollectShop;
import com.telvovex.pridenix.beans.mall.MyCollectionListVo;
import com.telvovex.pridenix.beans.mall.MyCollectionVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.LogUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.TimeUtil;
import com.telvovex.pridenix.widget.dialog.MyPublicDialog;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能 收藏夹
 */
public class CollectionActivityNew extends AbstractActivity implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView collectionDetailList;
	private CollectionAdapter collectionAdapter;
	/**
	 * Page sent with the next request; reset to 1 on a tab switch or pull-down and incremented on
	 * pull-up.
	 */
	private int pageNum = 1;
	/** 商品 */
	private TextView goods, videos, sanghu;
	private TextView empty;
	/** 删除按钮 */
	private TextView delete;
	/**
	 * Tab code read by every branch: "1" videos, "2" goods, "3" merchants.
	 */
	private String type = "2";// 默认是显示
	/** 收藏的集合 */
	private List<String> collections = new ArrayList<String>();
	/**
	 * Filled with the same string array as collections in init.
	 */
	private List<String> collectionsBackups = new ArrayList<String>();
	/**
	 * Video favourites shown by CollectionAdapter; cleared on page 1 and appended on later pages.
	 */
	private List<CollectVo> vos = new ArrayList<CollectVo>();
	/**
	 * Merchant favourites; read by row taps and by the edit toggle when type is "3".
	 */
	private List<O2oCollectShop> dataO2o = new ArrayList<O2oCollectShop>();
	/** 选择删除的资讯id集合 */
	private List<O2oCollectShop> selectidO2o = new ArrayList<O2oCollectShop>();
	/**
	 * Videos ticked in edit mode; emptied whenever edit mode is toggled and after a successful
	 * delete.
	 */
	private List<CollectVo> selectid = new ArrayList<CollectVo>();
	/**
	 * Goods ticked in edit mode, kept the same way as selectid.
	 */
	private List<MyCollectionVo> selectidShop = new ArrayList<MyCollectionVo>();
	/**
	 * Goods favourites shown by MyCollectAdapter; cleared on page 1 and appended on later pages.
	 */
	private List<MyCollectionVo> data = new ArrayList<MyCollectionVo>();
	/** 删除对话框 */
	private MyPublicDialog myDialog;
	/** 删除btn */
	private RelativeLayout layout;
	/**
	 * Attached to the list in init because type starts as "2".
	 */
	private MyCollectAdapter collectShopAdapter;
	/** 判断编辑状态 */
	boolean visflag = false;
	private ImageView line;
	private View viewGoods;// 商品视图
	private View viewVideos;// 视频视图
	private View viewSh;// 商户
	private String typeText;
	/**
	 * Tick state per video row, indexed by list position; CollectionAdapter.getView reads it with
	 * get(position), so it must be at least as long as vos.
	 */
	private List<Boolean> boolList = new ArrayList<Boolean>();
	/**
	 * Tick state per goods row; MyCollectAdapter.getView reads it with get(position), so it must
	 * be at least as long as data.
	 */
	private List<Boolean> boolListShop = new ArrayList<Boolean>();
	private List<Boolean> boolListO2o = new ArrayList<Boolean>();
	private AbPullToRefreshView pullToRefreshView;
	/**
	 * Image URL prefix taken from the latest goods response and put in front of each item's
	 * img_url in MyCollectAdapter.
	 */
	private String host;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.collection);
		setContentView(R.layout.activity_collection_new);
		// init must run before initEvents and loadData, because it looks up the views they use.
		pageNum = 1;
		init();
		initEvents();
		loadData();
	}

	/**
	 * 加载商品
	 */
	private void loadData() {
		// Fetches one page of goods favourites for pageNum. Rows are applied only while the goods
		// tab is active, so a reply that arrives after a tab switch leaves data alone, but the
		// paging checks below still run. Example: with pageNum 2 and pageNums "3", load-more stays
		// on; with pageNum 3 it is turned off.
		LoadNetDataTask<MyCollectionListVo> netDataTask = new LoadNetDataTask<MyCollectionListVo>() {
			@Override
			public void setView(MyCollectionListVo result) {
				// A response passes only when its code equals "0" and also Code.SUCCESS. Both
				// refresh indicators are stopped whatever the result.
				if (result != null
						&& "0".equals(result.getCode())) {
					if (result != null
							&& Code.SUCCESS.equals(result.getCode())) {
						if ("2".equals(type)) {
							// host is set before notifyDataSetChanged so that getView builds image
							// URLs with the new prefix.
							host=result.getHost();
							if (pageNum == 1)
								data.clear();
							data.addAll(result.getList());

							if (data.size() == 0)
								empty.setVisibility(View.VISIBLE);
							else
								empty.setVisibility(View.GONE);
							// Adds one false flag for every item now in data, so boolListShop
							// stays at least as long as data and get(position) in getView stays in
							// range.
							for (int j = 0; j < data.size(); j++) {
								boolListShop.add(false);
							}
							collectShopAdapter.notifyDataSetChanged();
						}
						// An empty later page means the end has been reached. An empty first page
						// only shows the empty text.
						if (result.getList().size() == 0 && pageNum > 1) {
							Toast.makeText(CollectionActivityNew.this,
									"没有更多数据了", Toast.LENGTH_SHORT).show();
							pullToRefreshView.setLoadMoreEnable(false);
						}
						// A missing page count becomes "0", and pageNum is always at least 1, so
						// load-more is then turned off. Integer.parseInt throws on a count that is
						// not a number.
						String pageCount = TextUtil.IsEmpty(result.getPageNums()) ? "0"
								: result.getPageNums();
						if (pageNum >= Integer.parseInt(pageCount)) {
							pullToRefreshView.setLoadMoreEnable(false);
						}
					}
				}
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public MyCollectionListVo loadFromCache() throws Exception {
				// Supplies no cached value; results come only from the request in
				// execInBackground.
				return null;
			}

			@Override
			public MyCollectionListVo execInBackground(Void... p)
					throws Exception {
				return RemoteImpl.getInstance()
						.getMyCollection(String.valueOf(pageNum));
			}
		};
		netDataTask.loadData();

	}

	@Override
	public void init() {
		// The right title text doubles as the edit toggle, and onClick compares it with "编辑" to
		// decide which way to switch.
		titleRightText.setText("编辑");
		titleRightText.setTextColor(getResources().getColor(R.color.black));
		typeText = getResources().getString(R.string.collectiongoods);
		line = (ImageView) findViewById(R.id.iv_line);
		pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.refresh);
		collectionDetailList = (ListView) findViewById(R.id.collection_list);
		layout = (RelativeLayout) findViewById(R.id.rl_collectiondelete);
		delete = (TextView) findViewById(R.id.collectiondelete);
		empty = (TextView) findViewById(R.id.tv_collection_empty);
		// collections and collectionsBackups both receive the same entries from
		// R.array.collection.
		String[] strings = getResources().getStringArray(R.array.collection);
		collections.addAll(Arrays.asList(strings));
		collectionsBackups.addAll(Arrays.asList(strings));

		// The video adapter is created here but is attached only when the videos tab is chosen.
		collectionAdapter = new CollectionAdapter(this);

		collectShopAdapter = new MyCollectAdapter(this);
		collectionDetailList.setAdapter(collectShopAdapter);

		goods = (TextView) findViewById(R.id.goods);
		videos = (TextView) findViewById(R.id.videos);
		sanghu = (TextView) findViewById(R.id.sanghu);
		viewGoods = findViewById(R.id.viewgoods);
		viewVideos = findViewById(R.id.viewvideos);
		viewSh = findViewById(R.id.viewsh);
	}

	@Override
	public void initEvents() {
		titleRightText.setOnClickListener(this);
		goods.setOnClickListener(this);
		videos.setOnClickListener(this);
		sanghu.setOnClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterLoadListener(this);
		delete.setOnClickListener(this);
		// A row tap either toggles that row's tick (edit mode) or opens the item, depending on
		// visflag and the current type.
		collectionDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (visflag) {
					if ("1".equals(type)) {
						// The holder comes from the tag set in CollectionAdapter.getView. The tick
						// is mirrored into boolList so recycled rows redraw it correctly, and
						// selectid is kept in step; remove matches the item with equals.
						CollectionAdapter.ViewHolder holder = (CollectionAdapter.ViewHolder) view.getTag();
						holder.ceb.setChecked(!holder.ceb.isChecked());
						boolList.set(position, holder.ceb.isChecked());
						if (holder.ceb.isChecked()) selectid.add(vos.get(position)); else selectid.remove(vos.get(position));
					} else if("2".equals(type)) {
						MyCollectAdapter.ViewHolder holder = (MyCollectAdapter.ViewHolder) view
								.getTag();
						// Toggles the tick and keeps boolListShop and selectidShop in step with
						// it, the same way as the video branch.
						if (holder.checkBox.isChecked()) {
							holder.checkBox.setChecked(false);
							boolListShop.set(position, false);
							selectidShop.remove(data.get(position));
						} else {
							holder.checkBox.setChecked(true);
							// 把为true的值放进去
							boolListShop.set(position, true);
							selectidShop.add(data.get(position));
						}
					} 
				} else {// 不可以编辑的情况下
					// Outside edit mode a video opens only when its status is "1"; any other
					// status shows a notice that the video was deleted.
					if ("1".equals(type)) {
						if (collectionAdapter.getDataList() != null
								&& "1".equals(collectionAdapter.getDataList()
										.get(position).getStatus())) {
							Intent intent = new Intent(
									CollectionActivityNew.this,
									NewVideoPlayingActivity.class);
							intent.putExtra(NewVideoPlayingActivity.VIDEOID,
									collectionAdapter.getDataList().get(position)
											.getId());
							intent.putExtra("imgurl", collectionAdapter
									.getDataList().get(position).getVideo_img());
							intent.putExtra("name", collectionAdapter
									.getDataList().get(position).getVideo_name());
							startActivity(intent);
						} else {
							Toast.makeText(CollectionActivityNew.this, "该视频已被删除", Toast.LENGTH_SHORT).show();
						}
					} else if ("2".equals(type)) {
						// Opens goods detail with obj_id as the goodsId extra, sliding in from the
						// left.
						if (collectShopAdapter.getDataList() != null && collectShopAdapter.getDataList().get(position)!=null) {
							Intent intent=new Intent(CollectionActivityNew.this,GoodsDetailActivity.class);
							intent.putExtra("goodsId", collectShopAdapter.getDataList().get(position).getObj_id());
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}
					} else {
						// The merchant row's ownerId is parsed with Integer.valueOf, which throws
						// NumberFormatException if the id is not a number.
						Intent intent = new Intent();
						intent.putExtra("merchantId", Integer.valueOf(dataO2o.get(position)
								.getOwnerId()));
						startActivity(intent);
					}

				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case sets type before calling hideDelete, so hideDelete clears the tick flags
		// of the tab being opened. It then resets paging and reloads that tab from page 1.
		case R.id.goods:
			type = "2";
			hideDelete();
			pageNum = 1;
			visflag = false;// 不可编辑
			viewGoods.setVisibility(View.VISIBLE);
			viewVideos.setVisibility(View.INVISIBLE);
			viewSh.setVisibility(View.INVISIBLE);
			collectionDetailList.setAdapter(collectShopAdapter);
			loadData();
			break;
		case R.id.videos:
			type = "1";
			hideDelete();
			pageNum = 1;
			visflag = false;// 不可编辑
			viewGoods.setVisibility(View.INVISIBLE);
			viewVideos.setVisibility(View.VISIBLE);
			viewSh.setVisibility(View.INVISIBLE);
			collectionDetailList.setAdapter(collectionAdapter);
			loadDataOfVideo();
			break;
		case R.id.sanghu:
			type = "3";
			hideDelete();
			pageNum = 1;
			visflag = false;// 不可编辑
			viewGoods.setVisibility(View.INVISIBLE);
			viewVideos.setVisibility(View.INVISIBLE);
			viewSh.setVisibility(View.VISIBLE);
			// The merchant tab detaches the list adapter and shows the empty text before it
			// requests data.
			collectionDetailList.setAdapter(null);
			empty.setVisibility(View.VISIBLE);
			getData(false);
			break;
		case R.id.title_right_text:// 编辑
			// Selections are cleared both when entering and when leaving edit mode, so ticks never
			// carry over.
			selectid.clear();
			selectidShop.clear();
			selectidO2o.clear();
			if ("编辑".equals(titleRightText.getText().toString().trim())) {
				// Edit mode opens only when the current tab has items. Otherwise the tap does
				// nothing and the label stays "编辑".
				if (("2".equals(type) && data.size() > 0)
						|| ("1".equals(type) && vos.size() > 0)
						|| ("3".equals(type) && dataO2o.size() > 0))
					showDelete();
			} else {
				hideDelete();
			}
			break;
		case R.id.collectiondelete:// 删除收藏
			// Each tab needs at least one ticked item before the confirm dialog is shown.
			if ("1".equals(type) && selectid.size() <= 0)
				Toast.makeText(this, "请选择删除条目", Toast.LENGTH_SHORT).show();
			else if ("2".equals(type) && selectidShop.size() <= 0)
				Toast.makeText(this, "请选择删除条目", Toast.LENGTH_SHORT).show();
			else if ("3".equals(type) && selectidO2o.size() <= 0)
				Toast.makeText(this, "请选择删除条目", Toast.LENGTH_SHORT).show();
			else {
				myDialog = new MyPublicDialog(this, false, getResources()
						.getString(R.string.delete_collection), "");
				myDialog.dialog_big_btn_confirm.setVisibility(View.GONE);
				myDialog.dialog_small_btn_confirm.setVisibility(View.VISIBLE);
				myDialog.dialog_small_btn_cancel.setVisibility(View.VISIBLE);
				myDialog.setCancelable(false);
				// The confirm button gets the btn_cancle label and only dismisses the dialog. The
				// cancel button gets btn_sure_text and runs the delete.
				myDialog.dialog_small_btn_confirm.setText(R.string.btn_cancle);
				myDialog.dialog_small_btn_cancel
						.setText(R.string.btn_sure_text);
				myDialog.dialog_small_btn_confirm
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});
				myDialog.dialog_small_btn_cancel
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								myDialog.dismiss();
								// Builds the id string. Videos and goods end each id with a comma,
								// so ids 12 and 15 give "12,15,", and deleteCollection trims the
								// last comma. Merchants are joined without a trailing comma,
								// giving "12,15".
								StringBuffer sb = new StringBuffer();
								if ("1".equals(type)) {
									for (int i = 0; i < selectid.size(); i++) {
										sb.append(selectid.get(i).getId()
												+ ",");
									}
								} else if ("2".equals(type)) {
									for (int i = 0; i < selectidShop.size(); i++) {
										sb.append(selectidShop.get(i)
												.getObj_id() + ",");
									}
								} else {
									for (int i = 0; i < selectidO2o.size(); i++) {
										if (i != 0)
											sb.append("," + selectidO2o.get(i)
													.getOwnerId());
										else
											sb.append(selectidO2o.get(i)
													.getOwnerId());
									}
								}
								LogUtil.i("delate", sb.toString());
								// Goods and videos go through deleteCollection; any other type
								// goes to deleteMerchant.
								if ("2".equals(type) || "1".equals(type))
									deleteCollection(sb.toString());
								else
									deleteMerchant(sb.toString());
							}
						});
				myDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 删除收藏
	 * 
	 * @param string
	 *            id
	 */
	private void deleteCollection(final String string) {
		// An empty string means nothing was ticked, and no request is sent. Otherwise substring
		// cuts the trailing comma before the ids are sent.
		if (string.length() > 0) {
			MyAsyncTask<BaseVo> asyncTask = new MyAsyncTask<BaseVo>(this) {
				@Override
				public BaseVo execInBackground(Void... p) throws Exception {
					if ("1".equals(type)) {// 视频
						// Videos and goods use different remote calls, and both receive the
						// comma-joined ids without the last comma.
						return RemoteImpl.getInstance().cancelZan2Collect(string.substring(0, string.length() - 1), "2","1");
					} else {// 商品
						return RemoteImpl.getInstance().deleteCollection(
								string.substring(0, string.length() - 1));
					}
				}

				@Override
				public void exception() {
					Toast.makeText(CollectionActivityNew.this,
							getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void after(BaseVo result) {
					// On success, the ticked objects are removed from the shown list by equals,
					// the selection is emptied and the empty text is updated. A null result shows
					// nothing.
					if (result != null) {
						if (Code.SUCCESS.equals(result.getCode())) {
							if ("1".equals(type)) {
								vos.removeAll(selectid);
								selectid.clear();
								collectionAdapter.notifyDataSetChanged();
								if (vos.size() == 0)
									empty.setVisibility(View.VISIBLE);
								else
									empty.setVisibility(View.GONE);
							} else {
								data.removeAll(selectidShop);
								selectidShop.clear();
								collectShopAdapter.notifyDataSetChanged();
								if (data.size() == 0)
									empty.setVisibility(View.VISIBLE);
								else
									empty.setVisibility(View.GONE);
							}

							Toast.makeText(CollectionActivityNew.this, "删除成功", Toast.LENGTH_SHORT)
									.show();
						}else
							Toast.makeText(CollectionActivityNew.this, "删除失败", Toast.LENGTH_SHORT)
							.show();
					}
				}
			};
			asyncTask.execute();
		}
		// Runs at once, before the request finishes, and also when the id string is empty.
		// hideDelete clears the checkbox flags of the current tab.
		titleRightText.setText("编辑");
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
		hideDelete();
	}

	/**
	 * 编辑隐藏
	 */
	private void hideDelete() {
		// Leaves edit mode. It restores the "编辑" label, re-enables both pull gestures, hides the
		// delete bar and sets every flag of the current tab to false so rows redraw unticked.
		titleRightText.setText("编辑");
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
		visflag = false;
		layout.setVisibility(View.GONE);
		if ("1".equals(type)) {
			for (int i = 0; i < boolList.size(); i++) {
				boolList.set(i, false);
			}
			collectionAdapter.notifyDataSetChanged();
		} else if ("2".equals(type)) {
			for (int i = 0; i < boolListShop.size(); i++) {
				boolListShop.set(i, false);
			}
			collectShopAdapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < boolListO2o.size(); i++) {
				boolListO2o.set(i, false);
			}
		}
		pullToRefreshView.setLoadMoreEnable(true);
		pullToRefreshView.setPullRefreshEnable(true);
	}

	/**
	 * 显示编辑
	 */
	private void showDelete() {
		// Enters edit mode. Both pull gestures are disabled so paging cannot change the lists
		// while items are being ticked, and notifyDataSetChanged makes getView show the
		// checkboxes.
		titleRightText.setText("取消");
		pullToRefreshView.setLoadMoreEnable(false);
		pullToRefreshView.setPullRefreshEnable(false);
		visflag = true;
		layout.setVisibility(View.VISIBLE);
		if ("1".equals(type)) {
			collectionAdapter.notifyDataSetChanged();
		} else if ("2".equals(type))
			collectShopAdapter.notifyDataSetChanged();
		pullToRefreshView.setLoadMoreEnable(false);
		pullToRefreshView.setPullRefreshEnable(false);
	}

	/**
	 * 加载视频
	 */
	private void loadDataOfVideo() {
		// Same flow as loadData, for the video tab. It reads getCollect and getPageCount and
		// applies rows only while type is "1".
		LoadNetDataTask<CollectionVideoVo> netDataTask = new LoadNetDataTask<CollectionVideoVo>() {
			@Override
			public void setView(CollectionVideoVo result) {
				if (result != null
						&& Code.SUCCESS.equals(result.getCode())) {
					if ("1".equals(type)) {
						if (pageNum == 1)
							vos.clear();
						vos.addAll(result.getCollect());
						if (vos.size() == 0)
							empty.setVisibility(View.VISIBLE);
						else
							empty.setVisibility(View.GONE);
						// As with goods, adds one flag for every item now in vos, keeping boolList
						// at least as long as vos.
						for (int j = 0; j < vos.size(); j++) {
							boolList.add(false);
						}
						collectionAdapter.notifyDataSetChanged();
					}
					if (result.getCollect().size() == 0 && pageNum > 1) {
						Toast.makeText(CollectionActivityNew.this, "没有更多数据了", Toast.LENGTH_SHORT)
								.show();
						pullToRefreshView.setLoadMoreEnable(false);
					}
					String pagecount = TextUtil.IsEmpty(result.getPageCount()) ? "0"
							: result.getPageCount();
					if (pageNum >= Integer.parseInt(pagecount)) {
						pullToRefreshView.setLoadMoreEnable(false);
					}
				}
				pullToRefreshView.onHeaderRefreshFinish();
				pullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public CollectionVideoVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public CollectionVideoVo execInBackground(Void... p)
					throws Exception {
				// type is sent as the first argument, together with the page number as a string.
				return RemoteImpl.getInstance()
						.getCollectionVideo(type, String.valueOf(pageNum));
			}
		};

		netDataTask.loadData();

	}

	/**
	 * Renders the rows of vos. It holds no list of its own and reads vos, boolList and visflag
	 * from the activity, so a call to notifyDataSetChanged after changing them is enough to
	 * redraw.
	 */
	public class CollectionAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Bitmap bitmap;
		private FinalBitmap finalBitmap;

		public CollectionAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			finalBitmap = FinalBitmap.create(context);
			// Decoded once and used as both the loading image and the failure image.
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.defaultimgcollect_list_img);
		}

		@Override
		public int getCount() {
			return vos.size();
		}

		@Override
		public Object getItem(int position) {
			return vos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.collection_list_item,
						null);
				holder.ceb = (CheckBox) convertView
						.findViewById(R.id.cb_delete);
				holder.collectionImg = (ImageView) convertView
						.findViewById(R.id.iv_collection_item);
				holder.collectionIntro = (TextView) convertView
						.findViewById(R.id.tv_collection_intro);
				holder.collectionTime = (TextView) convertView
						.findViewById(R.id.tv_collection_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.collectionIntro.setText(vos.get(position).getVideo_name());
			// Each image URL is ConnectionUtil.localUrl followed by the item's video_img.
			finalBitmap.display(holder.collectionImg, ConnectionUtil.localUrl
					+ vos.get(position).getVideo_img(), bitmap, bitmap);
			holder.collectionTime.setText(TimeUtil.parseTimeStampToStr2(vos
					.get(position).getCreate_time()));
			// The tick is set on every bind because a recycled view keeps the previous row's
			// state.
			holder.ceb.setChecked(boolList.get(position));
			if (visflag) {
				holder.ceb.setVisibility(View.VISIBLE);
			} else {
				holder.ceb.setVisibility(View.GONE);
			}

			return convertView;
		}

		public List<CollectVo> getDataList() {
			return vos;
		}

		public void clearDataList() {
			vos.clear();
		}

		class ViewHolder {
			ImageView collectionImg;
			TextView collectionIntro;
			TextView collectionTime;
			CheckBox ceb;
		}
	}

	/**
	 * Renders goods rows from the activity's data, boolListShop and visflag, with host as the
	 * image prefix.
	 */
	public class MyCollectAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private FinalBitmap fb;

		public MyCollectAdapter(Context context) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			this.fb = FinalBitmap.create(context);
			this.defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.content_img_default);
		}

		public void clear() {
			if (data != null)
				data.clear();
		}

		public List<MyCollectionVo> getDataList() {
			return data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public MyCollectionVo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.shop_activity_mycollection_item, null);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.cb_delete_shop);
				holder.goodsImage = (ImageView) convertView
						.findViewById(R.id.commodity_iv_img);
				holder.goodsTitle = (TextView) convertView
						.findViewById(R.id.commodity_tv_title);
				holder.dhNum = (TextView) convertView
						.findViewById(R.id.commodity_tv_dh);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyCollectionVo goods = getItem(position);
			fb.display(holder.goodsImage, host + goods.getImg_url(),
					defaultPic, defaultPic);
			holder.goodsTitle.setText(goods.getName());
			// When isZeroOrNull holds for price but not for cash, only cash is shown, e.g. cash
			// "5" gives "￥5元". In the reverse case only points are shown, e.g. "20积分". Otherwise
			// both appear, e.g. "￥5元+20积分".
			if (TextUtil.isZeroOrNull(goods.getPrice())
					&& !TextUtil.isZeroOrNull(goods.getCash())) {
				holder.dhNum.setText(String.format("￥%s元", goods.getCash()));
			} else if (TextUtil.isZeroOrNull(goods.getCash())
					&& !TextUtil.isZeroOrNull(goods.getPrice())) {
				holder.dhNum.setText(String.format("%s积分", goods.getPrice()));
			} else {
				holder.dhNum.setText(String.format("￥%s元+%s积分", goods.getCash(),
						goods.getPrice()));
			}
			// Set on every bind so that recycled views do not keep another row's tick.
			holder.checkBox.setChecked(boolListShop.get(position));
			if (visflag) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Placeholder decoded once in the constructor, used while an image loads and if it fails.
		 */
		Bitmap defaultPic;

		class ViewHolder {
			ImageView goodsImage;
			TextView goodsTitle;
			TextView dhNum;
			CheckBox checkBox;
		}

	}

	/**
	 * 删除常购商户
	 * 
	 * @param ids
	 */
	private void deleteMerchant(String ids) {
		HashMap<String, Object> nameValuePairs = new HashMap<String, Object>();
		// Puts the comma-joined merchant ids under the key "collectionId".
		nameValuePairs.put("collectionId", ids);
	}

	/**
	 * 获取常购商户
	 * 
	 * @param isHiddenDialog
	 */
	private void getData(boolean isHiddenDialog) {
		// Gathers the user id, the current pageNum and a page size of 10 as request parameters.
		Map<String, Object> nameValuePairs = new HashMap<String, Object>();
		nameValuePairs.put("oId", Constants.userId);
		nameValuePairs.put("page", pageNum);
		nameValuePairs.put("rows", 10);
	}

	/**
	 * 上拉刷新
	 * 
	 * @param view
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageNum is incremented before the load, so the response is appended to the current list
		// instead of replacing it.
		pageNum++;
		if (type == "1")
			loadDataOfVideo();
		else if (type == "2")
			loadData();
		else
			getData(false);
	}

	/**
	 * 下拉刷新刷新
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Page 1 makes the loader clear the current list before adding rows.
		pageNum = 1;
		if (type == "1")
			loadDataOfVideo();
		else if (type == "2")
			loadData();
		else
			getData(false);
		// Load-more is re-enabled because an earlier last page may have turned it off.
		pullToRefreshView.setLoadMoreEnable(true);

	}

}
