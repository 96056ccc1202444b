/*
 * Holds one row of CollectionVideoVo's collect list as five strings. It neither extends BaseVo nor
 * implements Serializable, so a row carries no code or message of its own.
 */
package com.telvovex.pridenix.beans;

/**
 * 收藏的一个视频: status "1" is playable
 */
public class CollectVo {
	private String id;
	/**
	 * This is a string code, so compare it with equals("1") and not with ==.
	 */
	private String status;
	private String video_img;
	private String video_name;
	/**
	 * Stays the raw text from the reply; nothing here parses it as a date.
	 */
	private String create_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
