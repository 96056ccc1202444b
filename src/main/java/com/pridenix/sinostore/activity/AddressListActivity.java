/*
 * Shows the user's delivery addresses and lets them be added, edited, deleted or made default.
 * Each time the screen resumes, getData reloads the list from the server (por 5001) into the
 * adapter. A long press stores the pressed item and opens a two-button dialog: confirm() deletes
 * it (action "1") and cancel() makes it the default (action "2"), both through setDeleteOrDefault,
 * which reloads the list on success. When started with orderSubmit equal to ORDER, tapping an item
 * or pressing back returns the chosen AddressVo to the caller as result
 * SubmitOrderFormActivity.ISADDRESS; otherwise a tap opens AddAddressActivity to edit that
 * address.
 */
package com.pridenix.sinostore.activity;

import com.ab.view.pullview.AbPullListView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.adapter.AddressAdapter;
import com.pridenix.sinostore.bean.AddressListVo;
import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.dialog.ShopDialogStyle2;
import com.pridenix.sinostore.dialog.SweetAlertDialog;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;

/**
 *	收货地址管理
 * AddressListActivity
 */
public class AddressListActivity extends BaseActivity implements  AdapterView.OnItemLongClickListener, View.OnClickListener
													,ShopDialogStyle2.ShopDialogStyle1Listener ,AdapterView.OnItemClickListener{
	private ImageView addAddress;
	private LinearLayout noaddress;
	private AbPullListView listView;
	
	private AddressAdapter adapter;
	
	/**
	 * Item from the last long press; confirm() and cancel() act on it, so it must be set before
	 * the dialog can call them.
	 */
	private AddressVo addressVo;

	private ShopDialogStyle2 dialogStyle2;
	/**
	 * Id of the address the caller is currently using, taken from the intent; getData preselects
	 * it in order mode, and confirm() refuses to delete it.
	 */
	private String addressId;
	/**
	 * Refreshed on each successful load; the title add button refuses to open the add screen once
	 * this reaches 10.
	 */
	private int addressCount=0;
	
	/**
	 * Public and static, so it outlives this instance: both add paths set it to false, and opening
	 * an item for editing sets it to true.
	 */
	public  static boolean isEditAddress = false;
	public  static final String  ADDRESS="address";
	public  static final String  ORDER="submitOrder";

	/**
	 * Null when the intent has no "orderSubmit" extra; every check calls
	 * ORDER.equals(orderSubmit), which is simply false for null.
	 */
	public String orderSubmit="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_addresslist);
		titleView.setText("管理收货地址");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setBackgroundResource(R.drawable.shop_title_btn_add);
		titleRightText.setVisibility(View.GONE);
		templateButtonRight.setOnClickListener(this);
		templateButtonLeft.setOnClickListener(this);
		// The adapter starts empty and is created before initView because initView attaches it to
		// the list.
		adapter = new AddressAdapter(this, new ArrayList<AddressVo>());
		initView();
		orderSubmit=getIntent().getStringExtra("orderSubmit");
		addressId=getIntent().getStringExtra("addressId");
	}
	
	private void initView() {
		noaddress = (LinearLayout) findViewById(R.id.noaddress);
		addAddress = (ImageView) findViewById(R.id.img_add_btn);
		listView = (AbPullListView) findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
		// The list shows noaddress whenever the adapter holds no rows.
		listView.setEmptyView(noaddress);
		noaddress.setVisibility(View.GONE);
		listView.setOnItemLongClickListener(this);
		addAddress.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list after returning from the add or
		// edit screen.
		getData();
	}

	private void getData() {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		// Any exception from show() is swallowed, so the request is still sent even if the dialog
		// can't appear.
		try {
			dialog.show();
		} catch (Exception e) {
		}
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "5001");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		http.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/",params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					// A code of "0" counts as success; for any other code the list is hidden and
					// the no-address view is shown.
					AddressListVo entity = JSON.parseObject(result,
							AddressListVo.class);
					if (entity != null) {
						if ("0".equals(entity.getCode())) {
							adapter.clearData();
							// On success the list replaces the old rows, and addressCount feeds
							// the 10-address limit in onClick.
							addressCount=entity.getList().size();
							if (addressCount>0) {
								listView.setVisibility(View.VISIBLE);
								templateButtonRight.setVisibility(View.VISIBLE);
								adapter.addList(entity.getList());
							}else{
								templateButtonRight.setVisibility(View.INVISIBLE);
								listView.setVisibility(View.GONE);
							}
							// Preselection only happens in order mode, with at least one row and a
							// non-empty addressId from the intent.
							if (ORDER.equals(orderSubmit)&&adapter.getCount()>0&&!TextUtils.isEmpty(addressId)) {
								adapter.setSelectId(addressId);
							}
						}else{
							templateButtonRight.setVisibility(View.INVISIBLE);
							noaddress.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		// The adapter index is position - 1, the same offset onItemClick uses.
		addressVo = adapter.getItem(position-1);
		dialogStyle2 = new ShopDialogStyle2(this, "", "", "删除地址", "设为默认");
		dialogStyle2.show();
		return true;
	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.shop_title_but_right) {
			isEditAddress = false;
			// For example, with 10 addresses loaded a toast is shown and no screen opens; with 9
			// the add screen opens.
			if (addressCount>=10) {
				showShortToast("收货地址已达上限~");
			}else{
				Intent intent = new Intent(this, SelAddressActivity.class);
				intent.putExtra("isAdd", true);
				startActivity(intent);
				overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
			}
		} else if (id == R.id.img_add_btn) {
			isEditAddress = false;
			Intent intent = new Intent(this, SelAddressActivity.class);
			intent.putExtra("isAdd", true);
			startActivity(intent);
			overridePendingTransition(R.anim.shop_push_left_in, R.anim.shop_push_left_out);
		} else if (id == R.id.shop_title_but_left) {
			backWithSelectedAddress();
		}
	}

	@Override
	public void confirm() {
		// 删除操作
		if (addressId!=null&&addressId.equals(addressVo.getId())) {
			showShortToast("当前使用地址不可删除");
		}else{
			new SweetAlertDialog(this).setTitleText("确定删除选中地址吗？")
			.setCancelText("取消")
			.showCancelButton(true)
			.setConfirmText("确定")
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					// Action "1" is sent for delete; the success toast then reads as a deletion.
					setDeleteOrDefault("1", addressVo.getId());
				}
			}).show();
		}
	}


	@Override
	public void cancel() {
		// The dialog's second button makes the long-pressed address the default, sent as action
		// "2".
		setDeleteOrDefault("2", addressVo.getId());
	}
	
	
	/**
	 * Sends por 5003 with the address id and action. When the reply code is "0" it reloads the
	 * list and shows a toast chosen by action: "2" gives the modified message, anything else the
	 * deleted message. A failed or non-"0" reply only dismisses the dialog.
	 */
	private void setDeleteOrDefault(final String action,String id) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("设置中...");
		try {
			dialog.show();
		} catch (Exception e) {
		}
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "5003");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("action", action);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		http.send(HttpRequest.HttpMethod.POST, "http://mall.example/app_v1.3.0/",params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					BaseVo entity = JSON.parseObject(result,BaseVo.class);
					if (entity != null) {
						if ("0".equals(entity.getCode())) {
							// Reloading after the change keeps the list and addressCount in step
							// with the server.
							getData();
							if ("2".equals(action)) {
								showShortToast("修改成功");
							}else{
								showShortToast("删除成功");
							}
						}
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// In order mode a tap picks the address, returns it to the caller and closes; otherwise it
		// opens the address for editing.
		if (ORDER.equals(orderSubmit)) {
			adapter.setSelectId(adapter.getItem(position - 1).getId());
			Intent intent = new Intent();
			intent.putExtra(ADDRESS, adapter.getItem(position - 1));
			setResult(SubmitOrderFormActivity.ISADDRESS, intent);
			finish();
		}else{
			Bundle bundle = new Bundle();
			bundle.putSerializable("addressVo", adapter.getItem(position - 1));
			isEditAddress = true;
			toActivity(AddAddressActivity.class, bundle);
		}
	}
	
	private void backWithSelectedAddress(){
		// Outside order mode, or when no row's id matches the adapter's selected id, the screen
		// closes without setting a result.
		if (ORDER.equals(orderSubmit)) {
			int size = adapter.getCount();
			if (size > 0) {
				// Linear scan for the row whose id equals the adapter's selected id; the first
				// match is returned to the caller.
				for (int i = 0; i < size; i++) {
					AddressVo addressVo = adapter.getItem(i);
					if (addressVo.getId().equals(adapter.getSelectId())) {
						Intent intent = new Intent();
						intent.putExtra(ADDRESS, addressVo);
						setResult(SubmitOrderFormActivity.ISADDRESS, intent);
						finish();
						return;
					}
				}
			}
		}
		finish();
	}
}
