// Stand-in for AndBase's AbPullToRefreshView (com.ab.*, a library that no registry serves): a
// vertical layout around a scrolling view (its child in the layout). Pulling the child down past its top
// refreshes, pulling it up past its bottom loads more: the listener is called, and a header or footer line
// shows until the caller says the work is finished.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private final TextView headerView;
    private final TextView footerView;
    /** How far (px) a pull must go to refresh or load. */
    private final float threshold;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean busy;
    private float downY;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 60 * getResources().getDisplayMetrics().density;
        headerView = line(context);
        footerView = line(context);
        addView(headerView, 0);
    }

    private static TextView line(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, 20, 0, 20);
        line.setVisibility(GONE);
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footerView);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public View getFooterView() {
        return footerView;
    }

    public void onHeaderRefreshFinish() {
        busy = false;
        headerView.setVisibility(GONE);
    }

    public void onFooterLoadFinish() {
        busy = false;
        footerView.setVisibility(GONE);
    }

    /** The scrolling view inside, between the header and the footer. */
    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    private boolean canPullDown() {
        return pullRefreshEnable && !busy && content() != null && !content().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreEnable && !busy && content() != null && !content().canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) return false;
        float pulled = event.getY() - downY;
        return pulled > 0 && canPullDown() || pulled < 0 && canPullUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        boolean far = Math.abs(pulled) >= threshold;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (pulled > 0 && canPullDown()) {
                show(headerView, far ? "松开刷新" : "下拉刷新");
            } else if (pulled < 0 && canPullUp()) {
                show(footerView, far ? "松开加载更多" : "上拉加载更多");
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (far && pulled > 0 && canPullDown()) {
                busy = true;
                show(headerView, "正在刷新...");
                if (headerListener != null) headerListener.onHeaderRefresh(this);
            } else if (far && pulled < 0 && canPullUp()) {
                busy = true;
                show(footerView, "正在加载...");
                if (footerListener != null) footerListener.onFooterLoad(this);
            } else if (!busy) {
                headerView.setVisibility(GONE);
                footerView.setVisibility(GONE);
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (!busy) {
                headerView.setVisibility(GONE);
                footerView.setVisibility(GONE);
            }
            return true;
        default:
            return true;
        }
    }

    private static void show(TextView line, String text) {
        line.setText(text);
        line.setVisibility(VISIBLE);
    }
}
