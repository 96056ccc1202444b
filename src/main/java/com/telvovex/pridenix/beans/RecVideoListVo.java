/*
 * Has the same shape as MoreVideoVo: a result list of VideoDetailVo rows, which is null until set.
 */
package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 推荐视频 (por 1203, 1206)
 */
public class RecVideoListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<VideoDetailVo> result;

	public List<VideoDetailVo> getResult() {
		return result;
	}

	public void setResult(List<VideoDetailVo> result) {
		this.result = result;
	}
}
