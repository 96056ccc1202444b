/*
 * Implements Serializable directly instead of extending BaseVo, so a single card can go into an
 * Intent without a code or message. H_ScratchOffListVo holds these cards in its json list.
 */
package com.telvovex.pridenix.beans;

import java.io.Serializable;

/**
 * 一张刮刮卡 (handed to the scratch screen in an Intent)
 */
public class H_ScratchItemVo implements Serializable {
	/**
	 * Fixed, so a serialized card still reads back after compatible rebuilds.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String lbimg;
	private String prize_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLbimg() {
		return lbimg;
	}

	public void setLbimg(String lbimg) {
		this.lbimg = lbimg;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}
}
