/*
 * Pairs one page of CollectVo rows with the total page count. Both fields stay null until their
 * setters run.
 */
package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 收藏的视频 (por 1302), pageCount is the number of pages
 */
public class CollectionVideoVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<CollectVo> collect;
	/**
	 * This is a string, so parse it before comparing it with a page number.
	 */
	private String pageCount;

	public List<CollectVo> getCollect() {
		return collect;
	}

	public void setCollect(List<CollectVo> collect) {
		this.collect = collect;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
}
