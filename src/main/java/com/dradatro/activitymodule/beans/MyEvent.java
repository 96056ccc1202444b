/*
 * Response body for the my-events counts. Both counts stay strings, which matches
 * MyEventAdapter.setCount: it shows them as given, without parsing.
 */
package com.dradatro.activitymodule.beans;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 我的活动 (events applyCount): code "0000" is success
 */
public class MyEvent extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String apply_count;
	private String collect_count;

	public String getApply_count() {
		return apply_count;
	}

	public void setApply_count(String apply_count) {
		this.apply_count = apply_count;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}
}
