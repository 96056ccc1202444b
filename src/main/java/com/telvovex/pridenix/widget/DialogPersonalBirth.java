/*
 * Dialog with a date wheel for picking a birth date. The constructor stores the given date, builds
 * the wheel from it in initView, and takes the listener from the context when it implements
 * DialogListener. Confirming reads the wheel and either warns or hands the date to resetBirth.
 */
package com.telvovex.pridenix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.widget.wheelview.WheelMain;
import com.pridenix.wallet.R;

import java.util.Calendar;

public class DialogPersonalBirth extends Dialog implements View.OnClickListener {
	private DialogListener dialogListener;
	private String birth;
	private WheelMain wheelMain;
	private View dateView;
	private Context context;
	private Button btn_cancel;
	private Button btn_sure;
	private Calendar calendar;

	public DialogListener getDialogListener() {
		return dialogListener;
	}

	public void setDialogListener(DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public DialogPersonalBirth(Context con, String birth) {
		super(con, R.style.dialog);
		this.birth = birth;
		this.context = con;
		LayoutInflater inflater = LayoutInflater.from(con);// 添加布局
		View view = inflater.inflate(
				com.yuncai.pridenix.R.layout.dialog_personal_birth, null);// 加载指定布局
		initView(view);
		setContentView(view);
		if (con instanceof DialogListener) {
			dialogListener = (DialogListener) con;
		}
	}

	private void initView(View view) {
		btn_cancel = (Button) view.findViewById(R.id.btn1);
		btn_sure = (Button) view.findViewById(com.yuncai.pridenix.R.id.btn2);
		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		dateView = view.findViewById(com.yuncai.pridenix.R.id.date);
		wheelMain = new WheelMain(dateView);
		calendar = Calendar.getInstance();
		// With no stored date the wheel starts at year 1900, month value 1, day 1.
		if (TextUtil.stringIsNull(birth)) {
			wheelMain.setYear(1900);
			wheelMain.setMonth(1);
			wheelMain.setDay(1);
		} else {
			// Expects year-month-day; for "1990-05-12" the wheel gets year 1990, month 4 and day
			// 12, the month being lowered by one. A value without three numeric parts throws here.
			String[] parts = birth.split("-");
			wheelMain.setYear(Integer.parseInt(parts[0]));
			wheelMain.setMonth(Integer.parseInt(parts[1]) - 1);
			wheelMain.setDay(Integer.parseInt(parts[2]));
		}
		// END_YEAR is static and is set to the current year before initDateTimePicker, so the
		// picker is built with that limit.
		WheelMain.setEND_YEAR(calendar.get(Calendar.YEAR));
		wheelMain.initDateTimePicker();

	}

	public interface DialogListener {
		void cancel();

		void resetBirth(String birth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			dismiss();
			break;
		case com.yuncai.pridenix.R.id.btn2:
			birth = wheelMain.getTime();
			// getTime returns "false" when the date is past today; a valid date goes to resetBirth
			// without this class dismissing the dialog.
			if ("false".equals(birth)) {
				Toast.makeText(context, "出生日期不能超过当前日期!", Toast.LENGTH_SHORT)
						.show();
			} else {

				dialogListener.resetBirth(birth);
			}
			break;

		default:
			break;
		}

	}

}
