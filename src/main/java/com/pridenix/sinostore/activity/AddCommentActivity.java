/*
 * Builds one row for each goods item in the passed order whose status is not "2", and keeps
 * goodsList, ratingBars and comments aligned by index. submit refuses to start while any comment
 * is blank. post then walks the goods by index, sending one request at a time and starting the
 * next only from the success callback. Each goods item that succeeds is marked "2", so a later
 * submit after a failure skips it and sends only the rest. When the index reaches the list size,
 * the order status becomes "5" and the order goes back with RESULT_OK.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价订单：给订单里每件还没评价的商品打星、写评价，逐件提交；都提交后把更新了状态的 orderVo 交回
 */
public class AddCommentActivity extends BaseActivity {

	private OrderVo orderVo;
	private String type;
	/** 待评价的商品与各自的星级、评价框 */
	private List<Goods> goodsList = new ArrayList<Goods>();
	/**
	 * Aligned with goodsList: entry i holds the bar and the comment box for goods i.
	 */
	private List<RatingBar> ratingBars = new ArrayList<RatingBar>();
	private List<EditText> comments = new ArrayList<EditText>();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_add_comment);
		titleView.setText("发表评价");
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText("提交");
		titleRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// One dialog is reused for the whole chain and for any retry.
		progressDialog = new ProgressDialog(this);
		orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");
		type = getIntent().getStringExtra("type");

		LinearLayout llGoods = getViewById(R.id.ll_comment_goods);
		// The orderVo extra must be present. Goods already marked "2" get no row, so only
		// unreviewed goods are shown.
		for (Goods goods : orderVo.getGoods()) {
			if ("2".equals(goods.getStatus())) {
				continue;
			}
			View row = getLayoutInflater().inflate(R.layout.shop_item_add_comment, llGoods, false);
			BitmapHelp.getBitmapUtils(this).display((ImageView) row.findViewById(R.id.iv_pic),
					Constants.PIC_HOST + goods.getImg_url());
			((TextView) row.findViewById(R.id.tv_name)).setText(goods.getName());
			// All three lists grow together here, which keeps their indexes matched.
			goodsList.add(goods);
			ratingBars.add((RatingBar) row.findViewById(R.id.rb_star));
			comments.add((EditText) row.findViewById(R.id.et_comment));
			llGoods.addView(row);
		}
	}

	private void submit() {
		for (EditText comment : comments) {
			// Trimmed first, so spaces alone fail. Focus moves to the first empty box.
			if (TextUtils.isEmpty(comment.getText().toString().trim())) {
				showShortToast("请填写评价内容");
				comment.requestFocus();
				return;
			}
		}
		progressDialog.show();
		// The chain starts at index 0, and the dialog stays up until the chain ends or stops.
		post(0);
	}

	/** 提交第 index 件商品的评价，成功后接着提交下一件 */
	private void post(final int index) {
		// Reached only after the last item succeeds or is skipped. With three goods, post(3) lands
		// here.
		if (index == goodsList.size()) {
			progressDialog.dismiss();
			orderVo.setStatus("5");
			showShortToast("评价成功");
			setResult(RESULT_OK, new Intent().putExtra("orderVo", orderVo));
			finish();
			return;
		}
		final Goods goods = goodsList.get(index);
		if ("2".equals(goods.getStatus())) {// 上次已提交成功
			post(index + 1);
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "105");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("order_num", orderVo.getOrder_num());
		params.addQueryStringParameter("id", goods.getGoods_id());
		params.addQueryStringParameter("type", type);
		// getRating returns a float and the int cast drops the fraction, so 3.5 stars is sent as
		// 3.
		params.addQueryStringParameter("star", String.valueOf((int) ratingBars.get(index).getRating()));
		params.addQueryStringParameter("message", comments.get(index).getText().toString().trim());
		ApiDebugUtil.debug(params);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.store.example/app_v1.3.0/", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						BaseVo baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
						if ("0".equals(baseVo.getCode())) {
							// Marked before moving on, so a retry after a later failure does not
							// send this item again.
							goods.setStatus("2");
							post(index + 1);
						} else {
							// A rejected item stops the chain. Nothing after it is sent until the
							// next submit.
							progressDialog.dismiss();
							showShortToast(baseVo.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						showShortToast("评价失败");
					}
				});
	}
}
