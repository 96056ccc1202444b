/*
 * Holds a host string and two ArrayLists: lunbo, made of ImageVo pictures, and fenlei, made of
 * ShopWareTypeVo categories. The pictures carry only img_url, and host is kept once on this
 * object.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;
import java.util.ArrayList;

/**
 * 商城首页 (store por 100, 101)
 */
public class ShopCityFirstVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	/**
	 * The single host shared by every lunbo entry, rather than copied into each ImageVo.
	 */
	private String host;
	private ArrayList<ImageVo> lunbo;
	private ArrayList<ShopWareTypeVo> fenlei;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public ArrayList<ImageVo> getLunbo() {
		return lunbo;
	}

	public void setLunbo(ArrayList<ImageVo> lunbo) {
		this.lunbo = lunbo;
	}

	public ArrayList<ShopWareTypeVo> getFenlei() {
		return fenlei;
	}

	public void setFenlei(ArrayList<ShopWareTypeVo> fenlei) {
		this.fenlei = fenlei;
	}
}
