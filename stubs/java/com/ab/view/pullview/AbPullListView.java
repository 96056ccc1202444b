// Stand-in for AndBase's AbPullListView (com.ab.*, a library that no registry serves): a ListView
// with one header row (so the adapter's item N is row N+1) and a footer row. Pulling the list down at its
// top calls onRefresh, pulling it up at its bottom calls onLoadMore; the header or footer line shows what
// goes on until stopRefresh / stopLoadMore.
package com.ab.view.pullview;

import com.ab.view.listener.AbOnListViewListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class AbPullListView extends ListView {
    private final TextView headerView;
    private final TextView footerView;
    /** How far (px) a pull must go to refresh or load. */
    private final float threshold;
    private AbOnListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * getResources().getDisplayMetrics().density;
        headerView = new TextView(context);
        footerView = new TextView(context);
        addHeaderView(row(headerView), null, false);
        addFooterView(row(footerView), null, false);
        headerView.setVisibility(GONE);
        footerView.setText("上拉加载更多");
    }

    /** A row holding LINE, which collapses to nothing while LINE is GONE. */
    private static LinearLayout row(TextView line) {
        LinearLayout row = new LinearLayout(line.getContext());
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, 20, 0, 20);
        row.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("上拉加载更多");
    }

    private boolean canPullDown() {
        return pullRefreshEnable && !refreshing && !loading && !canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return pullLoadEnable && !refreshing && !loading && !canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        boolean far = Math.abs(pulled) >= threshold;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (pulled > 0 && canPullDown()) {
                headerView.setText(far ? "松开刷新" : "下拉刷新");
                headerView.setVisibility(VISIBLE);
            } else if (pulled < 0 && canPullUp()) {
                footerView.setText(far ? "松开加载更多" : "上拉加载更多");
            }
            break;
        case MotionEvent.ACTION_UP:
            if (far && pulled > 0 && canPullDown()) {
                refreshing = true;
                headerView.setText("正在刷新...");
                if (listener != null) listener.onRefresh();
            } else if (far && pulled < 0 && canPullUp()) {
                loading = true;
                footerView.setText("正在加载...");
                if (listener != null) listener.onLoadMore();
            } else if (!refreshing) {
                headerView.setVisibility(GONE);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (!refreshing) headerView.setVisibility(GONE);
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
}
