/*
 * Freight reply on top of BaseVo: a freight value in rsa_freight, an overall totalFreight, and one
 * GoodsListVo per shop in list.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

/**
 * 运费
 */
public class FreightVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String rsa_freight;
	private String totalFreight;
	/**
	 * Each entry carries its own shop name, freight and goods; totalFreight is set separately and
	 * is not summed from them here.
	 */
	private List<GoodsListVo> list;

	public String getRsa_freight() {
		return rsa_freight;
	}

	public void setRsa_freight(String rsa_freight) {
		this.rsa_freight = rsa_freight;
	}

	public String getTotalFreight() {
		return totalFreight;
	}

	public void setTotalFreight(String totalFreight) {
		this.totalFreight = totalFreight;
	}

	public List<GoodsListVo> getList() {
		return list;
	}

	public void setList(List<GoodsListVo> list) {
		this.list = list;
	}
}
