/*
 * One row of a goods spec table, an attribute name with its value, as listed in
 * ShopWareCsVo.format; both are unchecked strings.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 规格参数
 */
public class GoodsParameterVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attr_name;
	private String value_name;

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public String getValue_name() {
		return value_name;
	}

	public void setValue_name(String value_name) {
		this.value_name = value_name;
	}
}
