/*
 * Shows the flash-sale goods of one activity: onCreate builds a ListView whose rows are drawn
 * straight from fastjson objects, then loadData posts the activity id from the "id" extra and
 * fills the adapter from the reply. The field host is shared by both steps, since the reply sets
 * it and every row puts it in front of its image path. Tapping a row passes that row's goods_id
 * and id on to GoodsDetailActivity.
 */
package com.pridenix.sinostore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.ViewHolder;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.BitmapHelp;
import com.pridenix.sinostore.utils.DateUtils;

/**
 * 秒杀商品列表（商城首页秒杀区进入，"id" 为秒杀活动 id）：正在秒杀和即将开始的商品，点一行打开该商品的秒杀详情
 */
public class SecondKillActivity extends BaseActivity {
	/**
	 * Image path prefix from the last successful reply; it stays empty until a reply with code "0"
	 * arrives.
	 */
	private String host = "";
	/**
	 * Holds raw fastjson objects, one per goods row; rows are only ever added, in onSuccess.
	 */
	private ArrayAdapter<Object> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_second_kill);
		titleView.setText("限时秒杀");
		ListView listView = getViewById(R.id.lv_second_kill);
		listView.setEmptyView(findViewById(R.id.tv_second_kill_empty));
		// Resource 0 is never inflated, because this getView inflates the row layout itself.
		adapter = new ArrayAdapter<Object>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(SecondKillActivity.this).inflate(R.layout.shop_item_everyone_is_buying_layout, parent, false);
				}
				// Status 2 means the sale is running, so the row shows when it ends; any other
				// status shows when it starts, both times formatted by DateUtils from the row's
				// long field.
				JSONObject row = (JSONObject) getItem(position);
				ImageView image = ViewHolder.getViewById(convertView, R.id.img_goods_pic);
				// The row's img_url is relative, so host must be in place before rows are drawn.
				BitmapHelp.getBitmapUtils(SecondKillActivity.this).display(image, host + row.getString("img_url"));
				((TextView) ViewHolder.getViewById(convertView, R.id.tv_goods_name)).setText(row.getString("name"));
				((TextView) ViewHolder.getViewById(convertView, R.id.tv_goods_price)).setText(
						String.format("秒杀价￥%s  原价￥%s", row.getString("ms_price"), row.getString("cash")));
				((TextView) ViewHolder.getViewById(convertView, R.id.tv_have_to_buy)).setText(row.getIntValue("status") == 2
						? String.format("抢购中，%s结束", DateUtils.parseTimeStampToDateString(row.getLongValue("end_time")))
						: String.format("%s开始", DateUtils.parseTimeStampToDateString(row.getLongValue("start_time"))));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The row's goods_id becomes goodsId and its own id becomes activityId for the
				// detail screen.
				JSONObject row = (JSONObject) adapter.getItem(position);
				bundle.putString("goodsId", row.getString("goods_id"));
				bundle.putString("activityId", row.getString("id"));
				toActivity(GoodsDetailActivity.class, bundle);
			}
		});
		// Requested only after the adapter is attached, so the reply has a list to fill.
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "601");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		// All three values go as query-string parameters even though the request is a POST.
		params.addQueryStringParameter("id", getIntent().getStringExtra("id"));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// An empty body is ignored without a message, leaving the empty view on
						// screen.
						if (TextUtils.isEmpty(responseInfo.result)) {
							return;
						}
						JSONObject answer = JSONObject.parseObject(responseInfo.result);
						if ("0".equals(answer.getString("code"))) {
							// host is set before addAll because addAll notifies the list, which
							// redraws rows that read host.
							host = answer.getString("host");
							adapter.addAll(answer.getJSONArray("list"));
						} else {
							// Any code other than "0" shows the server's own message and adds
							// nothing.
							showShortToast(answer.getString("message"));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Every transport failure gets the same generic toast, and the list keeps
						// what it had.
						showShortToast("网络好像不给力哦,请稍候再试");
					}
				});
	}
}
