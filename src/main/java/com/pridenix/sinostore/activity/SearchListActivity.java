/*
 * Loads the saved terms into a most-recent-first list shown in a ListView. Typing, the search
 * button and tapping a saved term all lead to search. search reorders and saves the list, opens
 * GoodsListActivity with the term and closes this page.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.SearchTextAdapter;
import com.pridenix.sinostore.utils.SharedPreferenceUtil;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品搜索：输入搜索词或点选搜索记录，打开商品列表（"searchText"）。
 * 搜索记录以逗号分隔保存在 "searchHistory" 下，最近的在前，最多 5 条
 */
public class SearchListActivity extends BaseActivity {
	private EditText etSearch;
	private List<String> history = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_search_list);
		titleView.setText("商品搜索");
		etSearch = getViewById(R.id.et_search);
		etSearch.setText(getIntent().getStringExtra("searchText"));
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				search(etSearch.getText().toString().trim());
				// Returning true treats every editor action, not only the search key, as a search.
				return true;
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(etSearch.getText().toString().trim());
			}
		});
		String saved = SharedPreferenceUtil.getString(this, "searchHistory");
		// The check is needed because "".split(",") yields one blank entry, which would show as an
		// empty row.
		if (!TextUtil.stringIsNull(saved)) {
			history.addAll(Arrays.asList(saved.split(",")));
		}
		ListView lvHistory = getViewById(R.id.lv_search_history);
		lvHistory.setAdapter(new SearchTextAdapter(this, history));
		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search(history.get(position));
			}
		});
	}

	private void search(String text) {
		// An empty term changes nothing and opens nothing.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// Removing first keeps the terms unique: for [a, b, c], searching b gives [b, a, c].
		history.remove(text);
		history.add(0, text);
		// Only the first five are saved; the in-memory list keeps any extra terms until the page
		// finishes below.
		SharedPreferenceUtil.saveString(this, "searchHistory",
				TextUtils.join(",", history.subList(0, Math.min(5, history.size()))));
		Bundle bundle = new Bundle();
		bundle.putString("searchText", text);
		toActivity(GoodsListActivity.class, bundle);
		// Finishing here means the next search page reloads the history from preferences.
		finish();
	}
}
