/*
 * A response wrapper that adds a list of AddressVo to BaseVo's code, message and host.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 地址列表
 */
public class AddressListVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private List<AddressVo> list;

	public List<AddressVo> getList() {
		return list;
	}

	public void setList(List<AddressVo> list) {
		this.list = list;
	}
}
