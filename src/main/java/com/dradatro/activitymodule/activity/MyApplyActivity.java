/*
 * Lists the entries returned by RemoteImpl.getApplyList in a paged XListView. initView looks up
 * the views and builds the adapter, and initData wires the clicks. Every page load goes through
 * loadMyApplyData, which fetches one page and hands its items to the adapter together with that
 * page number. onResume, onRefresh and onLoadMore share the pageNum field: the first two reset it
 * to 1 and the last advances it. The no-data layout appears only when page 1 comes back empty.
 */
package com.dradatro.activitymodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.dradatro.activitymodule.adapter.ApplyEventAdapter;
import com.dradatro.activitymodule.beans.ApplyEventItem;
import com.dradatro.activitymodule.beans.ApplyEvents;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.dradatro.activitymodule.widget.refresh.XListView;
import com.pridenix.sinologin.task.ActivityAsyncTask;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 *<br>项目名称:[活动模块]
 *<br>功能描述:[我的-->我的活动-->我报名的入口]
 */
@SuppressLint("ShowToast")
public class MyApplyActivity extends Activity implements XListView.IXListViewListener {
	protected static final String TAG = MyApplyActivity.class.getSimpleName();

	private ImageButton imgbtn_back;
	private TextView tv_title;
	private RelativeLayout rlayout_no_data;
	private Button btn_no_data;

	private XListView xlv_myapply;

	private ApplyEventAdapter applyEventAdapter;

	private List<ApplyEventItem> datas;

	/**
	 * Reassigned on every load, so it always refers to the latest request, which is the only one
	 * onDestroy may cancel.
	 */
	private ActivityAsyncTask<Void, Void, ApplyEvents> activityAsyncTask;

	private String product_id = "XN01_YNTV_YC";
	/**
	 * Last page requested; onResume and onRefresh set it to 1 and onLoadMore advances it before
	 * each request.
	 */
	private int pageNum = 1;
	private ImageFetcher imageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myapply_page);
		// initView must run before initData, because initData attaches listeners to views that
		// initView looks up; no load starts here, and the first one comes from onResume.
		initView();
		initData();
	}

	/**
	 * The pageNum parameter shadows the field, so the callbacks below act on the page this call
	 * was made for even if the field changes while the request is in flight; before makes the
	 * remote call, and after or exception react to its outcome.
	 */
	private void loadMyApplyData(final int pageNum) {
		activityAsyncTask = new ActivityAsyncTask<Void, Void, ApplyEvents>(
				MyApplyActivity.this) {

			@Override
			public ApplyEvents before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getApplyList(product_id, pageNum);
			}

			@Override
			public void after(ApplyEvents result) {
				if(result!=null){
					// Page 1 comes from onResume or pull-to-refresh, so its header is stopped; any
					// later page came from load more, so the footer is stopped.
					if (pageNum == 1) {
						xlv_myapply.stopRefresh();
					} else {
						xlv_myapply.stopLoadMore();
					}

					String activeUrl = result.getActive_url();
					String imgUrl = result.getImg_url();

					applyEventAdapter.setUrl(activeUrl, imgUrl);

					List<ApplyEventItem> applyevents = result.getList();

					Log.d(TAG, "applyevents:"+applyevents);

					// An empty page turns load-more off, and a page with items turns it on again.
					// On page 1 an empty page also shows the no-data layout.
					if (applyevents.size() == 0) {
						xlv_myapply.setPullLoadEnable(false);
						if (pageNum == 1) {
							rlayout_no_data.setVisibility(View.VISIBLE);
						}
					} else {
						xlv_myapply.setPullLoadEnable(true);
					}
					xlv_myapply.setVisibility(View.VISIBLE);
					// The page number goes to the adapter with the items, for example 1 after a
					// refresh, or 3 on the second load more after onResume.
					applyEventAdapter.notifyDatas(applyevents, pageNum);
				}else{
					Toast.makeText(MyApplyActivity.this, "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void exception() {
				// A failed page ends its header or footer, and the next load more asks for it again.
				if (pageNum == 1) {
					xlv_myapply.stopRefresh();
				} else {
					xlv_myapply.stopLoadMore();
					// Example: a load more for page 3 fails, the field drops to 2, and the next
					// onLoadMore raises it back to 3.
					MyApplyActivity.this.pageNum = pageNum - 1;
				}
				Toast.makeText(MyApplyActivity.this, "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		};
		activityAsyncTask.execute();
	}

	/**
	 * Builds a fixed list of three items with apply statuses "2", "1" and "0".
	 */
	public List<ApplyEventItem> createTestData() {
		List<ApplyEventItem> applyevents = new ArrayList<ApplyEventItem>();

		ApplyEventItem ae = new ApplyEventItem();
		ae.setId("434");
		ae.setName("张三仅展示类型1");
		ae.setList_url("active_img/2015/07/23/detail_20150723141758_633.png");
		ae.setApply_status("2");
		applyevents.add(ae);

		ApplyEventItem ae1 = new ApplyEventItem();
		ae1.setId("367");
		ae1.setName("展示2");
		ae1.setList_url("active_img/2015/07/21/detail_20150721154758_557.jpg");
		ae1.setApply_status("1");
		applyevents.add(ae1);

		ApplyEventItem ae2 = new ApplyEventItem();
		ae2.setId("361");
		ae2.setName("张三888888");
		ae2.setList_url("active_img/2015/07/21/detail_20150721150724_778.png");
		ae2.setApply_status("0");
		applyevents.add(ae2);
		return applyevents;
	}

	private void initData() {
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplyActivity.this.finish();
			}
		});

		// Row clicks are only logged.
		xlv_myapply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.d(TAG,"position:"+position);
			}
		});
		
		btn_no_data.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens HomeActivity with the extra "pos" set to 3; no finish call follows, so
				// this screen stays on the back stack.
				Intent it = new Intent(MyApplyActivity.this,
						HomeActivity.class);
				it.putExtra("pos", 3);
				startActivity(it);
			}
		});
	}

	private void initView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我报名的");
		
		rlayout_no_data = (RelativeLayout) findViewById(R.id.rlayout_no_data);
		btn_no_data = (Button) findViewById(R.id.btn_no_data);

		xlv_myapply = (XListView) findViewById(R.id.xlv_myapply);
		xlv_myapply.setPullLoadEnable(true);
		xlv_myapply.setXListViewListener(this);
		// Kept hidden until loadMyApplyData gets a first non-null result.
		xlv_myapply.setVisibility(View.GONE);

		// The fetcher is handed to the adapter in the next line.
		imageFetcher = new ImageFetcher(this, 240);
		applyEventAdapter = new ApplyEventAdapter(MyApplyActivity.this, datas, imageFetcher);
		xlv_myapply.setAdapter(applyEventAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The no-data layout is hidden before each reload so a previous empty result does not
		// linger; after shows it again if page 1 is still empty.
		rlayout_no_data.setVisibility(View.GONE);
		pageNum = 1;
		// onResume follows onCreate on first start and runs again on every return to this screen,
		// so the list is reloaded from page 1 each time.
		loadMyApplyData(pageNum);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task still in the RUNNING state is cancelled; cancel(true) also asks to interrupt
		// its work in progress.
		if (activityAsyncTask != null&& AsyncTask.Status.RUNNING == activityAsyncTask.getStatus()) {
			activityAsyncTask.cancel(true);
			activityAsyncTask = null;
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh restarts paging at page 1.
		pageNum = 1;
		loadMyApplyData(pageNum);
	}

	@Override
	public void onLoadMore() {
		Log.d(TAG, "onLoadMore:"+pageNum);
		// The field advances before the request, for example from 1 to 2.
		pageNum += 1;
		loadMyApplyData(pageNum);
	}

}
