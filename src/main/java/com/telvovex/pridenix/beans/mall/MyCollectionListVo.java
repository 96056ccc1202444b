/*
 * Pairs a page of MyCollectionVo rows with a host string and a page count. The rows keep only
 * their own img_url, and the shared host sits once on this object, so a row passed on alone loses
 * it.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;
import java.util.List;

/**
 * 收藏的商品 (store por 506): host is the picture prefix, pageNums the number of pages
 */
public class MyCollectionListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String host;
	private List<MyCollectionVo> list;
	/**
	 * A string, so parse it before comparing it with a page number.
	 */
	private String pageNums;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public List<MyCollectionVo> getList() {
		return list;
	}

	public void setList(List<MyCollectionVo> list) {
		this.list = list;
	}

	public String getPageNums() {
		return pageNums;
	}

	public void setPageNums(String pageNums) {
		this.pageNums = pageNums;
	}
}
