/*
 * Wraps a list of MovementItemBean rows. The list is null until it is set, so check it before
 * iterating.
 */
package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 活动列表 (por 1305)
 */
public class MovementListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<MovementItemBean> list;

	public List<MovementItemBean> getList() {
		return list;
	}

	public void setList(List<MovementItemBean> list) {
		this.list = list;
	}
}
