/*
 * Shows a wheel of address choices with cancel and confirm buttons. The constructor takes the list
 * from TestJson.getAddress split on commas, or the bundled address array when that is null, and
 * builds the wheel over it. On confirm the selected entry is saved to shared preferences under
 * LoginActivity.pQuyu and passed to the listener. A context that implements AddressDialogListener
 * becomes the listener; otherwise setAddressDialogListener must be called before a button is
 * pressed. Neither button dismisses the dialog itself.
 */
package com.telvovex.pridenix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telvovex.pridenix.dao.parse.TestJson;
import com.telvovex.pridenix.widget.wheelview.ArrayWheelAdapter;
import com.telvovex.pridenix.widget.wheelview.WheelView;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.wallet.R;

public class DialogPersonalAddress extends Dialog implements View.OnClickListener{
	
	private Button btn_sure,btn_cancel;
	private WheelView viewAddress;
	private String[] addresss = new String[0];
	private Context context;
	
	public static interface AddressDialogListener{
		public void resetAddress(String birth);
		public void cancel();
	}
	
	private AddressDialogListener addressDialogListener;

	public AddressDialogListener getAddressDialogListener() {
		return addressDialogListener;
	}

	public void setAddressDialogListener(AddressDialogListener addressDialogListener) {
		this.addressDialogListener = addressDialogListener;
	}

	public DialogPersonalAddress(Context context) {
		super(context,R.style.dialog);
		this.context = context;
		// prefer the server-provided address list, fall back to the bundled one
		if(TestJson.getAddress()!=null){
			addresss = TestJson.getAddress().split(",");
		}else{
			addresss = getContext().getResources().getStringArray(com.yuncai.pridenix.R.array.address);
		}
		
		
		View view = LayoutInflater.from(context).inflate(com.yuncai.pridenix.R.layout.dialog_personal_address, null);
		initView(view);
		setContentView(view);
		// Set after the view is built; a later setAddressDialogListener call replaces it.
		if(context instanceof AddressDialogListener){
			addressDialogListener = (AddressDialogListener)context;
		}
		
	}
	private void initView(View view) {
		btn_sure=(Button) view.findViewById(com.yuncai.pridenix.R.id.btn2);
		btn_cancel=(Button)view.findViewById(R.id.btn1);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		viewAddress=(WheelView)view.findViewById(com.yuncai.pridenix.R.id.address);
		viewAddress.setCurrentItem(3);
		viewAddress.setAdapter(new ArrayWheelAdapter<String>(addresss));
		viewAddress.TEXT_SIZE = 20;
		
	}
	@Override
	public void onClick(View v) {
		// btn1 is matched through com.pridenix.wallet.R and btn2 through
		// com.yuncai.pridenix.R, the same classes initView uses to find them.
		switch (v.getId()) {
		case R.id.btn1:
			addressDialogListener.cancel();
			break;
		case com.yuncai.pridenix.R.id.btn2:
			// The wheel's current index reads from the same array the adapter wraps, so it always
			// names the entry shown.
			String address = addresss[viewAddress.getCurrentItem()];
			// Saved before the listener is told, so the choice is stored even if the listener does
			// nothing with it.
			SharedPreferenceUtil.saveString(context, LoginActivity.pQuyu, address);
			addressDialogListener.resetAddress(address);
			break;
		default:
			break;
		}
		
	}
	
}
