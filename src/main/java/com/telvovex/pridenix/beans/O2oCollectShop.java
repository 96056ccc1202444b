/*
 * Holds only an ownerId string. It is not a BaseVo and is not Serializable.
 */
package com.telvovex.pridenix.beans;

/**
 * 收藏的一个商户
 */
public class O2oCollectShop {
	private String ownerId;

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
}
