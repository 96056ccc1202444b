/*
 * Holds one item of HomeInfoVo's video list as five strings. It is not a BaseVo and not
 * Serializable, and it has no playable URL; VideoDetailVo carries that.
 */
package com.telvovex.pridenix.beans;

/**
 * 首页的视频
 */
public class VideoBean {
	private String id;
	private String video_name;
	/**
	 * Kept as text, so showing or adding durations requires parsing first.
	 */
	private String video_duration;
	private String video_subhead;
	private String video_img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public String getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(String video_duration) {
		this.video_duration = video_duration;
	}

	public String getVideo_subhead() {
		return video_subhead;
	}

	public void setVideo_subhead(String video_subhead) {
		this.video_subhead = video_subhead;
	}

	public String getVideo_img() {
		return video_img;
	}

	public void setVideo_img(String video_img) {
		this.video_img = video_img;
	}
}
