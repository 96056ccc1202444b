/*
 * Holds a shop listing response: the module and collections lists, the paged ware list with pages
 * and count, activity entries, the lunbo images, the fenlei categories, a host and server_time.
 * pages, count and server_time are raw strings. Each field is reached through its own getter and
 * setter.
 */
package com.pridenix.sinostore.bean;

import java.util.ArrayList;

public class ShopCityFirstVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<SpecialVo> module;
	private ArrayList<FilterPropertyVo> collections;
	
	private ArrayList<ShopWareList> list;
	private ArrayList<ActiveListVo> activity;
	/**
	 * Both are kept as strings, so callers parse them before doing page arithmetic.
	 */
	private String pages;
	private String count;
	private ArrayList<ImageVo> lunbo;// 轮播图片
	private ArrayList<ShopWareTypeVo> fenlei;
	private String host;
	/**
	 * Kept as the server sent it, so callers parse it themselves.
	 */
	private String server_time;
	
	
	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	/**
	 * getHost and setHost override BaseVo's and use the host field declared here, so a BaseVo
	 * reference to this object reads and writes this field through them.
	 */
	@Override
	public String getHost() {
		return host;
	}

	@Override
	public void setHost(String host) {
		this.host = host;
	}

	public ArrayList<ShopWareTypeVo> getFenlei() {
		return fenlei;
	}

	public void setFenlei(ArrayList<ShopWareTypeVo> fenlei) {
		this.fenlei = fenlei;
	}

	public ArrayList<ImageVo> getLunbo() {
		return lunbo;
	}

	public void setLunbo(ArrayList<ImageVo> lunbo) {
		this.lunbo = lunbo;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public ArrayList<ActiveListVo> getActivity() {
		return activity;
	}

	public void setActivity(ArrayList<ActiveListVo> activity) {
		this.activity = activity;
	}

	public ArrayList<ShopWareList> getList() {
		return list;
	}

	public void setList(ArrayList<ShopWareList> list) {
		this.list = list;
	}

	public ArrayList<SpecialVo> getModule() {
		return module;
	}

	public void setModule(ArrayList<SpecialVo> module) {
		this.module = module;
	}

	public ArrayList<FilterPropertyVo> getCollections() {
		return collections;
	}

	public void setCollections(ArrayList<FilterPropertyVo> collections) {
		this.collections = collections;
	}

}
