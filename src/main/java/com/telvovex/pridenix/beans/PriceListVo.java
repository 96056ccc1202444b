package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 我的奖品 (por 918): list holds the prizes, each with its id
 */
public class PriceListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<PrizeDetailVo> list;

	public List<PrizeDetailVo> getList() {
		return list;
	}

	public void setList(List<PrizeDetailVo> list) {
		this.list = list;
	}
}
