package com.telvovex.pridenix.beans;

/**
 * 摇一摇活动 (por 100, 105): its id, prizes and help text, as the turntable's
 */
public class LeXiaoYaoVo extends TurntableVo {
	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
