/*
 * Dialog that asks for a tag in a text field and passes it on. The constructor inflates the
 * layout, binds the title, field, two buttons and close icon, and takes the listener from the
 * context when it implements TagSettingListener. The setters return the dialog so calls can be
 * chained. onClick validates the trimmed input before handing it to the listener and dismissing.
 */
package com.telvovex.pridenix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.util.ValidUtil;
import com.pridenix.wallet.R;

public class DialogOfTagSetting extends Dialog implements View.OnClickListener {
	public TextView tvTitle;
	public EditText etMessage;

	public Button btnPositive;
	public Button btnNegative;

	private ImageView close;

	public DialogOfTagSetting setTitle(String message) {
		tvTitle.setText(message);
		return this;
	}

	public DialogOfTagSetting setMessage(String message) {
		etMessage.setText(message);
		// Puts the cursor after the text; message must not be null because its length is read.
		etMessage.setSelection(message.length());
		return this;
	}

	public DialogOfTagSetting setPositiveBtn(String message) {
		btnPositive.setText(message);
		return this;
	}

	public DialogOfTagSetting setNegativeBtn(String message) {
		btnNegative.setText(message);
		return this;
	}

	private TagSettingListener listener;
	private Context context;

	public DialogOfTagSetting(Context context) {

		super(context, R.style.dialog);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);// 添加布局
		View view = inflater.inflate(
				com.yuncai.pridenix.R.layout.dialog_personal_center, null);// 加载指定布局
		setContentView(view);
		tvTitle = (TextView) findViewById(com.yuncai.pridenix.R.id.tv1);
		etMessage = (EditText) findViewById(com.yuncai.pridenix.R.id.edit);

		btnPositive = (Button) findViewById(com.yuncai.pridenix.R.id.btn_1);
		btnNegative = (Button) findViewById(com.yuncai.pridenix.R.id.btn_2);

		close = (ImageView) findViewById(com.yuncai.pridenix.R.id.iv_close);

		btnPositive.setOnClickListener(this);
		btnNegative.setOnClickListener(this);
		close.setOnClickListener(this);

		// This is the only place the listener is set, so both buttons need a context that
		// implements TagSettingListener.
		if (context instanceof TagSettingListener) {
			listener = (TagSettingListener) context;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.yuncai.pridenix.R.id.btn_1:
			String message = etMessage.getText().toString().trim();
			String prompt = ValidUtil.validTag(message);
			// Accepted only when the trimmed text is non-empty and validTag returns an empty
			// string; otherwise the returned prompt is shown and the dialog stays open.
			if (!TextUtil.IsEmpty(message) & "".equals(prompt)) {
				listener.doPositive(message);
				this.dismiss();
			} else
				Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
			break;
		case com.yuncai.pridenix.R.id.btn_2:
			listener.doNegative();
			this.dismiss();
			break;
		// The close icon dismisses without notifying the listener.
		case com.yuncai.pridenix.R.id.iv_close:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	public interface TagSettingListener {
		void doPositive(String message);

		void doNegative();
	}

}
