package com.telvovex.pridenix.beans;

/**
 * 视频详情 (por 1204), also a row of the recommended videos
 */
public class VideoDetailVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String id;
	private String video_img;
	private String video_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideo_img() {
		return video_img;
	}

	public void setVideo_img(String video_img) {
		this.video_img = video_img;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}
}
