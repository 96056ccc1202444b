/*
 * Image record shared by carousel entries and goods pictures; a carousel entry fills id, img_url,
 * type and jump_val, a goods picture only url.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 图片：轮播图（id、img_url、type、jump_val）与商品图（url）
 */
public class ImageVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String img_url;
	/** 0：商品详情，其它：打开 jump_val 页面 */
	private String type;
	private String jump_val;
	/** 商品图片相对地址 */
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJump_val() {
		return jump_val;
	}

	public void setJump_val(String jump_val) {
		this.jump_val = jump_val;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
