/*
 * A collection page: a list of CollectionVo plus the page count, added to BaseVo's fields.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectionListVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private List<CollectionVo> list;
	/**
	 * The page count arrives as text and has to be parsed before it can be compared.
	 */
	private String pageNums;

	public List<CollectionVo> getList() {
		return list;
	}

	public void setList(List<CollectionVo> list) {
		this.list = list;
	}

	public String getPageNums() {
		return pageNums;
	}

	public void setPageNums(String pageNums) {
		this.pageNums = pageNums;
	}
}
