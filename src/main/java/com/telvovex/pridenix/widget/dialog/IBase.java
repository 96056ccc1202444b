package com.telvovex.pridenix.widget.dialog;

/**
 * Two-step setup: init creates the objects, and showListener attaches their event handlers.
 */
public interface IBase {
	/**
	 *Describe: 初始化对象
	 */
	public void init();
	/**
	 *Describe: 事对象加载事件
	 */
	public void showListener();
}
