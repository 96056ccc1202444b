/*
 * Lets the user pick one of four feedback types and hands the choice back to FeedbackActivity as a
 * result. The four rows act like radio buttons: a click stores 1 to 4 in feedbackType and ticks
 * only the matching box. The starting type comes from the saved state or the launching intent and
 * is saved again in onSaveInstanceState. Confirm and the back key both return the type through
 * back(), while the close icon finishes without setting a result.
 */
package com.pridenix.sinostore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.sinostore.R;

public class ChooseFeedbackTypeActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox cbFeatures;
    private CheckBox cbPage;
    private CheckBox cbNew;
    private CheckBox cbOperate;

    private ImageView ivClose;
    private TextView tvConfirm;

    private LinearLayout llFeatures;
    private LinearLayout llPage;
    private LinearLayout llNew;
    private LinearLayout llOperate;

    /**
     * 0 means nothing chosen; 1 to 4 match the rows in the order features, page, new, operate.
     */
    private int feedbackType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_choose_feedback_type);
        cbFeatures = (CheckBox) findViewById(R.id.cb_features);
        cbPage = (CheckBox) findViewById(R.id.cb_page);
        cbNew = (CheckBox) findViewById(R.id.cb_new);
        cbOperate = (CheckBox) findViewById(R.id.cb_operate);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        llFeatures = (LinearLayout) findViewById(R.id.ll_features);
        llPage = (LinearLayout) findViewById(R.id.ll_page);
        llNew = (LinearLayout) findViewById(R.id.ll_new);
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);

        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llFeatures.setOnClickListener(this);
        llPage.setOnClickListener(this);
        llNew.setOnClickListener(this);
        llOperate.setOnClickListener(this);

        // With the default 0 no box starts checked. A screen made again (after a rotation) keeps
        // the type chosen before, as its boxes keep their ticks.
        feedbackType = savedInstanceState != null ? savedInstanceState.getInt("feedbackType")
                : getIntent().getIntExtra("feedbackType", 0);

        // Any value outside 1 to 4 leaves every box unchecked.
        if (feedbackType == 1) {
            cbFeatures.setChecked(true);
        } else if (feedbackType == 2) {
            cbPage.setChecked(true);
        } else if (feedbackType == 3) {
            cbNew.setChecked(true);
        } else if (feedbackType == 4) {
            cbOperate.setChecked(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("feedbackType", feedbackType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishing here without setResult leaves the caller with Android's default canceled
        // result and no type.
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_confirm) {
            back();
        } else if (id == R.id.ll_features) {
            // Each row branch ticks its own box and clears the other three, so at most one box is
            // checked.
            feedbackType = 1;
            cbFeatures.setChecked(true);
            cbPage.setChecked(false);
            cbNew.setChecked(false);
            cbOperate.setChecked(false);
        } else if (id == R.id.ll_page) {
            cbPage.setChecked(true);
            feedbackType = 2;
            cbFeatures.setChecked(false);
            cbNew.setChecked(false);
            cbOperate.setChecked(false);
        } else if (id == R.id.ll_new) {
            cbNew.setChecked(true);
            feedbackType = 3;
            cbFeatures.setChecked(false);
            cbPage.setChecked(false);
            cbOperate.setChecked(false);
        } else if (id == R.id.ll_operate) {
            cbOperate.setChecked(true);
            feedbackType = 4;
            cbFeatures.setChecked(false);
            cbPage.setChecked(false);
            cbNew.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        // back() sets the result before finishing
        back();
    }

    private void back() {
        Intent intent = new Intent(ChooseFeedbackTypeActivity.this, FeedbackActivity.class);
        // Sends the current type as is, which is 0 if the user confirmed without choosing.
        intent.putExtra("feedbackType", feedbackType);
        // The caller must test for this same code to read the type.
        setResult(FeedbackActivity.RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
