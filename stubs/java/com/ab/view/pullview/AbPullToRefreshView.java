// Stand-in for AndBase's AbPullToRefreshView (com.ab.*, a library that no registry serves): the same view as
// andbase.view.pullview.AbPullToRefreshView, with the listener types of this package.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;

public class AbPullToRefreshView extends andbase.view.pullview.AbPullToRefreshView {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        super.setOnHeaderRefreshListener(new andbase.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(andbase.view.pullview.AbPullToRefreshView view) {
                listener.onHeaderRefresh(AbPullToRefreshView.this);
            }
        });
    }

    public void setOnFooterLoadListener(final OnFooterLoadListener listener) {
        super.setOnFooterLoadListener(new andbase.view.pullview.AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(andbase.view.pullview.AbPullToRefreshView view) {
                listener.onFooterLoad(AbPullToRefreshView.this);
            }
        });
    }
}
