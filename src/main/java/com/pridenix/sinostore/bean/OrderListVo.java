/*
 * Holds one page of an order list response: the OrderVo entries, a packet list of OrderListNumVo,
 * and pageCount.
 */
package com.pridenix.sinostore.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListVo extends BaseVo {

	/**
	 * Kept as a String, so callers parse it before doing any paging arithmetic.
	 */
	private String pageCount;
	private ArrayList<OrderListNumVo> packet;
	private List<OrderVo> list;

	public ArrayList<OrderListNumVo> getPacket() {
		return packet;
	}

	public void setPacket(ArrayList<OrderListNumVo> packet) {
		this.packet = packet;
	}

	public List<OrderVo> getList() {
		return list;
	}

	public void setList(List<OrderVo> list) {
		this.list = list;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

}
