/*
 * Gathers every home-screen list into one reply. banner and ad both use BannerBean, shop uses
 * GoodsBean, activity uses ActiviesVo and video uses VideoBean. Each list stays null until its
 * setter runs, so readers must check before iterating.
 */
package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 首页数据 (por 1301)
 */
public class HomeInfoVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<BannerBean> banner;
	private List<GoodsBean> shop;
	private List<BannerBean> ad;
	private List<ActiviesVo> activity;
	private List<VideoBean> video;

	public List<BannerBean> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerBean> banner) {
		this.banner = banner;
	}

	public List<GoodsBean> getShop() {
		return shop;
	}

	public void setShop(List<GoodsBean> shop) {
		this.shop = shop;
	}

	public List<BannerBean> getAd() {
		return ad;
	}

	public void setAd(List<BannerBean> ad) {
		this.ad = ad;
	}

	public List<ActiviesVo> getActivity() {
		return activity;
	}

	public void setActivity(List<ActiviesVo> activity) {
		this.activity = activity;
	}

	public List<VideoBean> getVideo() {
		return video;
	}

	public void setVideo(List<VideoBean> video) {
		this.video = video;
	}
}
