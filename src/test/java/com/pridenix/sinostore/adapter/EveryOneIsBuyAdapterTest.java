package com.pridenix.sinostore.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.bean.ShopCityFirstVo;
import com.pridenix.sinostore.bean.ShopWareList;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.SignUtil;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.State;
import localserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class EveryOneIsBuyAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() {
		SinoStore.init(context, "", "", "", "", "0");
	}

	@After
	public void reset() {
		State.reset();
	}

	/** Sends a store request as the store screens do and binds the reply into its bean. */
	private ShopCityFirstVo request(String url, String type, boolean signed) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "109");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("type", type);
		if (signed) params.addQueryStringParameter("sign", SignUtil.generateSign(params));
		final ShopCityFirstVo[] reply = new ShopCityFirstVo[1];
		new HttpUtils_2().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				reply[0] = JSON.parseObject(responseInfo.result, ShopCityFirstVo.class);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				throw new AssertionError(msg);
			}
		});
		assertTrue(Ui.waitFor(() -> reply[0] != null));
		assertEquals("0", reply[0].getCode());
		return reply[0];
	}

	@Test
	public void bestSellersFromTheServerShowInTheGoodsGrid() {
		ShopCityFirstVo vo = request("http://mall.shop.example/app_v1.3.0/", "2", false);
		Constants.PIC_HOST = vo.getHost();
		EveryOneIsBuyAdapter adapter = new EveryOneIsBuyAdapter(context);
		adapter.addData(vo.getList());

		assertEquals(6, adapter.getCount());
		assertEquals("312", adapter.getItem(0).getId());
		View row = adapter.getView(0, null, null);
		assertEquals("[电影兑换券, 200积分, 已购买500]", Ui.texts(row).toString());
		assertEquals("[鲜花饼礼盒, ￥58.00, 已购买302]", Ui.texts(adapter.getView(1, null, null)).toString());
		assertEquals("http://img.example/", Constants.PIC_HOST);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void everyStoreHostAnswersFromOneState() throws Exception {
		assertEquals("[301, 303, 305, 309]", ids(request("https://api.shop.example/app_v1.3.0/", "1", true)).toString());

		Map<String, Object> goods = (Map<String, Object>) Store.class.getMethod("goods", String.class).invoke(null, "303");
		goods.put("on_sale", "0");
		assertEquals("[301, 305, 309]", ids(request("http://mall.example/app_v1.3.0/", "1", false)).toString());
	}

	private static List<String> ids(ShopCityFirstVo vo) {
		List<String> ids = new ArrayList<>();
		for (ShopWareList item : vo.getList()) ids.add(item.getId());
		return ids;
	}
}
