package com.pridenix.sinostore.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.system.Constants;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the order screens' tests share: the seed user (passport id 1001, 500 points) signed in to the store, orders
 *  in the server's state (put back to the seeds after each test), screens and dialogs. */
@RunWith(AppTestRunner.class)
public abstract class StoreOrders {

	@Before
	public void signIn() {
		SinoStore.init(RuntimeEnvironment.getApplication(), "1", "1001", "13800000001", "小云", "500");
		Constants.serviceTel = "";
	}

	@After
	public void reset() {
		State.reset();
		// pictures still loading would reach this test's screens during the next test's start
		ImageLoader.getInstance().stop();
	}

	static List<Object> orders() {
		return State.kept("store:orders", ArrayList::new);
	}

	/** The server's order NUM, or null. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> order(String num) {
		for (Object o : orders()) {
			if (num.equals(((Map<String, Object>) o).get("order_num"))) return (Map<String, Object>) o;
		}
		return null;
	}

	/** Puts an order of the user into the server's state: NUM in STATUS, GOODS lines of one item each at the unit
	 *  price CASH + POINTS, goods 301, 302... */
	static Map<String, Object> putOrder(String num, String status, String cash, String points, int goods) {
		JSONObject order = JSON.parseObject("{user_id:'1001', name:'滇味特产馆', create_time:'1700000000', connect_name:'张三',"
				+ " connect:'13800000001', address:'昆明市人民中路1号', freight:'0.00', note:'', is_act:'0',"
				+ " end_receipt:'2024-06-01 12:00', invoice:{invoice_title:'', invoice_category:''}}");
		order.put("order_num", num);
		order.put("status", status);
		order.put("cash_pay_total", String.format("%.2f", Double.parseDouble(cash) * goods));
		order.put("spending_total", String.valueOf(Long.parseLong(points) * goods));
		JSONArray lines = new JSONArray();
		for (int i = 1; i <= goods; i++) {
			lines.add(JSON.parseObject(String.format("{goods_id:'30%d', name:'商品%d', img_url:'goods/30%d.jpg', goods_nums:'1',"
					+ " cash_spend:'%s', spending:'%s', status:'1', spec_id:[]}", i, i, i, cash, points)));
		}
		order.put("goods", lines);
		orders().add(order);
		return order;
	}

	/** A table of the server's state (its rows as maps). */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> table(String name) throws Exception {
		return (List<Map<String, Object>>) State.class.getMethod("table", String.class).invoke(null, name);
	}

	static String points() throws Exception {
		return String.valueOf(table("users").get(0).get("jifen"));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The order detail of NUM, as the order list opens it, once loaded. */
	static OrderDetailActivity detail(String num) {
		Intent intent = new Intent().putExtra("order_num", num).putExtra("store_name", "滇味特产馆");
		OrderDetailActivity screen = start(OrderDetailActivity.class, intent);
		Ui.waitFor(() -> screen.findViewById(R.id.shop_view_mainBody).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));// a frame: the lists lay out their rows
		return screen;
	}

	static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Taps the confirm button of the dialog shown last. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
	}
}
