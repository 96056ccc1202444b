/*
 * Shows a paged message list with pull-to-refresh. pageNum is the page to request, messages
 * collects every loaded page and is handed to MessageAdapter, and each load finishes both refresh
 * indicators. onCreate loads the first page through LoadNetDataTask. Pulling up increments pageNum
 * and loads through MyAsyncTask; pulling down resets to page 1, clears the list and reloads.
 */
package com.telvovex.pridenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.telvovex.pridenix.adapter.MessageAdapter;
import com.telvovex.pridenix.beans.MessageItemVo;
import com.telvovex.pridenix.beans.MessageVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

import java.util.ArrayList;

public class MessageActivity extends AbstractActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	
	private ListView listView;
	private AbPullToRefreshView refreshView;
	private MessageAdapter adapter;
	/**
	 * Page number sent to getMessage, starting at 1.
	 */
	private int pageNum = 1;
	private ArrayList<MessageItemVo> messages = new ArrayList<MessageItemVo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		titleView.setText(R.string.message);
		titleView.setText("消息");
		refreshView= (AbPullToRefreshView) findViewById(R.id.message_refresh);
		listView = (ListView) findViewById(R.id.lv_message);
		
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterLoadListener(this);
		
		loadData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void loadData() {
		LoadNetDataTask<MessageVo> dataTask = new LoadNetDataTask<MessageVo>() {

			@Override
			public void setView(MessageVo result) {
				if(result!=null){
					if(Code.SUCCESS.equals(result.getCode())){
						// New items are appended to the shared list, and the whole list is passed
						// back to the adapter.
						messages.addAll(result.getList());
						adapter.setDataList(messages);
						adapter.notifyDataSetChanged();
						String count = result.getCount();
						if(!TextUtil.IsEmpty(count)){
							int countInt = Integer.parseInt(count);
							// A count at or below the current page disables load-more; for
							// example, count "3" on page 3 turns it off.
							if(countInt<=pageNum){
								refreshView.setLoadMoreEnable(false);
							}
						}
					}
				}
				// Both indicators are finished even when the result is null or failed, so neither
				// stays spinning.
				refreshView.onHeaderRefreshFinish();
				refreshView.onFooterLoadFinish();
			}

			@Override
			public MessageVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public MessageVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMessage(pageNum+"");
			}
		};
		dataTask.loadData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageNum is incremented before the request, so the request asks for the next page.
		pageNum++;
		loadPage();
	}
	
	private void loadPage(){
		MyAsyncTask<MessageVo> task = new MyAsyncTask<MessageVo>(MessageActivity.this, false) {

			@Override
			public MessageVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMessage(pageNum+"");
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(MessageVo result) {
				if(result!=null){
					if(Code.SUCCESS.equals(result.getCode())){
						messages.addAll(result.getList());
						adapter.setDataList(messages);
						adapter.notifyDataSetChanged();
						String count = result.getCount();
						if(!TextUtil.IsEmpty(count)){
							int countInt = Integer.parseInt(count);
							// On this path the last page only shows a toast; load-more stays
							// enabled.
							if(countInt<=pageNum){
								Toast.makeText(MessageActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				refreshView.onHeaderRefreshFinish();
				refreshView.onFooterLoadFinish();
			}
		};
		task.execute();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		pageNum=1;
		// The list is cleared before the request so page 1 replaces the old items instead of being
		// appended. setLoadMoreEnable(true) below re-enables paging that a previous load disabled.
		messages.clear();
		loadPage();
		refreshView.setLoadMoreEnable(true);
	}
}
