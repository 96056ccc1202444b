/*
 * One entry of a home page special module: title, subtitle, image, and a type code with its val;
 * SpecialVo.list holds these.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 专题模块内容
 */
public class SpecialContentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String sub_title;
	private String img;
	/** 1：网页 2：分类 3：商品 */
	private String type;
	private String val;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
