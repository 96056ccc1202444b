/*
 * Pairs a page of MessageItemVo rows with count.
 */
package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 消息 (por 1008): count is the number of pages
 */
public class MessageVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<MessageItemVo> list;
	/**
	 * This is a string, so parse it before paging against it; list is null until set.
	 */
	private String count;

	public List<MessageItemVo> getList() {
		return list;
	}

	public void setList(List<MessageItemVo> list) {
		this.list = list;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
