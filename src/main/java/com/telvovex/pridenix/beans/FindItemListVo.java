/*
 * Wraps the fx list of FindItemVo rows in BaseVo's code and message. fx stays null until it is
 * set, so check it before iterating.
 */
package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 发现列表 (por 301)
 */
public class FindItemListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<FindItemVo> fx;

	public List<FindItemVo> getFx() {
		return fx;
	}

	public void setFx(List<FindItemVo> fx) {
		this.fx = fx;
	}
}
