/*
 * Callback that receives the WheelView plus its old and new values whenever a change is reported.
 */
package com.telvovex.pridenix.widget.wheelview;

//滚轮改变监听
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
