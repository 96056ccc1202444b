package com.telvovex.pridenix.beans;

/**
 * 视频详情 (por 1204), also a row of the video lists: video_url plays, intro is Base64 HTML, ljb the chili
 * coins it gives, is_seed "1" for a seed video, is_collect "1" when the user has collected it
 */
public class VideoDetailVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String id;
	private String video_img;
	private String video_name;
	private String video_url;
	private String intro;
	private String ljb;
	private String is_seed;
	private String is_collect;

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

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLjb() {
		return ljb;
	}

	public void setLjb(String ljb) {
		this.ljb = ljb;
	}

	public String getIs_seed() {
		return is_seed;
	}

	public void setIs_seed(String is_seed) {
		this.is_seed = is_seed;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
}
