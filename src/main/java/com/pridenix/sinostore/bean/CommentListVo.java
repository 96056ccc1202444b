/*
 * A comment or consultation page: CommentVo items in json plus the page total as text, added to
 * BaseVo's fields.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 评价 / 咨询列表
 */
public class CommentListVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private List<CommentVo> json;
	/**
	 * Kept as a string; parse it before comparing it with a page number.
	 */
	private String pageTotal;

	public List<CommentVo> getJson() {
		return json;
	}

	public void setJson(List<CommentVo> json) {
		this.json = json;
	}

	public String getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}
}
