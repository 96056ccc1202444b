/*
 * Adds to BaseVo's code and message two point amounts held as strings, a list of cards and a help
 * text.
 */
package com.telvovex.pridenix.beans;

import java.util.ArrayList;

/**
 * 刮刮卡列表 (por 200, 204): jifen the user's points, xuyao the points one play costs
 */
public class H_ScratchOffListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	/**
	 * jifen and xuyao are strings, so both need parsing before any comparison. As text, "100"
	 * sorts before "20".
	 */
	private String jifen;
	private String xuyao;
	/**
	 * Declared as ArrayList, which is itself Serializable, rather than as the List interface.
	 */
	private ArrayList<H_ScratchItemVo> json;
	private String explain;

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getXuyao() {
		return xuyao;
	}

	public void setXuyao(String xuyao) {
		this.xuyao = xuyao;
	}

	public ArrayList<H_ScratchItemVo> getJson() {
		return json;
	}

	public void setJson(ArrayList<H_ScratchItemVo> json) {
		this.json = json;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
