/*
 * Robolectric tests of the WeChat pay callback screen for a dumpling order. payFor first sends the
 * wallet's broadcast naming the order and its type, then checks that the class name WeChat calls
 * is an exported alias of WXPayEntryActivity and launches through it. Tests set
 * WXAPIFactory.payErrCode first: -2 gives a cancel toast and a finished screen with the order
 * unpaid, while 0 confirms with the server, opens the share screen and shares the bowl number. An
 * order the server lacks is not confirmed and the screen stays open.
 */
package com.pridenix.dumping.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.pridenix.dumping.R;
import com.pridenix.dumping.activity.Dumpling_DumplingsShareActivity;
import com.pridenix.dumping.bean.Dumpling_DumplingPayVo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.yuncai.pridenix.AppTestRunner;
import com.yuncai.pridenix.Ui;

import java.util.List;
import java.util.Map;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pay screen WeChat calls back after the wallet handed it a dumpling order (DP20260001, pannikin 8). */
@RunWith(AppTestRunner.class)
public class WXPayEntryActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		State.reset();
	}

	@After
	public void unpaid() {
		// A static shared by all tests; putting back -2 keeps a test that set 0 from paying in
		// later ones.
		WXAPIFactory.payErrCode = -2;
	}

	/** The wallet's broadcast of the order, then WeChat's call of the app's WXPayEntryActivity. */
	private WXPayEntryActivity payFor(String orderId) {
		// setPackage keeps the broadcast inside the app; the pay object is empty, so only the
		// order id and type carry data.
		app.sendBroadcast(new Intent("com.pridenix.wallet.receiver.WeChatReciver").setPackage(app.getPackageName())
				.putExtra("WeChat", new Dumpling_DumplingPayVo.DumplingPayListVo()).putExtra("Orderid", orderId)
				.putExtra("Type", "Dumpling"));
		// Lets the receiver handle the broadcast before the pay screen starts.
		Ui.settle(50);
		Intent call = new Intent().setClassName(app, "com.yuncai.pridenix.wxapi.WXPayEntryActivity");
		// A non-null targetActivity shows the called name is an activity-alias that resolves to
		// the real class.
		ActivityInfo info = app.getPackageManager().resolveActivity(call, 0).activityInfo;
		assertTrue(info.exported);
		assertEquals(WXPayEntryActivity.class.getName(), info.targetActivity);
		return Robolectric.buildActivity(WXPayEntryActivity.class, call).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static boolean paid() throws Exception {
		// The table is read through State.table by reflection; its first row is the order these
		// tests pay.
		List<Map<String, Object>> orders = (List<Map<String, Object>>) State.class.getMethod("table", String.class)
				.invoke(null, "dumpling_orders");
		// A missing or null flag counts as unpaid.
		return Boolean.TRUE.equals(orders.get(0).get("paid"));
	}

	@Test
	public void theStandInsUnpaidAnswerCancels() throws Exception {
		WXPayEntryActivity pay = payFor("DP20260001");
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		assertFalse(paid());
	}

	@Test
	public void aPaidAnswerIsConfirmedAndOpensTheShareScreen() throws Exception {
		WXAPIFactory.payErrCode = 0;
		WXPayEntryActivity pay = payFor("DP20260001");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Confirming goes through the server, so finishing comes later than the toast.
		assertTrue(Ui.waitFor(pay::isFinishing));
		assertTrue(paid());

		Intent next = shadowOf(pay).getNextStartedActivity();
		// The bowl number from the server's order is passed on as a string.
		assertEquals("8", next.getStringExtra("paySuccessId"));
		Dumpling_DumplingsShareActivity share = Robolectric.buildActivity(Dumpling_DumplingsShareActivity.class, next).setup().get();
		assertEquals("支付成功，您的碗号：8", ((TextView) share.findViewById(R.id.dumpling_pay_success)).getText().toString());
		int shared = UMSocialService.SHARED.size();
		share.findViewById(R.id.dumpling_share_btn).performClick();
		assertTrue(Ui.waitFor(() -> UMSocialService.SHARED.size() > shared));
		assertTrue(UMSocialService.SHARED.get(shared).text.contains("8号碗"));
	}

	@Test
	public void anOrderTheServerDoesNotKnowIsNotConfirmed() {
		WXAPIFactory.payErrCode = 0;
		WXPayEntryActivity pay = payFor("DP404");
		// The server's reply supplies the toast, so the test waits for it.
		assertTrue(Ui.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(pay.isFinishing());
	}
}
