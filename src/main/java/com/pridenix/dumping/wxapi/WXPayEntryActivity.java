/*
 * Shows a notice screen that receives pay results from the WeChat SDK for the dumpling order flow.
 * WechatReciver must run first: it stores the pay item, order id and "Type" extra in static fields
 * that onResp and the confirmation task read later. onCreate and onNewIntent pass the intent to
 * the IWXAPI, which calls back into onResp. A type-5 response with type "Dumpling" and errCode 0
 * asks the server to confirm orderId, and on code 100 the app moves to the share screen with the
 * returned id. Cancel and failure show a toast and close.
 */
package com.pridenix.dumping.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pridenix.dumping.R;
import com.pridenix.dumping.activity.Dumpling_DumplingsShareActivity;
import com.pridenix.dumping.api.Dumpling_RemoteImpl;
import com.pridenix.dumping.base.Dumpling_SinoAsyncTask;
import com.pridenix.dumping.base.Dumpling_SinoBaseActivity;
import com.pridenix.dumping.bean.Dumpling_DumplingPaySuccessVo;
import com.pridenix.dumping.bean.Dumpling_DumplingPayVo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Dumpling_SinoBaseActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	/**
	 * "-1" until a response arrives; set to "1" on success and "2" on cancel, and left unchanged
	 * on failure.
	 */
	private String isRecharge = "-1";
	/**
	 * Static, so values written by the receiver are visible to whichever instance of this activity
	 * handles the response.
	 */
	private static String orderId;
	private static Dumpling_DumplingPayVo.DumplingPayListVo weChat;
	/**
	 * Starts empty, so onResp ignores every response until the receiver has stored "Dumpling".
	 */
	private static String type = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dumpling_wechat_notice);
		
    	api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so that getIntent returns the new one when this instance is
		// reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onAntiViolence(View view) {
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Any other response type, or any other stored type, leaves the activity open with nothing
		// shown.
		if (resp.getType() == 5 && "Dumpling".equals(type)) {  //支付返回
			// errCode is compared as text: 0 means success, -2 cancel and -1 failure; any other
			// code shows nothing and does not finish.
			if ("0".equals(String.valueOf(resp.errCode))) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				isRecharge = "1";
				// The activity stays open until the confirmation request succeeds.
				dumpingPaySuccessNet();
			}else if ("-2".equals(String.valueOf(resp.errCode))) {
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				isRecharge = "2";
				finish();
			}else if ("-1".equals(String.valueOf(resp.errCode))) {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	private void dumpingPaySuccessNet(){
		new Dumpling_SinoAsyncTask<Void, Void, Dumpling_DumplingPaySuccessVo>(this, false, true) {

			@Override
			public Dumpling_DumplingPaySuccessVo before(Void... params) throws Exception {
				
				 // Uses the static orderId stored by WechatReciver; it is null if no broadcast has
				 // set it.
				 return Dumpling_RemoteImpl.getInstance().DumplingPaySuccess(orderId);
			}

			@Override
			public void after(Dumpling_DumplingPaySuccessVo result) {
				if (result != null) {
					// 100 is the success code. Any other code shows the server message and keeps
					// this screen open. A null result does nothing.
					if (result.getCode() == 100) {
						
						String paySuccessId = result.getResultList().getPannikinId().toString();
						Intent payIntent = new  Intent();
						payIntent.setClass(WXPayEntryActivity.this,Dumpling_DumplingsShareActivity.class);
						// The share screen reads the pannikin id, as text, from the "paySuccessId"
						// extra.
						payIntent.putExtra("paySuccessId", paySuccessId);
						startActivity(payIntent);
						// Closes the notice so that going back from the share screen does not
						// return here.
						finish();
						
						
					}else{
						Toast.makeText(WXPayEntryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
						
			}
			@Override
			public void exception() {
				
			}
		}.execute();
	
	}
	public static class WechatReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; each matching broadcast overwrites all three static
			// values, and missing extras become null.
			if (intent.getAction().equals("com.pridenix.wallet.receiver.WeChatReciver")) {
				weChat = (Dumpling_DumplingPayVo.DumplingPayListVo) intent.getSerializableExtra("WeChat");
				orderId=intent.getStringExtra("Orderid");
				type = intent.getStringExtra("Type");
			}
		}
	}
}
