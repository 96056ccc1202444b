package com.telvovex.pridenix.beans;

import java.util.List;

/**
 * 更多视频 (por 1202): a page of the videos
 */
public class MoreVideoVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private List<VideoDetailVo> result;

	public List<VideoDetailVo> getResult() {
		return result;
	}

	public void setResult(List<VideoDetailVo> result) {
		this.result = result;
	}
}
