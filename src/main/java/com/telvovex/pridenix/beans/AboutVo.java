package com.telvovex.pridenix.beans;

/**
 * 关于我们 (por 913): about is Base64 HTML, img the QR picture's path
 */
public class AboutVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String about;
	private String img;

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
