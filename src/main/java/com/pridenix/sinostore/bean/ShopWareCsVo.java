/*
 * Goods detail reply on top of BaseVo: details is one string and format a list of GoodsParameterVo
 * name/value rows.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 商品图文详情（details）与规格参数（format）
 */
public class ShopWareCsVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String details;
	private List<GoodsParameterVo> format;

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public List<GoodsParameterVo> getFormat() {
		return format;
	}

	public void setFormat(List<GoodsParameterVo> format) {
		this.format = format;
	}
}
