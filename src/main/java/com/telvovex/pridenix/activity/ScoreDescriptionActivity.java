/*
 * Shows the points rules text, fetched in the background as the server's rule content of type "1",
 * in a single TextView.
 */
package com.telvovex.pridenix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telvovex.pridenix.beans.RuleVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.yuncai.pridenix.R;

/**
 * 积分说明: the points rules from the server (por 1208, type 1).
 */
public class ScoreDescriptionActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.title_score_description);
		setContentView(R.layout.activity_score_description);
		final TextView content = (TextView) findViewById(R.id.tv_score_description);
		new LoadNetDataTask<RuleVo>() {

			@Override
			public void setView(RuleVo result) {
				// On a null result or a non-success code, the text view keeps whatever text the
				// layout gave it.
				if (result != null && Code.SUCCESS.equals(result.getCode())) {
					content.setText(result.getContent());
				}
			}

			@Override
			public RuleVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public RuleVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getRuleContent("1");
			}
		}.loadData();
	}
}
