/*
 * Lets the user choose no invoice, a personal invoice or a company invoice with a title, plus a
 * category. confirm always answers with INVOICECODE, so the caller tells the choices apart by
 * whether data came back.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridenix.sinostore.BaseActivity;
import com.pridenix.sinostore.R;

/**
 * 发票信息：不开发票 / 个人 / 单位抬头，及发票内容；结果码 150 带回 invoiceType、invoiceLookUp、goodsTypeName，不开发票时不带数据
 */
public class InvoiceActivity extends BaseActivity {
	public static final int INVOICECODE = 150;
	private static final String PERSONAL = "个人";
	private RadioGroup rgType;
	private RadioGroup rgCategory;
	private EditText etTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("发票信息");
		setContentView(R.layout.shop_activity_invoice);
		rgType = getViewById(R.id.rg_invoice_type);
		rgCategory = getViewById(R.id.rg_invoice_category);
		etTitle = getViewById(R.id.et_invoice_title);
		// 上次选的抬头
		String lookUp = getIntent().getStringExtra("invoiceLookUp");
		// A previous title equal to PERSONAL reselects personal. Any other non-empty title is
		// treated as a company name and refilled.
		if (PERSONAL.equals(lookUp)) {
			rgType.check(R.id.rb_personal);
		} else if (!TextUtils.isEmpty(lookUp)) {
			rgType.check(R.id.rb_company);
			etTitle.setText(lookUp);
		}
		findViewById(R.id.btn_invoice_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		int type = rgType.getCheckedRadioButtonId();
		// Choosing no invoice returns at once with no data, whatever was typed.
		if (type == R.id.rb_no_invoice) {
			setResult(INVOICECODE);
			finish();
			return;
		}
		// For personal, the fixed PERSONAL text is the title, so only a company needs typed input.
		String title = type == R.id.rb_personal ? PERSONAL : etTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			showShortToast("请填写单位名称");
			return;
		}
		Intent data = new Intent();
		data.putExtra("invoiceType", type == R.id.rb_personal ? "1" : "2");
		data.putExtra("invoiceLookUp", title);
		// rgCategory must have a checked button. The label text of that button is what the caller
		// receives.
		data.putExtra("goodsTypeName", ((RadioButton) findViewById(rgCategory.getCheckedRadioButtonId())).getText().toString());
		setResult(INVOICECODE, data);
		finish();
	}
}
