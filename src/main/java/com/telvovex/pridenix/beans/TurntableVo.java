package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 转盘 (por 401): its prizes in the order of the wheel's places, explain the help text
 */
public class TurntableVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String explain;
	private List<PrizeDetailVo> list;

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public List<PrizeDetailVo> getList() {
		return list;
	}

	public void setList(List<PrizeDetailVo> list) {
		this.list = list;
	}
}
