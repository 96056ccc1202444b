package com.telvovex.pridenix.beans;

/**
 * 转盘结果: the place (1-6) the pointer stops at and the prize won there, as a scratch card's
 */
public class TurntableResultVo extends H_PrizeContentVo {
	private static final long serialVersionUID = 1L;

	private int place;

	public int getPlace() {
		return place;
	}

	public void setPlace(int place) {
		this.place = place;
	}
}
