/*
 * Shows a two-row menu that opens the apply list and the collect list, with a count for each
 * fetched from RemoteImpl.getMyEvent. initView builds the rows through initMyEventData and binds
 * them to MyEventAdapter. initData maps row clicks to the two activities, and LoadMyEventData
 * passes the apply and collect counts to the adapter. Counts are requested in onCreate and again
 * in every onResume, so they refresh after a return from either list.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.dradatro.activitymodule.adapter.MyEventAdapter;
import com.dradatro.activitymodule.beans.MyEvent;
import com.dradatro.activitymodule.beans.MyEventItem;
import com.pridenix.sinologin.task.ActivityAsyncTask;
import com.yuncai.pridenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 *<br>项目名称:[活动模块]
 *<br>功能描述:[我的-->我的活动]
 */
@SuppressLint("ShowToast")
public class MyEventActivity extends Activity  {
	protected static final String TAG = MyEventActivity.class.getSimpleName();

	private ImageButton imgbtn_back;
	private TextView tv_title;

	private ListView lv_myevent;

	private MyEventAdapter myEventAdapter;

	/**
	 * Filled by initMyEventData; the row order matches the positions handled in initData.
	 */
	private List<MyEventItem> datas;

	private String product_id = "XN01_YNTV_YC";

	private ActivityAsyncTask<Void, Void, MyEvent> activityAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myevent_page);
		initView();
		initData();
		LoadMyEventData();
	}
	
private void LoadMyEventData() {
	    activityAsyncTask = new ActivityAsyncTask<Void, Void, MyEvent>(MyEventActivity.this) {

				@Override
				public MyEvent before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getMyEvent(product_id);
				}

				@Override
				public void after(MyEvent result) {
					if(result!=null){
						// A code other than "0000" shows the server message, but the counts are
						// still read and passed on.
						if (!"0000".equals(result.getCode())) {
							Toast.makeText(MyEventActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
						}
						String applyCount = result.getApply_count();
						String collectCount = result.getCollect_count();
						Log.d(TAG, "applyCount:"+applyCount+",collectCount:"+collectCount);
						myEventAdapter.setCount(applyCount, collectCount);
					}else{
						Toast.makeText(MyEventActivity.this, "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
					}

				}

		    	// Failures show nothing, and the adapter is not updated.
		    	@Override
		    	public void exception() {
		    	}
		    };
	    activityAsyncTask.execute();
	}
    
	private void initData() {
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyEventActivity.this.finish();
			}
		});

		lv_myevent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.d(TAG,"position:"+position);
				// Position 0 is the first row built in initMyEventData and opens the apply list;
				// position 1 opens the collect list, and any other position is ignored.
				switch (position) {
				case 0:
					Intent it = new Intent(MyEventActivity.this,
							MyApplyActivity.class);
					startActivity(it);
					break;
				case 1:
					Intent it1 = new Intent(MyEventActivity.this,
							MyCollectActivity.class);
					startActivity(it1);
					break;

				default:
					break;
				}
			}

		});
	}

	private void initView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的活动");
		lv_myevent = (ListView) findViewById(R.id.lv_myevent);

		// Must run before the adapter is created, because the constructor receives datas.
		initMyEventData();
		myEventAdapter = new MyEventAdapter(MyEventActivity.this, datas);
		lv_myevent.setAdapter(myEventAdapter);
	}

	private void initMyEventData() {
		datas = new ArrayList<MyEventItem>();
		MyEventItem item = new MyEventItem();
		// The id equals the row's position, which is what the click switch tests.
		item.setId(0);
		item.setName("我的报名");
		datas.add(item);

		MyEventItem item1 = new MyEventItem();
		item1.setId(1);
		item1.setName("我的收藏");
		datas.add(item1);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the counts on every return to this screen, for example after collected items
		// were deleted in MyCollectActivity.
		LoadMyEventData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task still in the RUNNING state is cancelled, and the field is then cleared.
		if (activityAsyncTask != null&& AsyncTask.Status.RUNNING == activityAsyncTask.getStatus()) {
			activityAsyncTask.cancel(true);
			activityAsyncTask = null;
		}
	}

}
