/*
 * Confirms a completed payment, picks a prompt from intent extras, and loads a row of recommended
 * goods from the server. onCreate must build the views before initData, because initData writes
 * the prompt text and its request callback fills the horizontal list. Tapping a recommended item
 * opens the goods detail screen with that item's id. The share button builds its text from the
 * goods name and image received at launch.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.ShareAbstractActivity;
import com.pridenix.sinostore.adapter.GoodsRecommendedAdapter;
import com.pridenix.sinostore.bean.ShopCityFirstVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.widget.HorizontalListView;

/**
 * 支付成功页面
 */
public class PayForSuccessActivity extends ShareAbstractActivity implements View.OnClickListener {
	
	/**
	 * Set only inside the request callback, and only when the server returns code "0" with a
	 * non-empty list. Until then the list has no adapter and no rows, so the item listener can
	 * only fire once this is set.
	 */
	private GoodsRecommendedAdapter recommendedAdapter;
	private TextView btnLookOrder;    //查看订单
	
	private HorizontalListView lvRecommended;   //推荐
	private TextView tvMessage;    //提示消息
	private String goodsName;     //商品名称
	private String goodsType;     //商品类型   2虚拟
	private String submitType;    //提货方式   1自取
	private String validDate;     //自取提货日期
	private String goodsImg;      //商品图片
	private TextView tvShopMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_payfor_success);
		titleView.setText("支付成功");
		initView();
		initData();
	}
	
	private void initView(){
		lvRecommended = getViewById(R.id.lv_recommended);
		btnLookOrder = getViewById(R.id.btn_lookorder);
		tvMessage = getViewById(R.id.tv_message);
		tvShopMessage = getViewById(R.id.tv_shop_message);
		btnLookOrder.setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		lvRecommended.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("goodsId", recommendedAdapter.getItem(position).getId());
				toActivity(GoodsDetailActivity.class, bundle);
			}
		});
	}

	private void initData(){
		goodsName = getIntent().getStringExtra("goodsName");
		goodsType = getIntent().getStringExtra("goodsType");
		submitType = getIntent().getStringExtra("submitType");
		validDate = getIntent().getStringExtra("validDate");
		goodsImg = getIntent().getStringExtra("goodsImg");
		// goodsType takes precedence: the value "2" selects its prompt even when submitType is
		// "1". When PayforActivity opens this screen it supplies only goodsName and goodsImg. Both
		// extras are then null, so both equals checks fail and the default prompt is shown.
		if("2".equals(goodsType)){
			tvMessage.setText(getString(R.string.shop_payfor_success_prompt_xuni));
		}else if("1".equals(submitType)){
			// validDate is passed as the format argument of the prompt string resource.
			tvMessage.setText(getString(R.string.shop_payfor_success_prompt_ziqu,validDate));
		}else{
			tvMessage.setText(getString(R.string.shop_payfor_success_prompt));
		}
		// The app name resource is nested as the format argument of the share prompt.
		tvShopMessage.setText(getString(R.string.shop_share_to_friend,getString(R.string.shop_app_name)));
		// 首次加载请求数据-----推荐商品
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "109");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("type", "1");
		ApiDebugUtil.debug(params);
		// The dialog has no message. Any exception from show() is swallowed, so the request is
		// still sent without a visible dialog.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
		// The request is asynchronous. Both callbacks dismiss the dialog first, guarded the same
		// way. onFailure shows nothing further, so the list just stays empty.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/app_v1.3.0/",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						try {
							if (progressDialog.isShowing()) progressDialog.dismiss();
						} catch (Exception e) {
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if (progressDialog.isShowing()) progressDialog.dismiss();
						} catch (Exception e) {
						}
						final String result = responseInfo.result;
						// An empty body is ignored silently; only a non-empty body is logged and
						// parsed.
						if (!TextUtils.isEmpty(result)) {

							LogUtils.e("result==" + result);
							ShopCityFirstVo bean = null;
							try {

								// A parse exception shows a toast and returns before the code
								// check. Any code other than "0", or an empty list, leaves the
								// list without an adapter.
								bean = JSON.parseObject(result, ShopCityFirstVo.class);
							} catch (Exception e) {
								e.printStackTrace();
								showShortToast("数据解析错误");
								return;
							}
							if ("0".equals(bean.getCode()) && bean.getList()!=null && bean.getList().size() > 0) {
								recommendedAdapter = new GoodsRecommendedAdapter(PayForSuccessActivity.this);
								recommendedAdapter.addData(bean.getList());
								lvRecommended.setAdapter(recommendedAdapter);								
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_lookorder) {
			toActivity(OrderListActivity.class, null);
		} else if (id == R.id.btn_share) {//分享
			String shareUrl = getString(R.string.shareUrl);
			String appName = getResources().getString(R.string.shop_app_name);
			// Worked example: with goodsName "Tea" the text reads 我在<app name>购买了Tea,太划算了!
			// followed by the shareUrl resource. The image URL passed to setShare is
			// Constants.PIC_HOST with goodsImg appended.
			String shareContent = "我在"+appName+"购买了"+goodsName+",太划算了!"+shareUrl;
			setShare(shareContent, getString(R.string.shareTitle), null, shareUrl, 0, Constants.PIC_HOST+goodsImg);
		}
	}
	
}
