/*
 * Lists events page by page in a pull-to-refresh XListView. onRefresh resets pageNum to 1 and
 * onLoadMore increments it, and both call loadEventData. loadEventData fetches one page through
 * RemoteImpl on an ActivityAsyncTask and passes the items and page number to EventAdapter. A
 * page-1 response ends the refresh indicator, and any later page ends the load-more indicator. A
 * failed load-more rolls pageNum back, so the next pull asks for the same page again.
 */
package com.dradatro.activitymodule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.dradatro.activitymodule.adapter.EventAdapter;
import com.dradatro.activitymodule.beans.EventItem;
import com.dradatro.activitymodule.beans.Events;
import com.dradatro.activitymodule.waterfall.bitmaputil.ImageFetcher;
import com.dradatro.activitymodule.widget.refresh.XListView;
import com.pridenix.sinologin.task.ActivityAsyncTask;
import com.yuncai.pridenix.R;

import java.util.List;

@SuppressLint("ShowToast")
public class EventListActivity extends Activity implements
		XListView.IXListViewListener {
	protected static final String TAG = EventListActivity.class
			.getSimpleName();
	private ImageButton imgbtn_back;
	private TextView tv_title;
	private XListView xlv_event;
	private EventAdapter eventAdapter;

	/**
	 * Most recent request; kept so onDestroy can cancel it if it is still running.
	 */
	private ActivityAsyncTask<Void, Void, Events> activityAsyncTask;
	private String product_id = "XN01_YNTV_YC";
	// 页面栏目所用 1 为第一页
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.eventlist_page);
		initView();
		loadEventData(pageNum);
	}

	/**
	 * The parameter shadows the field and is final, so each callback uses the page its own request
	 * asked for.
	 */
	private void loadEventData(final int pageNum) {
		Log.d(TAG, "pageNum:" + pageNum);
		activityAsyncTask = new ActivityAsyncTask<Void, Void, Events>(this) {

			@Override
			public Events before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getEventList(product_id,
						pageNum);
			}

			@Override
			public void after(Events result) {
				if (result != null) {
					// Code "0" means success; any other code shows the server's message as a
					// toast.
					if ("0".equals(result.getCode())) {
						if (pageNum == 1) {
							xlv_event.stopRefresh();
						} else {
							xlv_event.stopLoadMore();
						}

						String activeUrl = result.getActive_url();
						String imgUrl = result.getImg_url();
						eventAdapter.setUrl(activeUrl, imgUrl);
						List<EventItem> events = result.getList();
						Log.d(TAG, "events:" + events);
						// 当没有新数据的时候 不然上拉加载，有数据时再打开
						if (events.size() == 0) {
							xlv_event.setPullLoadEnable(false);
						} else {
							xlv_event.setPullLoadEnable(true);
						}
						xlv_event.setVisibility(View.VISIBLE);
						eventAdapter.notifyDatas(events, pageNum);
					} else {
						Toast.makeText(EventListActivity.this,
								result.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					super.showShortToastMessage("服务器异常，请稍后再试！");
				}

			}

			@Override
			public void exception() {
				super.showShortToastMessage("服务器异常，请稍后再试！");
				if (pageNum == 1) {
					xlv_event.stopRefresh();
				} else {
					xlv_event.stopLoadMore();
					// Example: a failed load of page 3 sets the field back to 2, so the next
					// onLoadMore requests page 3 again. A failed page 1 leaves the field at 1.
					EventListActivity.this.pageNum = pageNum - 1;
				}
			}

		};
		activityAsyncTask.execute();

	}

	private void initView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventListActivity.this.finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("活动列表");

		xlv_event = (XListView) findViewById(R.id.xlv_event);
		xlv_event.setPullLoadEnable(true);
		xlv_event.setXListViewListener(this);
		// The list stays hidden until the first successful response makes it visible.
		xlv_event.setVisibility(View.GONE);

		// The adapter loads item images through this fetcher, showing no_pic_bg until each image
		// arrives.
		ImageFetcher imageFetcher = new ImageFetcher(this, 240);
		imageFetcher.setLoadingImage(R.drawable.no_pic_bg);

		eventAdapter = new EventAdapter(this, imageFetcher);
		xlv_event.setAdapter(eventAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task that is still running is cancelled.
		if (activityAsyncTask != null
				&& activityAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			activityAsyncTask.cancel(true);
			activityAsyncTask = null;
		}

	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		loadEventData(pageNum);
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		loadEventData(pageNum);
	}
}
