/*
 * Callback pair that tells the implementer when scrolling of a WheelView begins and ends.
 */
package com.telvovex.pridenix.widget.wheelview;

public interface OnWheelScrollListener {
	//开始滚动
	void onScrollingStarted(WheelView wheel);
	//停止滚动
	void onScrollingFinished(WheelView wheel);
}
