package com.pridenix.sinologin.activity;

/**
 * 登录模块页面的初始化：init 找控件，addListener 设监听
 */
public interface IBase {
	void init();

	void addListener();
}
