/*
 * Order count for one status: status holds the status value and con its count, both as strings.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 各状态订单数
 */
public class OrderListNumVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String con;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCon() {
		return con;
	}

	public void setCon(String con) {
		this.con = con;
	}
}
