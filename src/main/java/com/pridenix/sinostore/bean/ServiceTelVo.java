/*
 * Holds one customer service phone number as a string, with a plain getter and setter.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 客服电话
 */
public class ServiceTelVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
