/*
 * Lists collected entries from RemoteImpl.getCollectList in a paged XListView and lets selected
 * entries be deleted. Paging runs through loadMyCollectData and the shared pageNum field, which
 * onResume and onRefresh reset to 1 and onLoadMore advances. Deletion starts in the adapter's
 * DeleteEventListener, passes a confirmation dialog in OkOrCancelDialog, and ends in
 * deleteMyCollectData, whose result reloads page 1. Two task fields hold the latest list load and
 * the latest delete so that onDestroy can cancel whichever one is still running.
 */
package com.dradatro.activitymodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.activity.HomeActivity;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.dradatro.activitymodule.adapter.CollectEventAdapter;
import com.dradatro.activitymodule.beans.CollectEventItem;
import com.dradatro.activitymodule.beans.CollectEvents;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.dradatro.activitymodule.widget.refresh.XListView;
import com.pridenix.sinologin.task.ActivityAsyncTask;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 *<br>项目名称:[活动模块]
 *<br>功能描述:[我的-->我的活动-->我收藏的入口]
 */
@SuppressLint("ShowToast")
public class MyCollectActivity extends Activity implements XListView.IXListViewListener {
	protected static final String TAG = MyCollectActivity.class.getSimpleName();

	private ImageButton imgbtn_back;
	private TextView tv_title;
	private RelativeLayout rlayout_no_data;
	private TextView tv_no_data;
	private Button btn_no_data;

	private XListView xlv_mycollect;

	private CollectEventAdapter adapter;

	/**
	 * Latest list load; replaced on every call to loadMyCollectData.
	 */
	private ActivityAsyncTask<Void, Void, CollectEvents> activityAsyncTask;
	/**
	 * Latest delete request, kept apart from the load task, so the page-1 reload started by a
	 * delete does not overwrite it.
	 */
	private ActivityAsyncTask<Void, Void, BaseVo> deleteAsyncTask;

	private String product_id = "XN01_YNTV_YC";
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycollect_page);
		// initView must run first, because initData uses the views and the adapter it creates.
		initView();
		initData();
		loadMyCollectData(pageNum);
	}

	/**
	 * The pageNum parameter shadows the field, so each task stops the header or footer and checks
	 * for no data using the page it was started for.
	 */
	private void loadMyCollectData(final int pageNum) {
		activityAsyncTask = new ActivityAsyncTask<Void, Void, CollectEvents>(
				MyCollectActivity.this) {

			@Override
			public CollectEvents before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCollectList(product_id,
						pageNum);
			}

			@Override
			public void after(CollectEvents result) {
				if (result != null) {
					// Page 1 is a first load or a refresh, so the header is stopped; higher pages
					// came from load more and stop the footer.
					if (pageNum == 1) {
						xlv_mycollect.stopRefresh();
					} else {
						xlv_mycollect.stopLoadMore();
					}

					String activeUrl = result.getActive_url();
					String imgUrl = result.getImg_url();

					List<CollectEventItem> collectevents = result.getList();

					Log.d(TAG, "collectevents:" + collectevents);

					// An empty page turns load-more off, and a page with items turns it on again.
					// On page 1 the no-data layout is also shown.
					if (collectevents.size() == 0) {
						xlv_mycollect.setPullLoadEnable(false);
						if (pageNum == 1) {
							rlayout_no_data.setVisibility(View.VISIBLE);
						}
					} else {
						xlv_mycollect.setPullLoadEnable(true);
					}
					xlv_mycollect.setVisibility(View.VISIBLE);
					// The URLs from this response reach the adapter before its items do.
					adapter.setUrl(activeUrl, imgUrl);
					adapter.notifyDatas(collectevents, pageNum);
				} else {
					showShortToastMessage("服务器异常，请稍后再试！");
				}
			}
			
			@Override
			public void exception() {
				// A failed request shows the toast and stops its header or footer; the next load
				// more asks for the failed page again.
				showShortToastMessage("服务器异常，请稍后再试！");
				if (pageNum == 1) {
					xlv_mycollect.stopRefresh();
				} else {
					xlv_mycollect.stopLoadMore();
					// Example: a load more for page 2 fails, the field goes back to 1, and the
					// next load more requests page 2 again.
					MyCollectActivity.this.pageNum = pageNum - 1;
				}
			}

		};
		activityAsyncTask.execute();
	}
	
	/**
	 * Used by both tasks and by the delete check for short messages.
	 */
	private void showShortToastMessage(String msg) {
		Toast.makeText(MyCollectActivity.this , msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds a fixed two-item list.
	 */
	public List<CollectEventItem> createTestData() {
		List<CollectEventItem> collectevents = new ArrayList<CollectEventItem>();

		CollectEventItem ae = new CollectEventItem();
		ae.setId("434");
		ae.setName("张三仅展示类型1");
		ae.setList_url("active_img/2015/07/23/detail_20150723141758_633.png");
		ae.setEnd_time("1437580800");
		collectevents.add(ae);

		CollectEventItem ae1 = new CollectEventItem();
		ae1.setId("367");
		ae1.setName("展示2");
		ae1.setList_url("active_img/2015/07/21/detail_20150721154758_557.jpg");
		ae1.setEnd_time("1438334950");
		collectevents.add(ae1);

		return collectevents;
	}

	private void initData() {
		// The no-data text comes from the no_collect string resource and replaces whatever the
		// layout set.
		tv_no_data.setText(getResources().getString(R.string.no_collect));

		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCollectActivity.this.finish();
			}
		});

		// The adapter reports the ids of the selected entries, and they are confirmed in a dialog
		// before any request is sent.
		adapter.setDeleteEventListener(new CollectEventAdapter.DeleteEventListener() {

			@Override
			public void onDelete(List<String> idList) {
				Log.d(TAG, "onDelete idList:" + idList);
				OkOrCancelDialog(idList);
			}
		});

		btn_no_data.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyCollectActivity.this,
						HomeActivity.class);
				it.putExtra("pos", 3);
				startActivity(it);
			}
		});
	}

	/**
	 * The positive button sends the same idList to deleteMyCollectData, so nothing is deleted
	 * unless it is pressed.
	 */
	private void OkOrCancelDialog(final List<String> idList) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("你确定要删除选中的活动？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteMyCollectData(idList);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builder.create().dismiss();
			}
		});
		builder.create().show();
	}

	private void deleteMyCollectData(final List<String> idList) {
		// Only an empty, non-null list is rejected here; a null list goes on to the request.
		if (idList != null && idList.size() < 1) {
			showShortToastMessage("请选中后在执行！");
			return;
		}
		deleteAsyncTask = new ActivityAsyncTask<Void, Void, BaseVo>(MyCollectActivity.this) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				Log.d(TAG, "before idList:" + idList);
				// The whole list of ids goes out in one request.
				return RemoteImpl.getInstance().deleteCollectList(idList);
			}

			@Override
			public void after(BaseVo result) {
				if (result != null) {
					// A code other than "0000" shows the server's message, yet the list is still
					// reloaded.
					if (!"0000".equals(result.getCode())) {
						showShortToastMessage(result.getMessage());
					}
					// Resetting the field makes later load-more calls count on from the reloaded
					// first page.
					pageNum = 1;
					loadMyCollectData(pageNum);
				} else {
					showShortToastMessage("服务器异常，请稍后再试！");
				}
			}

			// A failed delete only shows a toast; the list is not reloaded.
			@Override
			public void exception() {
				showShortToastMessage("服务器异常，请稍后再试！");
			}
		};
		deleteAsyncTask.execute();
	}

	private void initView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我收藏的");

		rlayout_no_data = (RelativeLayout) findViewById(R.id.rlayout_no_data);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		btn_no_data = (Button) findViewById(R.id.btn_no_data);

		xlv_mycollect = (XListView) findViewById(R.id.xlv_mycollect);
		xlv_mycollect.setPullLoadEnable(true);
		xlv_mycollect.setXListViewListener(this);
		// Hidden until after receives a first non-null page.
		xlv_mycollect.setVisibility(View.GONE);

		ImageFetcher imgFetcher = new ImageFetcher(this, 240);
		// The no_pic_bg drawable is set as the fetcher's loading image before the adapter receives
		// the fetcher.
		imgFetcher.setLoadingImage(R.drawable.no_pic_bg);
		adapter = new CollectEventAdapter(MyCollectActivity.this, imgFetcher);
		xlv_mycollect.setAdapter(adapter);
		xlv_mycollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row taps only show a long toast; no other screen is opened.
				Toast.makeText(getApplicationContext(), "别点了", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The no-data layout is hidden before each reload; after shows it again if page 1 is still
		// empty.
		rlayout_no_data.setVisibility(View.GONE);
		pageNum = 1;
		loadMyCollectData(pageNum);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each task is cancelled only while it is RUNNING, and each field is checked and cleared
		// on its own.
		if (activityAsyncTask != null
				&& AsyncTask.Status.RUNNING == activityAsyncTask.getStatus()) {
			activityAsyncTask.cancel(true);
			activityAsyncTask = null;
		}
		if (deleteAsyncTask != null
				&& AsyncTask.Status.RUNNING == deleteAsyncTask.getStatus()) {
			deleteAsyncTask.cancel(true);
			deleteAsyncTask = null;
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		loadMyCollectData(pageNum);
	}

	@Override
	public void onLoadMore() {
		// The field advances before the request, for example from 1 to 2; exception steps it back
		// if that page fails.
		pageNum += 1;
		loadMyCollectData(pageNum);
	}

}
