/*
 * Holds one picture of ShopCityFirstVo's lunbo list as an id and an img_url string. It is not a
 * BaseVo.
 */
package com.telvovex.pridenix.beans.mall;

/**
 * 商城轮播图
 */
public class ImageVo {
	private String id;
	private String img_url;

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
}
