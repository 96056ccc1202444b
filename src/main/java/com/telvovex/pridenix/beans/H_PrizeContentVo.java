package com.telvovex.pridenix.beans;

/**
 * 刮刮卡奖品 (por 201): the prize the play won (as the prize list holds it), null for none
 */
public class H_PrizeContentVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private PrizeDetailVo prize;

	public PrizeDetailVo getPrize() {
		return prize;
	}

	public void setPrize(PrizeDetailVo prize) {
		this.prize = prize;
	}
}
