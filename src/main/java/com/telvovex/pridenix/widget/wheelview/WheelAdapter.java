/*
 * Supplies a wheel with its item count, the text at each index and a maximum length.
 */
package com.telvovex.pridenix.widget.wheelview;

public interface WheelAdapter {
	//获得item的数量
	int getItemsCount();
	//设置显示的文本内容
	String getItem(int index);
	int getMaximumLength();
}
