/*
 * Handles both gestures in dispatchTouchEvent before the list sees the event, so normal scrolling
 * still happens. The header's height is the pull state: it grows by half the finger travel, and on
 * release it either locks at mPullDistance while mRefreshing is set or snaps back to 0. Upward
 * drags at the bottom add up in mPulledUp and trigger startLoadMore, which mLoading blocks until
 * stopLoadMore.
 */
package com.dradatro.activitymodule.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.yuncai.pridenix.R;

/**
 * 下拉刷新、上拉加载更多的 ListView：在列表顶部下拉头部、松手超过 PULL_DP 即刷新；
 * 在列表底部上拉超过 PULL_DP（或点底部）即加载更多。stopRefresh/stopLoadMore 收起。
 */
public class XListView extends ListView {
	private static final int PULL_DP = 50;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mPullDistance;
	private float mLastY = -1;
	private float mPulledUp;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mPullLoad;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50 dp in pixels: at density 2.0 this is 100 px. It is both the height the header must
		// reach and the upward drag that loads more.
		mPullDistance = (int) (PULL_DP * context.getResources().getDisplayMetrics().density);
		mHeader = row(context);
		// Works before the header is attached, because row has already given it layout params.
		setHeaderHeight(0);
		// Added as a non-selectable row at position 0, which is why getFirstVisiblePosition() == 0
		// means the list is at its top.
		addHeaderView(mHeader, null, false);
		mFooter = row(context);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		// Load more starts disabled, so the footer takes no height until a caller enables it.
		setPullLoadEnable(false);
	}

	private static TextView row(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 上拉加载更多是否可用；不可用时底部收起。 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setText(enable ? getContext().getString(R.string.event_load_more) : "");
		// When disabled, the footer has zero height, and startLoadMore also checks mPullLoad, so
		// neither a pull nor a tap loads.
		mFooter.getLayoutParams().height = enable ? mPullDistance : 0;
		mFooter.requestLayout();
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		// Re-applies the current enable state, which replaces the loading text with the load-more
		// text.
		setPullLoadEnable(mPullLoad);
	}

	private void setHeaderHeight(float height) {
		// Negative heights from upward drags are clamped to 0.
		int h = Math.max(0, (int) height);
		mHeader.getLayoutParams().height = h;
		// mRefreshing is checked first, so a locked header always reads as refreshing.
		mHeader.setText(h == 0 ? "" : getContext().getString(mRefreshing ? R.string.event_refreshing
				: h >= mPullDistance ? R.string.event_release_refresh : R.string.event_pull_refresh));
		mHeader.requestLayout();
	}

	private void startLoadMore() {
		// Prevents overlapping loads: a second pull or tap while mLoading is true is ignored.
		if (!mPullLoad || mLoading || mListener == null) {
			return;
		}
		mLoading = true;
		mFooter.setText(R.string.event_loading);
		mListener.onLoadMore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int headerHeight = mHeader.getLayoutParams().height;
			// Applies when the list is at its top and the finger moves down, or when the header is
			// already open, which lets an upward drag shrink it. With mPullDistance 100, dragging
			// 240 px down opens the header to 120 px and shows the release-to-refresh text.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || headerHeight > 0)) {
				// 阻尼：手指移动的一半
				setHeaderHeight(headerHeight + dy / 2);
			} else if (dy < 0 && !canScrollVertically(1)) {
				// dy is negative here, so this adds the upward distance.
				mPulledUp -= dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With no listener, a full pull collapses like a short one.
			if (!mRefreshing && mHeader.getLayoutParams().height >= mPullDistance && mListener != null) {
				// Set before setHeaderHeight, so the locked header shows the refreshing text.
				mRefreshing = true;
				setHeaderHeight(mPullDistance);
				mListener.onRefresh();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			// Checked separately from the header, so a single release can both refresh and load
			// more.
			if (mPulledUp >= mPullDistance) {
				startLoadMore();
			}
			mPulledUp = 0;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
