/*
 * Plain holder of six string fields, each with a getter and setter. HomeInfoVo keeps two lists of
 * it, banner and ad, so both kinds of slot share this one shape and the same field names.
 */
package com.telvovex.pridenix.beans;

/**
 * 首页的轮播图或广告格
 */
public class BannerBean extends BaseVo {
	/**
	 * A fixed serialVersionUID lets a serialized copy read back after rebuilds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String ad_id;
	private String ad_img;
	private String ad_type;
	private String ad_url;
	private String ad_name;
	private String ad_depict;

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_depict() {
		return ad_depict;
	}

	public void setAd_depict(String ad_depict) {
		this.ad_depict = ad_depict;
	}
}
