/*
 * One address: id, default flag, contact name and phone, area and street address. Because it
 * extends BaseVo, each address also carries code, message and host.
 */
package com.pridenix.sinostore.bean;

/**
 * 收货地址
 */
public class AddressVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String id;
	/** 1：默认地址 */
	private String is_default;
	private String connect_name;
	private String connect_tel;
	/**
	 * The address lists show area immediately followed by address, with nothing in between.
	 */
	private String area;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getConnect_name() {
		return connect_name;
	}

	public void setConnect_name(String connect_name) {
		this.connect_name = connect_name;
	}

	public String getConnect_tel() {
		return connect_tel;
	}

	public void setConnect_tel(String connect_tel) {
		this.connect_tel = connect_tel;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
